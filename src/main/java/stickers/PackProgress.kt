/*
 * Defines the stages of a get-new-pack progress flow. Six active stages pair a percentage key and
 * a step index with a description string and a raw resource. Three inactive states use negative
 * numbers and no resources. Lookups by key or by step fall back to NOTHING.
 */
package stickers

import com.tordazo.whatstickers.R

enum class PackProgress(
    val key: Int,
    val step: Int,
    val isActive: Boolean,
    val descRes: Int,
    val rawRes: Int
) {

    START(0, 0, true,  R.string.get_new_pack_desc_top_1, R.raw.present_progress_20),
    SECOND(20, 1, true, R.string.get_new_pack_desc_top_2, R.raw.present_progress_40),
    TREE(40, 2, true, R.string.get_new_pack_desc_top_3, R.raw.present_progress_60),
    FOUR(60, 3, true, R.string.get_new_pack_desc_top_4, R.raw.present_progress_80),
    FIVE(80, 4, true, R.string.get_new_pack_desc_top_5, R.raw.present_progress_100),
    FINAL(100, 5, true, R.string.get_new_pack_desc_top_6, R.raw.present_progress_shake),

    NOTHING(-1000, -1000, false, 0, 0),
    AFTER_GET_PACK(-3, -3, false, 0, 0),
    REJECTED(-5, -5, false, 0, 0);

    companion object {
        /**
         * Every key is distinct, so associateBy loses no entry; fromKey(30) finds nothing and
         * returns NOTHING.
         */
        private val byKey: Map<Int, PackProgress> = entries.associateBy { it.key }

        fun fromKey(key: Int): PackProgress {
            return byKey[key] ?: NOTHING
        }

        fun fromStep(step: Int): PackProgress {
            // Rebuilds the step map on each call; fromStep(2) gives TREE, and fromStep(-5) gives
            // REJECTED because inactive states reuse their key as their step.
            return entries.associateBy { it.step }[step] ?: NOTHING
        }
    }
}
