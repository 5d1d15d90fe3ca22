package com.RALROVEX.nightmantra.Model_class;

/**
 * One saved song: its name, which is the file name that PlayerScreen streams.
 */
public class Songs_Model_Class {
    String song_name;

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }
}
