/*
 * Holds a fixed, ordered list of drawable resource ids for the premium-screen background items.
 */
package ads

import com.tordazo.whatstickers.R

object PremBackgrounds {
    /**
     * Holds 21 ids, numbered 10 through 30 in declaration order. An index into this list refers to
     * that order, so inserting an entry shifts every later position.
     */
    val itemIds = listOf(
        R.drawable.prem_new_bg_item_10,
        R.drawable.prem_new_bg_item_11,
        R.drawable.prem_new_bg_item_12,
        R.drawable.prem_new_bg_item_13,
        R.drawable.prem_new_bg_item_14,
        R.drawable.prem_new_bg_item_15,
        R.drawable.prem_new_bg_item_16,
        R.drawable.prem_new_bg_item_17,
        R.drawable.prem_new_bg_item_18,
        R.drawable.prem_new_bg_item_19,
        R.drawable.prem_new_bg_item_20,
        R.drawable.prem_new_bg_item_21,
        R.drawable.prem_new_bg_item_22,
        R.drawable.prem_new_bg_item_23,
        R.drawable.prem_new_bg_item_24,
        R.drawable.prem_new_bg_item_25,
        R.drawable.prem_new_bg_item_26,
        R.drawable.prem_new_bg_item_27,
        R.drawable.prem_new_bg_item_28,
        R.drawable.prem_new_bg_item_29,
        R.drawable.prem_new_bg_item_30
    )
}
