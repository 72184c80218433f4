/*
 * Gives a scroll view a rubber-band edge: the drag is measured from the finger's down point. Only
 * while the view cannot scroll further in that direction is the first child shifted and the move
 * consumed.
 */
package app.scroll

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.shared.Holder

/**
 * Overscroll bounce on a scroll view held by a [Holder] (kind 29): dragging past the top or the
 * bottom moves the content by a third of the drag, and letting go springs it back.
 */
@SuppressLint("ClickableViewAccessibility")
class ScrollHelper(holder: Holder) {
    /**
     * holder.value must be a ViewGroup, or construction throws. Setting the listener here replaces
     * any touch listener the view had.
     */
    private val view = holder.value as ViewGroup
    private var startY = 0f

    init {
        view.setOnTouchListener { v, event -> onTouch(v, event) }
    }

    private fun onTouch(v: View, event: MotionEvent): Boolean {
        val content = view.getChildAt(0) ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - startY
                val atTop = !v.canScrollVertically(-1) && dy > 0
                val atBottom = !v.canScrollVertically(1) && dy < 0
                if (atTop || atBottom) {
                    // For example, a 90 px pull down at the top moves the content 30 px.
                    content.translationY = dy / 3f
                    return true
                }
                // Inside the scroll range the offset is cleared and false lets the view scroll
                // normally.
                content.translationY = 0f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (content.translationY != 0f) {
                    // The spring back takes 200 ms, and returning false still lets the view see
                    // the release.
                    content.animate().translationY(0f).setDuration(200L).start()
                }
            }
        }
        return false
    }
}
