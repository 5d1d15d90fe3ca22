/*
 * Lists the saved songs and lets the user play or remove them. On create, each row draw and each
 * delete, the list is reloaded from DataHelper into two static lists on MainActivity: playlist
 * holds the model objects and player_playlist holds their song names in the same order. The
 * adapter's row count comes from player_playlist, and PlayerScreen reads that same list by the
 * index passed in its intent, so both lists must stay in step with the database. Tapping a row
 * opens PlayerScreen when a network is available; otherwise a dialog is shown whose OK closes this
 * screen. An empty playlist shows a message dialog whose OK also closes the screen.
 */
package com.RALROVEX.nightmantra.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RALROVEX.nightmantra.Model_class.Songs_Model_Class;
import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.DataHelper;
import com.RALROVEX.nightmantra.other.GlobalClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PlayList extends AppCompatActivity {
    Button backButton;
    ListView play_listView;
    AdapterClass adapterClass;

    ProgressDialog pDialog ;
    private AdView mAdView;
    DataHelper data_helper;
    /**
     * Order matters: the static lists are filled here before the list view first asks the adapter
     * for its count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);



        data_helper = new DataHelper(PlayList.this);
        backButton = findViewById(R.id.linear_back2);
        adapterClass = new AdapterClass();
        play_listView = findViewById(R.id.playlist);
        play_listView.setAdapter(adapterClass);
        // Both lists are emptied, then playlist is replaced by a fresh database read;
        // player_playlist is refilled only in the non-empty branch below.
        MainActivity.playlist.clear();
        MainActivity.player_playlist.clear();
        MainActivity.playlist = data_helper.getDataFromDB();



        // The spinner is created here but shown only while a row tap is handled.
        pDialog = GlobalClass.showSpinner(PlayList.this,"Loading...");
        pDialog.setCancelable(false);


// Load an ad into the AdMob banner view.
        mAdView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        mAdView.loadAd(adReq);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // With no saved songs, player_playlist stays empty, so the adapter reports zero rows and
        // only this dialog's OK leads anywhere.
        if(MainActivity.playlist.size()==0){
            final Dialog dialog = new Dialog(PlayList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.cart_login);
            TextView text = dialog.findViewById(R.id.txt_message);
            text.setText("Playlist is Empty. Click ok and select some songs to be played.");
            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            dialog.show();
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(false);


        }else {
            // Names are copied in database order, so row position i, playlist index i and
            // player_playlist index i all refer to the same song.
            for(int i = 0 ; i < MainActivity.playlist.size();i++){
                MainActivity.player_playlist.add(MainActivity.playlist.get(i).getSong_name());
            }

        }
        // This binds a new adapter instance; the delete handler later rebinds the adapterClass
        // field instead.
        play_listView.setAdapter(new AdapterClass());
        play_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The spinner is shown and then dismissed within the same call, in both branches.
                pDialog.show();
                if (GlobalClass.isNetworkAvailable(PlayList.this)) {

                    // The row position is passed as "index"; PlayerScreen uses it to look up the
                    // song name in player_playlist.
                    Intent i = new Intent(PlayList.this,PlayerScreen.class);
                    i.putExtra("index",position);
                    startActivity(i);


                } else {
                    pDialog.dismiss();
                    try {
                        // Offline path: OK closes both the dialog and this activity.
                        final Dialog dialog = new Dialog(PlayList.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.cart_login);
                        TextView text = dialog.findViewById(R.id.txt_message);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pDialog.dismiss();
            }

        });
    }
    /**
     * The row count is taken from player_playlist; getItem and getItemId both just return the
     * position.
     */
    public class AdapterClass extends BaseAdapter{
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return MainActivity.player_playlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and holder; convertView is not reused.
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = mInflater.inflate(R.layout.custom_list_row, parent, false);

            viewHolder.songName = vi.findViewById(R.id.song_name);
            viewHolder.delete = vi.findViewById(R.id.delete_from_playlist);
            viewHolder.songNameLayout   = vi.findViewById(R.id.song_name_layout);

            // Reload the playlist from the database on every row
            MainActivity.playlist.clear();
            MainActivity.player_playlist.clear();
            MainActivity.playlist = data_helper.getDataFromDB();


            // Rebuilding the names here keeps getCount and PlayerScreen in line with the database
            // after a deletion.
            for(int i = 0 ; i < MainActivity.playlist.size();i++){
                MainActivity.player_playlist.add(MainActivity.playlist.get(i).getSong_name());
            }


            // The position indexes the freshly loaded list, which holds only while the row count
            // equals the database count.
            viewHolder.songName.setText(MainActivity.playlist.get(position).getSong_name());
            // Tapping the name text does the same as a row tap, but without the spinner.
            viewHolder.songName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalClass.isNetworkAvailable(PlayList.this)) {

                        Intent i = new Intent(PlayList.this,PlayerScreen.class);
                        i.putExtra("index",position);
                        startActivity(i);


                    } else {
                        try {
                            final Dialog dialog = new Dialog(PlayList.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.cart_login);
                            TextView text = dialog.findViewById(R.id.txt_message);
                            Button btn_ok = dialog.findViewById(R.id.btn_ok);
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            // The delete button is shown with no text label.
            viewHolder.delete.setText("");
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database is read again so that position maps to the current row order;
                    // the row is then deleted by its song name.
                    ArrayList<Songs_Model_Class> list = data_helper.getDataFromDB();

                    data_helper.delete_data(list.get(position).getSong_name());


                    // Rebinding the adapter and notifying it redraws the list, and getView reloads
                    // the lists from the database, so the removed row disappears.
                    play_listView.setAdapter(adapterClass);
                    adapterClass.notifyDataSetChanged();


                    MainActivity.playlist.clear();
                    MainActivity.player_playlist.clear();
                    // After a deletion the static lists are synced again; if none are left, the
                    // same empty-playlist dialog closes the screen on OK.
                    MainActivity.playlist = data_helper.getDataFromDB(); if(MainActivity.playlist.size()==0){
                        final Dialog dialog = new Dialog(PlayList.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.cart_login);
                        TextView text = dialog.findViewById(R.id.txt_message);
                        text.setText("Playlist is Empty. Click ok and select some songs to be played.");
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        dialog.show();
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);


                    }else {
                        // Otherwise the names are rebuilt so that indices used by PlayerScreen
                        // match the new order.
                        for(int i = 0 ; i < MainActivity.playlist.size();i++){
                            MainActivity.player_playlist.add(MainActivity.playlist.get(i).getSong_name());
                        }

                    }

                }
            });
            return vi;
        }
        /**
         * Holds references to one row's views, filled in getView.
         */
        class ViewHolder{
            TextView songName;
            Button delete;
            LinearLayout songNameLayout;
        }
    }
}
