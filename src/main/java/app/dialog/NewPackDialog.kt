/*
 * Shows a staged present dialog whose stage comes from PackProgressManager. Non-final stages play
 * one animation and dismiss on OK. The FINAL stage loops its animation, shows claim texts, and on
 * OK starts a pack fetch and an explosion animation in parallel. claimRewardIfReady joins those
 * two paths through the pack and animationFinished fields, so it opens the first pack and
 * dismisses only after both have finished. The dismiss listener advances stored progress whenever
 * OK was tapped, even if the load later fails, and resets it otherwise.
 */
package app.dialog

import android.app.Activity
import ads.AnalyticsEvents
import ads.loopRawAnimation
import ads.playRawAnimation
import ads.playRawAnimationWithCallback
import app.binding.DialogGetNewPackBinding
import app.model.StickerPack
import app.model.StickerPackList
import app.navigation.AppNavigator
import app.sticker.category.ListCallback
import com.tordazo.whatstickers.R
import stickers.PackProgress
import stickers.PackProgressManager
import stickers.StickerRepository

class NewPackDialog(
    private val activity: Activity,
    private val progressPack: PackProgress
) : BaseBindingDialog<DialogGetNewPackBinding>(DialogGetNewPackBinding::inflate, activity) {

    private val progressStore = PackProgressManager(activity)
    private var pack: StickerPack? = null
    /**
     * Set by the explosion callback, and checked by claimRewardIfReady.
     */
    private var animationFinished = false
    /**
     * Set on any OK tap, and read by the dismiss listener to choose between advance and reset.
     */
    private var rewardClaimed = false

    override fun onViewBound() {
        super.onViewBound()
        // Stamped on every show, before any button is tapped.
        prefUtils.lastShowGetPackTime = System.currentTimeMillis()
        if (progressPack == PackProgress.FINAL) {
            binding.imagePresent.loopRawAnimation(progressPack.rawRes)
            applyClaimTexts()
        } else {
            binding.imagePresent.playRawAnimation(progressPack.rawRes)
        }
        AnalyticsEvents.logFunnelOpened(activity, progressPack)
        // This runs after applyClaimTexts, so in the FINAL stage descText ends up showing descRes.
        binding.descText.text = context.getString(progressPack.descRes)

        binding.closeDialogButton.setOnClickListener {
            AnalyticsEvents.logFunnelClosed(activity, progressPack)
            dismiss()
        }
        binding.okButton.setOnClickListener {
            AnalyticsEvents.logFunnelOk(activity, progressPack)
            rewardClaimed = true
            if (progressPack == PackProgress.FINAL) {
                // Loading and the explosion animation run side by side. claimRewardIfReady waits
                // for both. A second tap would start a second load, so the button is turned off.
                binding.okButton.isEnabled = false
                fetchPack()
                playPresentAnimation()
            } else {
                dismiss()
            }
        }
        // Every route to dismissal lands here: the close button, back, a load error, an empty list
        // or a finished claim.
        setOnDismissListener {
            if (rewardClaimed) {
                progressStore.advanceProgress(progressPack)
            } else {
                progressStore.resetProgress(progressPack)
            }
        }
    }

    private fun fetchPack() {
        // A new repository is built for each fetch. onError dismisses while rewardClaimed is
        // already true, so progress still advances.
        StickerRepository(context).fetchPacksWithFallback(object : ListCallback {
            override fun onError(errorMessage: String) {
                dismiss()
            }

            override fun onLoaded(listPack: StickerPackList) {
                // Only the first pack is used. An empty list ends the dialog like a load error.
                pack = listPack.packs.firstOrNull() ?: return dismiss()
                claimRewardIfReady()
            }
        })
    }

    private fun applyClaimTexts() {
        binding.headerText.text = context.getString(R.string.get_new_header_fianl)
        binding.descText.text = context.getString(R.string.get_new_pack_desc_top_fianl)
        binding.descText2.text = context.getString(R.string.get_new_pack_desc_bottom_fianl)
        binding.okButton.text = context.getString(R.string.claim_reward)
    }

    private fun playPresentAnimation() {
        binding.imagePresent.playRawAnimationWithCallback(R.raw.present_progress_explosion) {
            animationFinished = true
            claimRewardIfReady()
        }
    }

    // Opens the pack only once it is loaded and the present animation has finished
    private fun claimRewardIfReady() {
        // Copying to a local lets Kotlin smart-cast the mutable property to non-null.
        val p = pack
        if (p != null && animationFinished) {
            AppNavigator.openPackDetails(activity, p)
            dismiss()
        }
    }

    companion object {
        fun showIfNeeded(activity: Activity) {
            val progressStore = PackProgressManager(activity)
            val state = progressStore.resolveState()
            // Both conditions must hold, or nothing is shown and no progress changes.
            if (state.isActive && progressStore.isCooldownOver()) {
                NewPackDialog(activity, state).show()
            }
        }
    }
}
