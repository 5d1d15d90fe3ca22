/*
 * Shows the song names from the songs string-array resource in a list and sends the user on to
 * PlayList. Tapping a row saves that name through DataHelper.insert_data and shows a toast. The
 * screen keeps no list of its own: the saved songs live in DataHelper's database, in the order
 * they were tapped, and the button starts PlayList with no extras.
 */
package com.RALROVEX.nightmantra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.RALROVEX.nightmantra.Model_class.Songs_Model_Class;
import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.DataHelper;

import java.util.ArrayList;

/**
 * Lists the songs; tapping one saves it to the playlist table, and the button opens PlayList.
 */
public class MainActivity extends AppCompatActivity {
    // PlayList fills both from the database; PlayerScreen plays player_playlist.
    public static ArrayList<Songs_Model_Class> playlist = new ArrayList<>();
    public static ArrayList<String> player_playlist = new ArrayList<>();
    ListView songs_listView;
    Button playlistButton;
    DataHelper data_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before the listeners are attached so the click handler below can use it.
        data_helper = new DataHelper(MainActivity.this);
        // Final so the anonymous listener can read it. The adapter and the click handler index
        // this same array, so a row position maps straight to its name.
        final String[] songs = getResources().getStringArray(R.array.songs);
        songs_listView = findViewById(R.id.song_list);
        songs_listView.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, songs));
        songs_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing stops a repeat: tapping the same song twice stores it twice, and
                // DataHelperTest shows such duplicates come back as separate rows.
                data_helper.insert_data(songs[position]);
                Toast.makeText(MainActivity.this, songs[position] + " added to the playlist", Toast.LENGTH_SHORT).show();
            }
        });
        playlistButton = findViewById(R.id.open_playlist);
        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No index or song is passed, because PlayList builds its list from the saved
                // rows.
                startActivity(new Intent(MainActivity.this, PlayList.class));
            }
        });
    }
}
