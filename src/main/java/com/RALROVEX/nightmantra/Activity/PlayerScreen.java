/*
 * Streams one song at a time by name from a fixed HTTP base path. MediaPlayer is prepared
 * asynchronously, and a MediaController that never hides gives the on-screen controls. The song is
 * chosen by the "index" intent extra, which points into MainActivity.player_playlist. The next
 * button and the end of a song advance the index, wrapping to the first song, while the previous
 * button stops at the first song. stopSong releases the player and must run before playSong can
 * load a different song, because playSong on an existing player only toggles pause and resume. The
 * back button, the system back key and onDestroy all call stopSong.
 */
package com.RALROVEX.nightmantra.Activity;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.RALROVEX.nightmantra.R;
import com.RALROVEX.nightmantra.other.GlobalClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class PlayerScreen extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    TextView songTitle;
    String Song_name;
    Button backButton;
    /**
     * Current position in MainActivity.player_playlist; changed by the next button, the previous
     * button and the end of a song.
     */
    int index ;
    private AdView mAdView;
    MediaController mediaController;
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;
    Handler handler;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_screen);
        songTitle = findViewById(R.id.song_title);
        songTitle.setText("");
        handler = new Handler();
        backButton = findViewById(R.id.linear_back);
        mAdView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        mAdView.loadAd(adReq);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSong();
                finish();
            }
        });
        // The spinner is dismissed at the end of playSong, which returns before the stream is
        // prepared.
        progressDialog = GlobalClass.showSpinner(PlayerScreen.this, "Loading...");
        progressDialog.show();
        // Requires the "index" extra that PlayList puts, and it must be a valid position in
        // player_playlist.
        index = getIntent().getExtras().getInt("index");
        Song_name = MainActivity.player_playlist.get(index);
        playSong(Song_name);

    }


    /**
     * Does nothing when no player exists. Otherwise it zeroes the shared time and progress fields
     * in GlobalClass, then stops, resets and releases the player and sets it to null, so the next
     * playSong builds a fresh one.
     */
    private void stopSong(){
        if(mediaPlayer!=null){
            GlobalClass.song_start_min = 0;
            GlobalClass.song_start_sec = 0;
            GlobalClass.song_end_min =0;
            GlobalClass.song_end_sec =0;
            GlobalClass.progress =0;
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    private void playSong(final String songName) {
        // The song name is appended to the base path as given, with no encoding.
        url = "http://audio.example/~user/iPhoneApplications/MorningMantras/"+songName;
        Log.i("******************", "**************** song name ="+url);
        songTitle.setText(songName);

        // With a player already present, this only toggles pause and resume and does not load
        // songName; only the title changes.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
               mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(PlayerScreen.this);
            mediaPlayer.setOnPreparedListener(PlayerScreen.this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            // Returning true keeps a stream that fails from counting as a finished song.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(PlayerScreen.this, "Cannot play this song", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            // mediaController is created only in this branch; onCreate's first call always takes
            // it, so the listener setup below has a controller.
            mediaController = new MediaController(PlayerScreen.this){
                // Keep the controller on screen
                @Override
                public void hide() {
                }
            };
            try {

                mediaPlayer.setDataSource(url);
                // prepareAsync() returns at once; onPrepared starts the song when the stream is
                // ready. An IOException leaves the player unstarted.
                mediaPlayer.prepareAsync();


            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(PlayerScreen.this, "Cannot play this song", Toast.LENGTH_SHORT).show();
            }
        }
        // The next and previous listeners are set again on every playSong call, replacing the
        // earlier ones.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next, wrapping to the first song
                mediaController.setEnabled(false);
                // The player is stopped first so that playSong builds a new player for the chosen
                // name instead of toggling.
                stopSong();
                String songName;
                // With 3 songs, index 1 moves to 2, and index 2 wraps to 0.
                if (index < (MainActivity.player_playlist.size() - 1)) {
                    index = index + 1;
                    songName = MainActivity.player_playlist.get(index);


                } else {
                    index = 0;
                    songName = MainActivity.player_playlist.get(index);
                }



                playSong(songName);


            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous
                if (index >= 1) {
                    // With index 0 there is no move and a toast is shown instead; index 2 goes to
                    // 1.
                    index = index - 1;
                    String songName = MainActivity.player_playlist.get(index);

                    stopSong();
                    playSong(songName);
                } else {
                    Toast.makeText(PlayerScreen.this, "Cannot go back.(First song of the list)", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Dismisses the spinner shown in onCreate, whether loading began or failed.
        progressDialog.dismiss();
        }
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Releases the player whenever the activity is destroyed, including after finish().
            stopSong();
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch shows the controller; returning false leaves the event unconsumed.
            mediaController.show();
            return false;
        }

        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            Log.d("TAG", "onPrepared");
            // The parameter shadows the field, so the control wrapper below drives the player
            // instance that was just prepared.
            mediaPlayer.start();
            // The getters return 0 or false when the player throws, for example if it is queried
            // after release.
            mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    mediaPlayer.start();
                }

                @Override
                public void pause() {
                    mediaPlayer.pause();
                }

                @Override
                public int getDuration() {
                    try {
                        return mediaPlayer.getDuration();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }

                @Override
                public int getCurrentPosition() {
                    try {
                        return mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }

                @Override
                public void seekTo(int i) {
                    mediaPlayer.seekTo(i);
                }

                @Override
                public boolean isPlaying() {
                    try {
                        return mediaPlayer.isPlaying();
                    } catch (Exception e) {
                        return false;
                    }

                }

                @Override
                public int getBufferPercentage() {
                    // Buffer progress is never tracked; onBufferingUpdate is empty as well.
                    return 0;
                }

                @Override
                public boolean canPause() {
                    return true;
                }

                @Override
                public boolean canSeekBackward() {
                    return true;
                }

                @Override
                public boolean canSeekForward() {
                    return true;
                }

                @Override
                public int getAudioSessionId() {
                    return 0;
                }
            });

            mediaController.setAnchorView(findViewById(R.id.media_controller));
            // Showing is posted to the main-thread handler, so it runs after this callback returns
            // and once the anchor is set.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Re-enables the controller, which the next button and end-of-song handling
                    // disable while the next song loads.
                    mediaController.setEnabled(true);
                    mediaController.show();
                }
            });
        }
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Same wrap rule as the next button: after the last song, playback returns to index 0,
            // so the list loops.
            stopSong();
            mediaController.setEnabled(false);
            String songName;
            if (index < (MainActivity.player_playlist.size() - 1)) {
                index = index + 1;
                songName = MainActivity.player_playlist.get(index);


            } else {
                index = 0;
                songName = MainActivity.player_playlist.get(index);
            }



            playSong(songName);
        }
    @Override
    public void onBackPressed() {
        // Stops the audio before the activity closes, rather than waiting for onDestroy.
        stopSong();
        finish();
    }
}
