/*
 * Checks JavaUtils after the game activity launches, covering four helpers. It checks the
 * phone/tablet decision, the banner size in pixels for each case, loading a native ad template,
 * and how an anchor and offsets become RelativeLayout rules and margins.
 */
package com.solsatra.PublishingSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.quaratra.android.ANMP.DRHM.AdManager.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JavaUtilsTest {

    @Test
    public void phoneGetsSmallBannerScaledByDensity() {
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();

        // Under Robolectric's default configuration the device counts as a phone and gets a 320 by
        // 50 banner.
        assertTrue(JavaUtils.isPhone);
        assertEquals(320, JavaUtils.GetBannerWidth());
        assertEquals(50, JavaUtils.GetBannerHeight());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xhdpi")
    public void tabletGetsLeaderboardBannerScaledByDensity() {
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();

        assertFalse(JavaUtils.isPhone);
        assertEquals(1456, JavaUtils.GetBannerWidth());
        assertEquals(180, JavaUtils.GetBannerHeight());
    }

    @Test
    public void nativeTemplateWithoutTextViewsIsStillUsed() {
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();

        // The modal web view's layout, which has no TextViews, is used as the template, and
        // SetNativeSettings is still expected to return true.
        assertTrue(JavaUtils.SetNativeSettings(200, 100, 0, 0, "activity_glmodalwebwiew", ""));
    }

    @Test
    public void eachAnchorAlignsTheBannerAndOffsetsBecomeMargins() {
        // Row i holds the two verbs anchor i must set: top left, top right, top centre, bottom
        // centre, bottom left and bottom right.
        int[][] expected = {
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT}};
        for (int anchor = 0; anchor < expected.length; anchor++) {
            JavaUtils.SetBannerPositionAndAnchor(7, -9, anchor);
            RelativeLayout.LayoutParams params = JavaUtils.bannerLayoutParams;
            int[] rules = params.getRules();
            int aligned = 0;
            // Counting every TRUE rule, not just the two expected ones, checks that no rule from
            // an earlier anchor is left set.
            for (int verb = 0; verb < rules.length; verb++)
                if (rules[verb] == RelativeLayout.TRUE)
                    aligned++;
            assertEquals(2, aligned);
            assertEquals(RelativeLayout.TRUE, rules[expected[anchor][0]]);
            assertEquals(RelativeLayout.TRUE, rules[expected[anchor][1]]);
            // Offsets (7, -9) give left margin 7 and bottom margin 9, with right and top at 0, for
            // all six anchors.
            assertEquals(7, params.leftMargin);
            assertEquals(0, params.rightMargin);
            assertEquals(0, params.topMargin);
            assertEquals(9, params.bottomMargin);
        }
    }
}
