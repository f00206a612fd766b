package app.model2

import androidx.annotation.DrawableRes

/**
 * resId must reference a drawable resource; code and name are not validated here.
 */
data class LanguageModelData(
        val code: String,
        val name: String,
        @DrawableRes val resId: Int
)
