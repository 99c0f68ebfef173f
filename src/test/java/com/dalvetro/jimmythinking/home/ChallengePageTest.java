/*
 * Seeds the test server with game results through HomeTestBase, signs the user in and builds
 * HomeActivity. It then checks the challenge page's grade label and the best record for each game.
 * It also checks the home beans that AppUtils.readHomeBean reads back and the activity each tile
 * starts. One test swaps the JVM's default time zone and restores it in finally, so later tests
 * are not affected.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.SetGradeActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

import app.util.AppUtils;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChallengePageTest extends HomeTestBase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGradeAndEachGamesBestAndOpensTheGames() throws Exception {
        // Two Instant Memory results, 5 and 7. The best shown is the larger count, and the bean's
        // total counts both results.
        String me = user("小刚");
        flash(me, 5);
        flash(me, 7);
        // Millisecond durations. 65400 reads "01:05.4" and 125000 reads "02:05.0". 65080 reads
        // "01:05.0" because the label keeps only tenths.
        timed("1011", me, 65400);
        timed("1012", me, 125000);
        timed("1013", me, 65080);
        signIn(me);
        // A saved GradeSave of "Grade3" is shown as the grade three label.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("GradeSave", "Grade3").commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The best-record labels stay empty until the results arrive, so the wait precedes every
        // read.
        assertTrue(waitFor(() -> text(home, R.id.main_tv_insmen_best).length() > 0));
        assertEquals("三年级", text(home, R.id.main_tv_myGrade));
        assertEquals("最高纪录: 7个", text(home, R.id.main_tv_insmen_best));
        assertEquals("最高纪录: 01:05.4", text(home, R.id.main_tv_cal15_best));
        assertEquals("最高纪录: 02:05.0", text(home, R.id.main_tv_Sudoku_best));
        assertEquals("最高纪录: 01:05.0", text(home, R.id.main_tv_preWord_best));
        // The beans hold raw strings: the result count and the best time in milliseconds.
        assertEquals("2", AppUtils.readHomeBean(home, "flashBean").getTotalNum());
        assertEquals("65400", AppUtils.readHomeBean(home, "calcBean").getTopTime());

        int[] tiles = {R.id.main_rl_Sudoku, R.id.main_rl_InstantMemory, R.id.main_rl_Calculation15,
                R.id.main_rl_PreWord, R.id.main_btn_changeGrade};
        Class<?>[] screens = {SudokuHomeActivity.class, InstantMemoryHomeActivity.class,
                CalculationHomeActivity.class, WJNHomeActivity.class, SetGradeActivity.class};
        // getNextStartedActivity removes the intent it returns, so each round sees only the
        // activity its own click started.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bestTimeReadsTheSameInAHalfHourTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is offset by half an hour (UTC+5:30). The label must still come out the
        // same as in the first test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            String me = user("小华");
            timed("1013", me, 65080);
            signIn(me);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertTrue(waitFor(() -> text(home, R.id.main_tv_preWord_best).length() > 0));
            assertEquals("最高纪录: 01:05.0", text(home, R.id.main_tv_preWord_best));
            // 20000 ms formats as 20 seconds and 0 tenths.
            assertEquals("20秒0", AppUtils.formatDurationText("20000"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newUserHasNoRecords() throws Exception {
        // A new user with no saved grade shows the grade one label.
        signIn(user("新同学"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> text(home, R.id.main_tv_insmen_best).length() > 0));
        assertEquals("一年级", text(home, R.id.main_tv_myGrade));
        for (int id : new int[] {R.id.main_tv_insmen_best, R.id.main_tv_cal15_best, R.id.main_tv_Sudoku_best,
                R.id.main_tv_preWord_best}) {
            // Every game without a result shows the no-record text.
            assertEquals("还没有纪录", text(home, id));
        }
    }
}
