package listener

import android.view.View

/**
 * Follows whether its view is attached to a window; one per view (see ViewTagStore).
 */
class ViewStateListener(view: View) : View.OnAttachStateChangeListener {
    var isAttached = view.isAttachedToWindow
        private set

    override fun onViewAttachedToWindow(v: View) {
        isAttached = true
    }

    override fun onViewDetachedFromWindow(v: View) {
        isAttached = false
    }
}
