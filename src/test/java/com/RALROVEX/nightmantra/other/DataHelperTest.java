package com.RALROVEX.nightmantra.other;

import static org.junit.Assert.assertEquals;

import com.RALROVEX.nightmantra.Model_class.Songs_Model_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    static List<String> names(DataHelper dataHelper) {
        List<String> names = new ArrayList<>();
        for (Songs_Model_Class song : dataHelper.getDataFromDB()) {
            names.add(song.getSong_name());
        }
        return names;
    }

    @Test
    public void readsBackInSavedOrderAndDeletesEveryRowOfAName() {
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        dataHelper.insert_data("b.mp3");
        dataHelper.insert_data("a.mp3");
        dataHelper.insert_data("b.mp3");
        assertEquals(Arrays.asList("b.mp3", "a.mp3", "b.mp3"), names(dataHelper));

        dataHelper.delete_data("b.mp3");
        assertEquals(Arrays.asList("a.mp3"), names(dataHelper));
    }
}
