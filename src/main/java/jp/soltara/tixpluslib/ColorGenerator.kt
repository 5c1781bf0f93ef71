/*
 * Picks one of two 60%-alpha tints from a colour's perceived brightness; the background's own
 * alpha is ignored.
 */
package jp.soltara.tixpluslib

import android.graphics.Color

/** A tint that stands out on the given background: dark on light colours, light on dark ones. */
object ColorGenerator {
    @JvmStatic
    fun generate(background: Int): Int {
        // White gives 1.0 and the dark tint; grey 128 gives 0.502, still dark; 127 gives 0.498 and
        // the light tint.
        val luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)) / 255
        return if (luminance > 0.5) Color.argb(0x99, 0, 0, 0) else Color.argb(0x99, 0xFF, 0xFF, 0xFF)
    }
}
