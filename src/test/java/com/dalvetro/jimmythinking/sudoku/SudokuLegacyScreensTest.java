/*
 * Builds two Sudoku screens straight from Robolectric and drives them by clicks: the description
 * screen's three options, and the result screen started with a finishing time in the rightNum
 * extra, which it submits and then shows with rank, score and a level popup.
 */
package com.dalvetro.jimmythinking.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.util.AppUtils;

import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RuleActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuDescriptionActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two screens nothing in the app starts: they are declared and work when the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class SudokuLegacyScreensTest extends SudokuTestBase {

    @Test
    public void descriptionOptionsOpenTheRuleAndTipsPagesOrClose() {
        SudokuDescriptionActivity a = Robolectric.buildActivity(SudokuDescriptionActivity.class).setup().get();
        // The second and third options open the same rule activity, told apart only by the rule
        // extra; the first option closes the screen.
        a.secondOption.performClick();
        Intent rule = shadowOf(a).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("SudokuRule", rule.getStringExtra("rule"));
        a.thirdOption.performClick();
        assertEquals("SudokuOpt", shadowOf(a).getNextStartedActivity().getStringExtra("rule"));
        a.firstOption.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultPageSendsTheTimeShowsScoreRankTopFiveAndTheLevelChange() throws Exception {
        String me = player("小明");
        // The stored value 2_3 is what the level popup below starts from: it first shows the title
        // of level 2.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("UseAchItemBean" + me, "2_3").commit();
        SudokuResultActivity a = Robolectric.buildActivity(SudokuResultActivity.class,
                new Intent(app(), SudokuResultActivity.class).putExtra("rightNum", 25300)).setup().get();
        assertEquals(AppUtils.formatDuration("25300"), a.rightNumView.getText().toString());
        assertTrue(MyApplication.needRefreshRecords);
        assertTrue(waitFor(() -> "1名".contentEquals(a.scoreView.getText()) && a.adapter.getItemCount() == 1));
        // 747 follows the score rule checked in the play test, max(100, 1000 - time / 100): 1000 -
        // 25300 / 100 = 747.
        assertEquals("747", a.timeView.getText().toString());
        // The recorded request containing 1012 is the result submission; this test makes only one,
        // so findFirst finds it.
        JSONObject sent = new JSONObject(server.requests().stream().filter(r -> r.contains("\"1012\"")).findFirst().get());
        assertEquals("25300", sent.getString("takeTime"));

        assertTrue(waitFor(() -> a.popupWindow != null && a.popupWindow.isShowing()));
        TextView level = a.popupWindow.getContentView().findViewById(R.id.level_text);
        assertEquals(AppUtils.getLevelTitle(2), level.getText().toString());
        // One second later the popup has moved to level 1, the level change this result brings.
        advance(1000);
        assertEquals(AppUtils.getLevelTitle(1), level.getText().toString());
        a.popupWindow.getContentView().findViewById(R.id.pop_top).performClick();
        assertNull(a.popupWindow);
    }
}
