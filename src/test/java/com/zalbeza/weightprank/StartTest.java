/*
 * Boots the app as a launcher would: Robolectric builds the application class named in the
 * manifest, and the package's launch intent picks the first activity. The test then checks that
 * this activity is the scanner and that its text shows SERIF swapped for the asset font.
 */
package com.zalbeza.weightprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 1, and the start command: the app comes up as Android brings it up from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void pauseFrames() {
        // The prompt's endless shake would otherwise be drawn frame after frame without end.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void startsOnTheScannerInTheAppFont() throws Exception {
        assertEquals(ApplicationActivity.class, RuntimeEnvironment.getApplication().getClass());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalbeza.weightprank");
        // Building the class the launch intent names, not ScaneActivity directly, proves the
        // manifest makes the scanner the launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertEquals(ScaneActivity.class, activity.getClass());
        TextView text = activity.findViewById(R.id.text);
        // assertSame needs the view to hold the replaced SERIF object, so the swap must come
        // before the scanner's layout is inflated.
        assertSame(Typeface.SERIF, text.getTypeface());
        assertEquals("digifaw_0.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }
}
