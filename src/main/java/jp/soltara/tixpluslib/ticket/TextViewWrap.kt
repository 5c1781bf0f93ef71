/*
 * A TextView that lays out lines with the simple break strategy and no hyphenation, so words are
 * not rebalanced across lines or split with hyphens.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the ticket screens and dialogs: lines are filled greedily and break wherever
 * the text reaches the view's edge.
 */
class TextViewWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // BREAK_STRATEGY_SIMPLE fills each line before moving to the next, without balancing the
        // lines.
        breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
    }
}
