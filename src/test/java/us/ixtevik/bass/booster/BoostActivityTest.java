/*
 * Robolectric tests that drive BoostActivity through its title and app layouts, back presses, the
 * boost run and its SUCCESS dialog, ads and the cookie notice. They find views by text and inspect
 * the latest dialog through Robolectric shadows. Where work is posted or delayed, they idle the
 * main looper so the result is visible before they assert.
 */
package us.ixtevik.bass.booster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    /**
     * These seven streams are set to 0 before a boost and must all reach their maximum afterwards.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_DTMF,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    /**
     * JUnit builds a new test instance for each test method, so each test starts from its own
     * freshly set-up activity.
     */
    private final BoostActivity activity = start();

    private static BoostActivity start() {
        return Robolectric.buildActivity(BoostActivity.class).setup().get();
    }

    /**
     * Android matches text case-insensitively as a substring. Searching for "OK" therefore also
     * finds the cookie text, because "cookies" contains "ok".
     */
    private static ArrayList<View> views(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static boolean adShows() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // An alert such as the exit or SUCCESS dialog is excluded, so this holds only for a
        // showing plain dialog whose window contains exactly one view matching "Ad".
        return latest.isShowing() && !(latest instanceof AlertDialog)
                && views(latest.getWindow().getDecorView(), "Ad").size() == 1;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private boolean shows(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Starts a boost, checks what holds while it runs, and waits for its SUCCESS dialog. */
    private AlertDialog boost() throws InterruptedException {
        activity.findViewById(R.id.title_bt).performClick();
        View button = activity.findViewById(R.id.app_bt);
        // The title button is pressed first to reach the app layout. Clicking the app button must
        // then disable it while the boost runs. A back press during the run must leave the app
        // layout showing.
        button.performClick();
        assertFalse(button.isEnabled());
        activity.onBackPressed();
        assertTrue(shows(R.id.rl_app));
        // The loop polls the activity's working flag, idling the main looper between 50 ms sleeps
        // so that posted work can run. After the flag clears, a final idle lets the SUCCESS dialog
        // appear.
        while (activity.working) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(success.isShowing());
        assertEquals("SUCCESS!", shadowOf(success).getTitle());
        return success;
    }

    @Test
    public void startShowsTitleInFontWithGradientAndBanner() {
        assertEquals(BoostActivity.TITLE_ID, activity.display_layout);
        assertTrue(shows(R.id.rl_title));
        assertFalse(shows(R.id.rl_app));
        TextView title = activity.findViewById(R.id.title_tv);
        // A non-null shader on the title's paint is the check for the gradient, and a non-null
        // typeface is the check for the font.
        assertNotNull(title.getPaint().getShader());
        assertNotNull(title.getTypeface());
        assertEquals(1, views(activity.findViewById(R.id.banner_admob), "Ad").size());
    }

    @Test
    public void startButtonShowsInterstitialThenApp() {
        activity.findViewById(R.id.title_bt).performClick();
        assertTrue(adShows());
        assertTrue(shows(R.id.rl_app));
        assertFalse(shows(R.id.rl_title));
    }

    @Test
    public void boostSetsEveryStreamToMaximumAndNoShowsInterstitial() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        for (int stream : STREAMS) {
            audio.setStreamVolume(stream, 0, 0);
        }
        AlertDialog success = boost();
        for (int stream : STREAMS) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        click(success, AlertDialog.BUTTON_NEGATIVE);
        // Dismissing SUCCESS with "no" must show an interstitial and re-enable the app button.
        assertTrue(adShows());
        assertTrue(activity.findViewById(R.id.app_bt).isEnabled());
    }

    @Test
    public void successYesOpensMarketPage() throws Exception {
        click(boost(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The positive button must start an ACTION_VIEW intent for the app's own market page.
        assertEquals("market://details?id=us.ixtevik.bass.booster", intent.getDataString());
        assertTrue(activity.findViewById(R.id.app_bt).isEnabled());
    }

    @Test
    public void backOnAppReturnsToTitle() {
        activity.findViewById(R.id.title_bt).performClick();
        activity.onBackPressed();
        assertEquals(BoostActivity.TITLE_ID, activity.display_layout);
        assertTrue(shows(R.id.rl_title));
        assertFalse(shows(R.id.rl_app));
    }

    @Test
    public void backOnTitleShowsInterstitialThenExitDialog() {
        activity.onBackPressed();
        assertTrue(adShows());
        // The exit dialog is delayed, so the looper clock is advanced 450 ms before the latest
        // alert is read. The "no" press must leave the activity running, and the second round's
        // "yes" must finish it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cookieNoticeShowsUntilAccepted() {
        View root = activity.findViewById(R.id.rl_root);
        assertEquals(1, views(root, "cookies").size());
        // Only Buttons are clicked, because the cookie TextView also matches "OK".
        for (View ok : views(root, "OK")) {
            if (ok instanceof Button) {
                ok.performClick();
            }
        }
        assertEquals(0, views(root, "cookies").size());
        // A second activity started in the same test reads the stored consent and shows no notice.
        assertEquals(0, views(start().findViewById(R.id.rl_root), "cookies").size());
    }
}
