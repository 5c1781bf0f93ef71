/*
 * A WebView that, after setSwipeEnabled(false), asks its parents on every touch event not to
 * intercept, so drags stay with the page.
 */
package jp.soltara.tixpluslib.ticket.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** The library's web view; with swipe off it keeps horizontal drags from the pages around it. */
class TixWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Asked again on every event because a parent's disallow flag is cleared when a new
        // gesture starts.
        if (!swipeEnabled) parent?.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
