/*
 * Tests PlayList by first saving songs through DataHelper, then building the activity and checking
 * its rows, deletes, taps and dialogs. open is the shared entry point, and PlayerScreenTest uses
 * it too. rows and songName reach into the list's child views, which exist only after setup and
 * after the main looper has been idled. assertDialogSays reads the latest dialog, checks its
 * message and checks that its OK button finishes the activity.
 */
package com.RALROVEX.nightmantra.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.DataHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
    /**
     * Exact text PlayList is expected to show when no songs are saved.
     */
    static final String EMPTY = "Playlist is Empty. Click ok and select some songs to be played.";

    /**
     * The songs are inserted before the activity is built, because each test then reads them back
     * from the list the activity shows.
     */
    static PlayList open(String... songs) {
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        for (String song : songs) {
            dataHelper.insert_data(song);
        }
        PlayList activity = Robolectric.buildActivity(PlayList.class).setup().get();
        // Runs work posted to the main thread during setup, such as list layout or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ListView rows(PlayList activity) {
        return activity.findViewById(R.id.playlist);
    }

    static TextView songName(PlayList activity, int row) {
        return rows(activity).getChildAt(row).findViewById(R.id.song_name);
    }

    static void assertDialogSays(String message, PlayList activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // Pressing OK must finish the activity, which isFinishing confirms.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsSavedSongsInOrderWithAdAndBack() {
        PlayList activity = open("a.mp3", "b.mp3", "c.mp3");

        assertEquals(3, rows(activity).getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each row's text must match the shared static list at the same index; the next
            // assertion pins that list to insertion order.
            assertEquals(MainActivity.player_playlist.get(i), songName(activity, i).getText().toString());
        }
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), MainActivity.player_playlist);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        activity.findViewById(R.id.linear_back2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPlaylistSaysSoAndOkCloses() {
        assertDialogSays(EMPTY, open());
    }

    @Test
    public void deleteRemovesTheRowAndTheLastShowsEmpty() {
        PlayList activity = open("a.mp3", "b.mp3");

        // Deleting row 0 of a and b must shrink the list, the static list and the database
        // together, leaving b in each.
        rows(activity).getChildAt(0).findViewById(R.id.delete_from_playlist).performClick();
        // Idles so the list refresh after the delete runs before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rows(activity).getChildCount());
        assertEquals("b.mp3", songName(activity, 0).getText().toString());
        assertEquals(Arrays.asList("b.mp3"), MainActivity.player_playlist);
        assertEquals(1, new DataHelper(activity).getDataFromDB().size());

        rows(activity).getChildAt(0).findViewById(R.id.delete_from_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rows(activity).getChildCount());
        // Deleting the last row must raise the same empty dialog as opening with no songs.
        assertDialogSays(EMPTY, activity);
    }

    @Test
    public void tappingASongStartsThePlayerAtItsRow() {
        PlayList activity = open("a.mp3", "b.mp3");

        songName(activity, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerScreen.class.getName(), started.getComponent().getClassName());
        // The tapped row's position travels to PlayerScreen as the index extra; here it is 1.
        assertEquals(1, started.getIntExtra("index", -1));

        // Tapping the whole row, not only the name view, must also start the player with that
        // row's index.
        rows(activity).performItemClick(rows(activity).getChildAt(0), 0, 0);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
        // The progress dialog must not be left showing after the player starts.
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void tappingASongOrItsRowOfflineStartsNothingAndOkCloses() {
        // Both tap paths run in one test against one database, so the second pass adds a.mp3 again
        // and has two rows, of which only row 0 is tapped.
        for (boolean row : new boolean[]{false, true}) {
            PlayList activity = open("a.mp3");
            // A null active network makes the app see the device as offline.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);

            if (row) {
                rows(activity).performItemClick(rows(activity).getChildAt(0), 0, 0);
            } else {
                songName(activity, 0).performClick();
            }

            // Offline, no activity may start; instead the no_network dialog shows, and its OK
            // closes PlayList.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.pDialog.isShowing());
            assertDialogSays(activity.getString(R.string.no_network), activity);
        }
    }
}
