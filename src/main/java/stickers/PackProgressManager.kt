/*
 * Chooses which pack-progress state to show from values kept in PrefsStore, and stores transitions
 * when a stage is advanced or rejected. resolveState reads the stored key and hands off to one of
 * three handlers. All methods share progressPack, previousProgressPack, sessionCounter and
 * lastShowGetPackTime, which isCooldownOver compares with the clock. Premium users get NOTHING.
 */
package stickers

import android.content.Context
import ads.PrefsStore
import com.tordazo.whatstickers.Application

class PackProgressManager(private val context: Context) {

    private val prefs: PrefsStore = PrefsStore(context)

    /**
     * resetProgress leaves the counter at -5, and each call adds one. The five calls that see -5
     * to -1 return REJECTED, and the sixth, seeing 0, restores the remembered stage.
     */
    private fun handleRejected(): PackProgress {
        var result = PackProgress.REJECTED
        var sessionCount = prefs.sessionCounter

        if (sessionCount == 0) {
            result = PackProgress.fromKey(prefs.previousProgressPack)
            // A stored 0 makes isCooldownOver true at once, so the restored stage can show on the
            // next resolveState.
            prefs.lastShowGetPackTime = 0L
            // The restored state is stored with its step as the counter, as advanceProgress does.
            prefs.progressPack = result.key
            prefs.sessionCounter = result.step
            return result
        }

        sessionCount += 1
        prefs.sessionCounter = sessionCount

        return result
    }

    private fun handleWaiting(): PackProgress {
        var result = PackProgress.NOTHING
        if (isCooldownOver()) {
            val sessionCount = prefs.sessionCounter
            // The counter holds the stage's step, e.g. 2 after advancing to TREE, so TREE is
            // returned. During the cooldown NOTHING is returned and nothing is stored.
            result = PackProgress.fromStep(sessionCount)
        }
        return result
    }

    private fun handleAfterGetPack(): PackProgress {
        var result = PackProgress.AFTER_GET_PACK

        // advanceProgress leaves -3 after FINAL, and each call past the cooldown adds one. The
        // fourth such call reads 0, returns START and puts the counter back to 0.
        if (isCooldownOver()) {
            val count = prefs.sessionCounter
            prefs.sessionCounter = count + 1

            if (count == 0) {
                result = PackProgress.START
                prefs.lastShowGetPackTime = 0L
                prefs.sessionCounter = 0
            }
        }

        return result
    }

    fun isCooldownOver(): Boolean {
        val last = prefs.lastShowGetPackTime
        // More than a full day must pass; a stored 0 always passes.
        val diff = System.currentTimeMillis() - last
        // 86400000 ms = 24 hours
        return diff > 86_400_000L
    }

    fun resetProgress(progressPack: PackProgress) {
        val saveProgress = PackProgress.REJECTED.key

        prefs.progressPack = saveProgress
        prefs.previousProgressPack = progressPack.key
        // Stores REJECTED with counter -5, where handleRejected starts counting, and keeps the
        // rejected stage so it can be restored.
        prefs.sessionCounter = PackProgress.fromKey(saveProgress).step
    }

    fun advanceProgress(progressPack: PackProgress) {
        var sessionCount = prefs.sessionCounter
        val saveProgress: Int

        when (progressPack) {
            PackProgress.FINAL -> {
                saveProgress = PackProgress.AFTER_GET_PACK.key
            }
            else -> {
                // Moves one step past the accepted stage (also a re-offered one), for example
                // step 1 (SECOND) becomes TREE with key 40. A step past 5 gives NOTHING.
                sessionCount = progressPack.step + 1
                saveProgress = PackProgress.fromStep(sessionCount).key
            }
        }

        prefs.progressPack = saveProgress
        // The counter follows the saved state's step: -3 after FINAL, or -1000 for NOTHING.
        // Inactive inputs also end at NOTHING, e.g. AFTER_GET_PACK's step -3 becomes -2, which
        // matches no entry.
        prefs.sessionCounter = PackProgress.fromKey(saveProgress).step
    }

    fun resolveState(): PackProgress {
        if (Application.premiumUser) return PackProgress.NOTHING

        val state = PackProgress.fromKey(prefs.progressPack)
        return when (state) {
            PackProgress.REJECTED -> handleRejected()
            PackProgress.AFTER_GET_PACK -> handleAfterGetPack()
            else -> handleWaiting()
        }
    }
}
