/*
 * A ConstraintLayout that watches gestures on their way to its children. A touch that starts near
 * the left edge and then moves far enough, mostly to the right, calls the action once and takes
 * over the rest of the gesture.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * Root of the ticket pages: a swipe to the right that starts at the left edge runs the action
 * given to setOnSwipeBack (back to the ticket list).
 */
class SwipeBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var onSwipeBack: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var tracking = false
    /**
     * Width of the edge zone in pixels: 24 dp, for example 48 px at a density of 2.
     */
    private val edge = 24 * resources.displayMetrics.density
    /**
     * The required rightward travel; for example, with a touch slop of 16 px it is 128 px.
     */
    private val distance = 8 * ViewConfiguration.get(context).scaledTouchSlop

    fun setOnSwipeBack(action: () -> Unit) {
        onSwipeBack = action
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Only a touch that goes down within the edge zone is followed; any other down
                // stops tracking.
                tracking = ev.x <= edge
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                val dx = ev.x - downX
                // Fires when the finger has moved right more than distance and more than twice its
                // vertical travel, for example 150 px right with at most 74 px of vertical drift
                // against the 128 px of the example above.
                if (dx > distance && dx > 2 * abs(ev.y - downY)) {
                    // Cleared before the action, so the action runs once per gesture.
                    tracking = false
                    onSwipeBack?.invoke()
                    // Returning true sends ACTION_CANCEL to the child and passes the rest of the
                    // gesture to this layout's own onTouchEvent.
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tracking = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
