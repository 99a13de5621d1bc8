/*
 * Drives the scanner and result screens under Robolectric: each touch is a synthetic MotionEvent
 * sent to the scanner's touch view, and time on the main looper passes only through idle(). A
 * theme is read back from the color of the static ScaneActivity.text, which theme() maps to an
 * index into COLORS, the same index the result screen receives as its number extra. ScaneActivity
 * and AdManager keep static state between activities, so setup resets isweight and some cases null
 * out text to imitate a killed process.
 */
package com.zalbeza.weightprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2 to 7: the scanner and result screens, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String PROMPT = "PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND";
    /**
     * ARGB text colors of themes 0, 1 and 2; an index here equals the number extra the scanner
     * hands to the result screen.
     */
    static final int[] COLORS = {0xFF00FFF0, 0xFFFFE400, 0xFF00FF06};

    @Before
    public void freshProcess() {
        // The prompt's endless shake would otherwise be drawn frame after frame without end.
        ShadowChoreographer.setPaused(true);
        // ScaneActivity's statics survive from one test to the next, so isweight goes back to
        // false as a new process would start it.
        ScaneActivity.isweight = false;
    }

    @Test
    public void scannerTakesOneOfThreeThemes() {
        // Row i holds the scanner background, shadow and scan line drawables expected for theme i.
        int[][] drawables = {
                {R.drawable.weigthscanner1, R.drawable.blue_shadow, R.drawable.blue_scanning},
                {R.drawable.weightscanner2, R.drawable.yellow_shadow, R.drawable.yellow_scanner},
                {R.drawable.weightscanner3, R.drawable.green_shadow, R.drawable.green_scanning}};
        Set<Integer> seen = new HashSet<>();
        // Launches stop as soon as all three themes have shown up; if they are equally likely,
        // missing one in 60 launches has odds of about 3 × (2/3)^60, roughly 8 in 100 billion.
        for (int i = 0; i < 60 && seen.size() < 3; i++) {
            ScaneActivity scanner = startScanner();
            // theme gives -1 for an unknown color, and drawables[-1] then throws, failing the
            // test.
            int theme = theme(ScaneActivity.text);
            seen.add(theme);
            assertEquals(drawables[theme][0], resId(scanner.rel_weight));
            assertEquals(drawables[theme][1], resId(scanner.shadow));
            assertEquals(drawables[theme][2], resId(scanner.line));
            assertEquals(View.GONE, scanner.shadow.getVisibility());
            assertNotNull(ScaneActivity.text.getAnimation());
            assertTrue(((AdView) scanner.findViewById(R.id.adView)).isLoading());
        }
        assertEquals(3, seen.size());
    }

    @Test
    public void liftingBeforeFourSecondsStopsTheScan() {
        ScaneActivity scanner = startScanner();
        // ACTION_DOWN alone starts the scan: vibration, a visible shadow, a moving scan line and
        // the SCANNING text.
        touch(scanner, MotionEvent.ACTION_DOWN);
        Vibrator vibrator = scanner.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, scanner.shadow.getVisibility());
        assertNotNull(scanner.line.getAnimation());
        assertEquals("SCANNING", ScaneActivity.text.getText().toString());

        idle(3000);
        touch(scanner, MotionEvent.ACTION_UP);
        assertTrue(shadowOf(vibrator).isCancelled());
        assertNull(scanner.line.getAnimation());
        assertPromptIsBack(scanner);
    }

    @Test
    public void liftingOneOfTwoFingersStopsTheScanAndASecondFingerDoesNotRestartIt() {
        ScaneActivity scanner = startScanner();
        touch(scanner, MotionEvent.ACTION_DOWN);
        touch(scanner, MotionEvent.ACTION_POINTER_DOWN);
        idle(1000);
        // Lifting the second of two pointers ends the scan just as ACTION_UP does, after only 1000
        // of the 4000 ms.
        touch(scanner, MotionEvent.ACTION_POINTER_UP);
        assertTrue(shadowOf(scanner.getSystemService(Vibrator.class)).isCancelled());
        assertPromptIsBack(scanner);

        // A later pointer-down shows the shadow again, yet five seconds pass with no dialog, so
        // only ACTION_DOWN arms the 4000 ms timer.
        touch(scanner, MotionEvent.ACTION_POINTER_DOWN);
        assertEquals(View.VISIBLE, scanner.shadow.getVisibility());
        idle(5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void holdingFourSecondsOpensTheResultInTheSameTheme() {
        ScaneActivity scanner = startScanner();
        touch(scanner, MotionEvent.ACTION_DOWN);
        idle(4000);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Wait..., Getting Your Weight.. ", shadowOf(dialog).getMessage());

        // Letting go while the dialog shows keeps the scan's text.
        touch(scanner, MotionEvent.ACTION_UP);
        assertEquals("SCANNING", ScaneActivity.text.getText().toString());
        // The dialog came at 4000 ms; at 6400 ms there is still no result, and the 100 ms more up
        // to 6500 ms dismiss it and start the result screen.
        idle(2400);
        assertNull(shadowOf(scanner).peekNextStartedActivity());
        idle(100);
        assertFalse(dialog.isShowing());
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GetWeightActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(theme(ScaneActivity.text), result.getIntExtra("number", -1));
    }

    @Test
    public void resultShowsAWeightInTheGivenThemeOrTheLayoutsOwn() {
        // Each case gives the number extra (null for none), the expected background id and text
        // color; no extra gives theme 0's look, while 3 matches no theme, so id 0 and white text.
        Object[][] cases = {{1, R.drawable.weightscanner2, COLORS[1]}, {null, R.drawable.weigthscanner1, COLORS[0]},
                {3, 0, Color.WHITE}};
        for (Object[] c : cases) {
            Intent intent = new Intent();
            if (c[0] != null) {
                intent.putExtra("number", (Integer) c[0]);
            }
            GetWeightActivity result = Robolectric.buildActivity(GetWeightActivity.class, intent).setup().get();
            Matcher weight = Pattern.compile("YOUR WEIGHT IS : (\\d+)").matcher(result.weighttext.getText());
            assertTrue(weight.matches());
            int kilos = Integer.parseInt(weight.group(1));
            assertTrue(kilos >= 20 && kilos <= 150);
            assertEquals(c[1], resId(result.rel_weight));
            assertEquals(c[2], result.weighttext.getCurrentTextColor());
        }
    }

    @Test
    public void retryAndBackResetTheScanner() {
        // way 0 scans then retries, 1 scans then goes back, 2 and 3 do the same from a result
        // screen restored alone.
        for (int way = 0; way < 4; way++) {
            GetWeightActivity result;
            if (way < 2) {
                result = scanToResult(startScanner());
            } else {
                // The process was killed on the result screen and only that screen came back.
                ScaneActivity.text = null;
                // With text null, the result screen's retry and back have no scanner view to reset
                // and must still finish.
                result = Robolectric.buildActivity(GetWeightActivity.class).setup().get();
            }
            if (way % 2 == 0) {
                result.retry.performClick();
            } else {
                result.onBackPressed();
            }
            assertFalse(ScaneActivity.isweight);
            // The restored cases have no scanner yet, so one is started to show its prompt; in the
            // others the old scanner's text must already show it again.
            if (way >= 2) {
                startScanner();
            }
            assertPrompt(ScaneActivity.text);
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void eachScreenShowsTheLoadedInterstitialAndLoadsTheNext() {
        ScaneActivity scanner = startScanner();
        InterstitialAd first = AdManager.getInstance().getAd();
        assertTrue(first.isLoaded());

        GetWeightActivity result = scanToResult(scanner);
        InterstitialAd next = AdManager.getInstance().getAd();
        // The result screen showed the scanner's ad, which the stub counts as used up, and then
        // held a fresh one from createAd.
        assertFalse(first.isLoaded());
        assertNotSame(first, next);
        assertTrue(next.isLoaded());
        assertTrue(((AdView) result.findViewById(R.id.adView)).isLoading());
    }

    private static ScaneActivity startScanner() {
        return Robolectric.buildActivity(ScaneActivity.class).setup().get();
    }

    private static GetWeightActivity scanToResult(ScaneActivity scanner) {
        touch(scanner, MotionEvent.ACTION_DOWN);
        idle(6500);
        // Robolectric does not launch started activities, so the result screen is built by hand
        // from the intent the scanner asked for.
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        return Robolectric.buildActivity(GetWeightActivity.class, intent).setup().get();
    }

    private static void touch(ScaneActivity scanner, int action) {
        // Times, position and meta state are all zero and only the action changes, so any delay
        // the scanner applies is timed by the looper clock that idle advances.
        scanner.touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void assertPromptIsBack(ScaneActivity scanner) {
        assertEquals(View.GONE, scanner.shadow.getVisibility());
        assertPrompt(ScaneActivity.text);
        // Five more seconds, well past the 4000 ms mark, with no dialog and no started screen show
        // the pending scan was cancelled, not merely late.
        idle(5000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    private static void assertPrompt(TextView text) {
        assertEquals(PROMPT, text.getText().toString());
        assertEquals(18f, text.getTextSize(), 0.01f);
    }

    private static int theme(TextView text) {
        // Returns the index of the color the text currently shows, or -1 when it is none of
        // COLORS.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == text.getCurrentTextColor()) {
                return i;
            }
        }
        return -1;
    }

    private static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
