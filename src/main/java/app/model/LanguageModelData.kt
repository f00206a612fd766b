package app.model

import androidx.annotation.DrawableRes

/**
 * resourceId must reference a drawable resource; lang and name are not validated here.
 */
data class LanguageModelData(
        val lang: String,
        val name: String,
        @DrawableRes val resourceId: Int
)
