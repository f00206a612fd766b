/*
 * Adds a scroll listener and clamping to LinearSnapHelper snapping. attachToRecyclerView moves the
 * listener to the new list. findTargetSnapPosition limits each fling around the item now snapped.
 * The listener reports the settled position to whoever set it.
 */
package app.util

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list to an item, at most stickerDistance items per fling, and reports the
 * snapped position (the scroll offset the callers save and restore) once the list settles.
 */
class PositionSnapHelper(private val stickerDistance: Int) : LinearSnapHelper() {

    interface Listener {
        fun onScrolled(scrollOffset: Int)
        fun onStateChanged(state: Int)
    }

    private var listener: Listener? = null
    private var recyclerView: RecyclerView? = null

    /**
     * When scrolling stops, the view the helper would snap to gives the position; without a layout
     * manager or such a view, nothing is reported.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listener?.onStateChanged(newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager ?: return
                val view = findSnapView(layoutManager) ?: return
                listener?.onScrolled(layoutManager.getPosition(view))
            }
        }
    }

    fun setSnapListener(listener: Listener) {
        this.listener = listener
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Removing the listener from the previous list first means attaching again, even to the
        // same list, leaves one listener.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // With no snap view, the unclamped target is returned.
        val current = findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: return target
        if (target == RecyclerView.NO_POSITION) return target
        // Current 5 and distance 2 turn a target of 9 into 7.
        return target.coerceIn(current - stickerDistance, current + stickerDistance)
    }
}
