/*
 * Gives the view an outline of its full size with a 16 dp corner radius, for example 48 px at
 * density 3, so its content is clipped with rounded corners.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the smart ticket list to its bounds with rounded corners. */
class ClipOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = 16 * view.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
