/*
 * Each touch event with at least three fingers is converted to dp and handed to recognize, which
 * compares it with stampCoordinates grouped by stamp_id. On a match the view disables itself
 * through isStampable and remembers matchedStampId. It then calls the listener in a fixed order:
 * visibility, then image, then onStamped(false). Callers set stampCoordinates, isStampable and
 * stampedListener on every bind.
 */
package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.soltara.tixpluslib.database.table.StampCoordinate
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The area of a ticket page that a physical gate stamp is pressed on. The stamp touches the screen
 * with several points at once; their layout is compared with the stamp_coordinate rows of the
 * stamps that this view accepts, and a match counts as the ticket being stamped.
 */
open class BaseStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface StampedListener {
        fun onStamped(isManual: Boolean)
        fun setStampImage(isStamped: Boolean)
        fun setStampVisibility(visibility: Boolean)
    }

    var stampedListener: StampedListener? = null

    /** The points of the accepted stamps, in dp from each stamp's centre. */
    var stampCoordinates: List<StampCoordinate?> = emptyList()

    /** The stamp recognised last, or null. */
    var matchedStampId: Int? = null
        private set

    /** False once this ticket is stamped, so one press counts once. */
    var isStampable = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // MOVE is checked too, so a stamp whose points land one after another is recognised
            // once all of them are down.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE -> {
                if (isStampable && event.pointerCount >= MIN_POINTS) {
                    // Dividing by density puts the points in dp, like the stored coordinates; for
                    // example, 300 px at density 2 is 150 dp.
                    val density = resources.displayMetrics.density
                    val points = (0 until event.pointerCount).map {
                        PointF(event.getX(it) / density, event.getY(it) / density)
                    }
                    val stampId = recognize(points, stampCoordinates)
                    if (stampId != null) {
                        // Cleared before the callbacks, so later MOVE events of the same press do
                        // nothing.
                        isStampable = false
                        matchedStampId = stampId
                        stampedListener?.setStampVisibility(true)
                        stampedListener?.setStampImage(true)
                        stampedListener?.onStamped(false)
                    }
                }
            }
        }
        // Always true, so the view keeps receiving the gesture's later events after ACTION_DOWN.
        return true
    }

    companion object {
        /** A stamp has at least this many touch points. */
        const val MIN_POINTS = 3

        /** How far (dp) a distance between two touch points may differ from the stamp's. */
        const val TOLERANCE_DP = 4f

        /**
         * Returns the stamp_id whose points have the same layout as the touch points, or null.
         * The layout is the sorted list of distances between every two points, so a stamp
         * pressed anywhere on the view and turned any way is still recognised.
         */
        fun recognize(points: List<PointF>, coordinates: List<StampCoordinate?>): Int? {
            val touched = distances(points)
            // Groups keep the order in which their rows first appear, and the first match wins. A
            // group must have as many rows as there are touch points; for example, 4 points give 6
            // distances, compared one for one.
            return coordinates.filterNotNull().groupBy { it.stamp_id }.entries.firstOrNull { (_, rows) ->
                rows.size == points.size &&
                    distances(rows.map { PointF(it.x, it.y) }).zip(touched)
                        .all { (a, b) -> abs(a - b) <= TOLERANCE_DP }
            }?.key
        }

        private fun distances(points: List<PointF>): List<Float> {
            val result = ArrayList<Float>()
            for (i in points.indices) {
                for (j in i + 1 until points.size) {
                    result.add(hypot(points[i].x - points[j].x, points[i].y - points[j].y))
                }
            }
            // Sorting makes the list independent of finger order, position and rotation. For
            // example, touched distances [12, 19, 28] against a stamp's [10, 20, 25] differ by 2,
            // 1 and 3, all within 4 dp, so that stamp matches.
            return result.sorted()
        }
    }
}
