/*
 * Stateless static helpers for reading attributes from XML layouts and themes; none depends on
 * another.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeUtils {
    /**
     * Returns attr itself rather than its resolved value when the theme maps it to a resource; an
     * unresolved or inline value leaves resourceId 0 and yields fallbackAttr.
     */
    public static int resolveThemeAttr(Context context, int attr, int fallbackAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        if (typedValue.resourceId != 0) {
            return attr;
        }
        return fallbackAttr;
    }

    /**
     * Only attributes in the android namespace count, so an app-namespace attribute reports
     * absent.
     */
    public static boolean hasAttribute(XmlPullParser xmlPullParser, String attribute) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attribute) != null;
    }

    public static TypedArray obtainStyledAttrs(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, theme references in the set cannot be resolved, so plain resource
        // lookup is used.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    public static ComplexColorCompat readStateList(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int index) {
        // The final 0 is the default color when the attribute is absent.
        return TypedArrayUtils.getNamedComplexColor(typedArray, xmlPullParser, theme, str, index, 0);
    }
}
