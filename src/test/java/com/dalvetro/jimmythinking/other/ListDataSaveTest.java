/*
 * Checks that a list of plain objects saved under a key by one ListDataSave reads back field by
 * field through a second ListDataSave opened on the same "records" name. It runs against
 * Robolectric's application context.
 */
package com.dalvetro.jimmythinking.other;

import static org.junit.Assert.assertEquals;

import com.dalvetro.jimmythinking.Utils.ListDataSave;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListDataSaveTest {

    static class Record {
        String name;
        int score;

        Record(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }

    @Test
    public void savedBeansComeBackAsBeans() {
        ListDataSave save = new ListDataSave(RuntimeEnvironment.getApplication(), "records");
        save.setDataList("best", Arrays.asList(new Record("小明", 90), new Record("小红", 85)));
        // A fresh instance on the same name shows that the list came back from storage and not
        // from the first object.
        List<Record> back = new ListDataSave(RuntimeEnvironment.getApplication(), "records").getDataList("best", Record.class);
        assertEquals("小红", back.get(1).name);
        assertEquals(85, back.get(1).score);
    }
}
