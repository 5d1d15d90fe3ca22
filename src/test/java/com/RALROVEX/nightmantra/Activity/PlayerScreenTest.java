/*
 * Tests PlayerScreen through the same path the app uses. play registers each song's stream with
 * ShadowMediaPlayer, opens PlayList through PlayListTest.open, taps a row and builds PlayerScreen
 * from the intent PlayList started. The helpers then read the activity's fields (title, url,
 * player, controller, progress dialog) and tap the framework MediaController's next and prev
 * buttons. After each tap they idle the main looper so that queued prepare and completion
 * callbacks run.
 */
package com.RALROVEX.nightmantra.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.GlobalClass;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * Prefix the player is expected to put before each song name; it must match exactly, or
     * ShadowMediaPlayer has no media info for the stream.
     */
    static final String URL = "http://audio.example/~user/iPhoneApplications/MorningMantras/";

    static DataSource stream(String song) {
        return DataSource.toDataSource(URL + song);
    }

    /** Saves the songs, opens PlayList and taps the row at index, as the app does. */
    static PlayerScreen play(int index, String... songs) {
        for (String song : songs) {
            // MediaInfo(1000, 0) is a 1000 ms track with no preparation delay, so it is ready as
            // soon as the looper idles.
            ShadowMediaPlayer.addMediaInfo(stream(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        PlayList playList = PlayListTest.open(songs);
        PlayListTest.songName(playList, index).performClick();
        // Building from PlayList's own intent gives PlayerScreen the index extra just as the app
        // would.
        PlayerScreen activity = Robolectric
                .buildActivity(PlayerScreen.class, shadowOf(playList).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void assertPlaying(String song, PlayerScreen activity) {
        assertEquals(song, activity.songTitle.getText().toString());
        // The stream address must be the prefix plus the song name.
        assertEquals(URL + song, activity.url);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    static void tap(PlayerScreen activity, String button) {
        // MediaController's buttons carry framework ids named next and prev, so they are looked up
        // by name in the android package.
        activity.mediaController
                .findViewById(Resources.getSystem().getIdentifier(button, "id", "android"))
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheTappedSongWithControllerAndAd() {
        PlayerScreen activity = play(1, "a.mp3", "b.mp3");

        assertPlaying("b.mp3", activity);
        assertFalse(activity.progressDialog.isShowing());
        // mAnchor is private, so it is read by reflection to check that the controller is anchored
        // to the media_controller view.
        assertSame(activity.findViewById(R.id.media_controller),
                ReflectionHelpers.getField(activity.mediaController, "mAnchor"));
        assertTrue(activity.mediaController.isShowing());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // A slow stream loads without holding up the screen, and plays once it is ready.
        ShadowMediaPlayer.addMediaInfo(stream("a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 5000));
        // a.mp3 now has a 5000 ms preparation delay, so right after next nothing plays until the
        // looper has idled that long.
        tap(activity, "next");
        assertFalse(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertPlaying("a.mp3", activity);
    }

    @Test
    public void nextWrapsToTheFirstAndPreviousStopsThere() {
        PlayerScreen activity = play(1, "a.mp3", "b.mp3");

        // Starting on b (index 1 of 2), next wraps to a, next goes to b, and prev returns to a.
        tap(activity, "next");
        assertPlaying("a.mp3", activity);
        tap(activity, "next");
        assertPlaying("b.mp3", activity);
        tap(activity, "prev");
        assertPlaying("a.mp3", activity);

        // prev at index 0 only shows the toast and leaves a playing.
        tap(activity, "prev");
        assertEquals("Cannot go back.(First song of the list)", ShadowToast.getTextOfLatestToast());
        assertPlaying("a.mp3", activity);
    }

    @Test
    public void theNextSongPlaysWhenOneEndsWrappingToTheFirst() {
        PlayerScreen activity = play(0, "a.mp3", "b.mp3");

        // Each track lasts 1000 ms, so idling that long completes a and b starts; a second 1000 ms
        // completes b and wraps back to a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertPlaying("b.mp3", activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertPlaying("a.mp3", activity);
    }

    @Test
    public void backButtonAndBackKeyReleaseThePlayerAndClose() {
        // Runs once for the back view and once for the back key, each with a freshly opened
        // player.
        for (boolean key : new boolean[]{false, true}) {
            PlayerScreen activity = play(0, "a.mp3");
            MediaPlayer player = activity.mediaPlayer;
            // Non-zero values so their reset to 0 on closing can be seen.
            GlobalClass.progress = 5;
            GlobalClass.song_end_sec = 7;

            if (key) {
                // A down then an up event, as a real key press delivers.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                activity.findViewById(R.id.linear_back).performClick();
            }

            assertTrue(activity.isFinishing());
            assertNull(activity.mediaPlayer);
            // The reference was kept before closing because the activity clears its field; the END
            // state shows release was called.
            ShadowMediaPlayer shadow = Shadow.extract(player);
            assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
            assertEquals(0, GlobalClass.progress);
            assertEquals(0, GlobalClass.song_end_sec);
        }
    }

    @Test
    public void aStreamThatFailsLeavesTheScreenOpenWithoutPlaying() {
        // Makes setting this stream as the data source throw an IOException.
        ShadowMediaPlayer.addException(stream("a.mp3"), new IOException("unreachable"));
        PlayerScreen activity = play(0, "a.mp3");

        assertEquals("a.mp3", activity.songTitle.getText().toString());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.progressDialog.isShowing());
        // After the failure the title stays set, nothing plays, no progress dialog is left showing
        // and the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
