/*
 * Drives MainActivity under Robolectric. It checks that the list shows every name in the songs
 * array, that tapping the second row stores that name and raises the matching toast, and that the
 * button starts PlayList.
 */
package com.RALROVEX.nightmantra.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingASongSavesItAndTheButtonOpensThePlaylist() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView songs = activity.findViewById(R.id.song_list);
        String[] names = activity.getResources().getStringArray(R.array.songs);
        // One list row for each entry in the resource array.
        assertEquals(names.length, songs.getAdapter().getCount());

        // Position 1 is used rather than 0, so a handler that ignored the position would store the
        // wrong name.
        songs.performItemClick(songs.getChildAt(1), 1, 1);

        // get(0) relies on the database being empty when the test starts, so the tapped song is
        // its only row.
        assertEquals(names[1], new DataHelper(activity).getDataFromDB().get(0).getSong_name());
        assertEquals(names[1] + " added to the playlist", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.open_playlist).performClick();
        // Robolectric records the started intent instead of launching the activity, so only its
        // target class is checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayList.class.getName(), started.getComponent().getClassName());
    }
}
