/*
 * Pairs a language name and drawable icon with a mutable checked flag that starts false.
 */
package app.model

import androidx.annotation.DrawableRes

data class LanguageModelView(
        val name: String,
        @DrawableRes val icon: Int,
        var checkedStatus: Boolean = false
)
