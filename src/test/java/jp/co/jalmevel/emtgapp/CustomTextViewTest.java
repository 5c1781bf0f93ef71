/*
 * Builds CustomTextViews from attribute sets and checks that each holds the very Typeface
 * FontCache.get returns for the expected asset file, so the view must take its font from that
 * cache. Two attribute pairs are tried, one picking a bold file and one a medium file.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.font.FontCache;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * A CustomTextView takes the asset font its typeface and style attributes name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class CustomTextViewTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void typefaceAttributesPickTheAssetFont() {
        Context context = RuntimeEnvironment.getApplication();
        // Values are given as strings, as in layout XML. CustomTextView pairs these values with
        // file names, so a change there must be matched here.
        AttributeSet boldRoboto = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customTypeface, "1")
                .addAttribute(R.attr.customTypefaceStyle, "2")
                .build();
        assertSame(FontCache.get(context, "Roboto-Bold.ttf"), new CustomTextView(context, boldRoboto).getTypeface());

        AttributeSet helvetica = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customTypeface, "6")
                .addAttribute(R.attr.customTypefaceStyle, "1")
                .build();
        assertSame(FontCache.get(context, "Helvetica-Medium.ttf"), new CustomTextView(context, helvetica).getTypeface());
    }
}
