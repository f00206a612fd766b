package ads

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/** Plays a raw Lottie animation over and over. */
fun LottieAnimationView.loopRawAnimation(@RawRes rawRes: Int) {
    removeAllAnimatorListeners()
    setAnimation(rawRes)
    repeatCount = LottieDrawable.INFINITE
    playAnimation()
}

/** Plays a raw Lottie animation once. */
fun LottieAnimationView.playRawAnimation(@RawRes rawRes: Int) {
    removeAllAnimatorListeners()
    setAnimation(rawRes)
    repeatCount = 0
    playAnimation()
}

/** Plays a raw Lottie animation once, then runs onEnd. */
fun LottieAnimationView.playRawAnimationWithCallback(@RawRes rawRes: Int, onEnd: () -> Unit) {
    removeAllAnimatorListeners()
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAllAnimatorListeners()
            onEnd()
        }
    })
    setAnimation(rawRes)
    repeatCount = 0
    playAnimation()
}
