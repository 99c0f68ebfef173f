/*
 * Opens the achievement screen with the same string extras the My page and profile pages pass,
 * then checks its header, current-level label and badge. It also checks the nine-cell RecyclerView
 * for a given total score. The cell titles, progress labels and badges are compared against fixed
 * tables. Drawables are compared by the resource id they were created from, read through
 * Robolectric shadows.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall qualifier gives the grid room to lay out all nine cells.
 * findViewHolderForAdapterPosition returns a holder only for positions that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AchievementPageTest extends HomeTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(View root, int id) {
        // Returns the resource id the Robolectric shadow records for the drawable, so badges and
        // stars are checked by id rather than by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opened as the My page and the profile page open it: isMe and totalScore as strings. */
    private static AchievementActivity open(String isMe, String totalScore) {
        // Without this the screen would restart the splash screen instead of showing.
        startedFromSplash();
        Intent intent = new Intent(app(), AchievementActivity.class);
        // Both extras are strings, "true"/"false" and a decimal score, not a boolean or a number.
        intent.putExtra("isMe", isMe);
        intent.putExtra("totalScore", totalScore);
        return Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
    }

    @Test
    public void gridShowsPassedCurrentAndLockedLevelsForTheScore() {
        // Trace for 20000: levels 1 and 2 use 5000 + 10000 = 15000. The remaining 5000 counts
        // toward level 3's 15000, giving "5000 / 15000" and the level 3 name and badge.
        AchievementActivity page = open("true", "20000");
        View root = page.getWindow().getDecorView();
        assertEquals("我的成就", text(root, R.id.activity_achievement_t1));
        assertEquals("我的总积分：20000", text(root, R.id.activity_achievement_t2));
        assertEquals("5000 / 15000", text(root, R.id.achievement_score_tv));
        assertEquals("少年骇客", text(root, R.id.achievement_level_name));
        assertEquals(R.mipmap.achievement_badge_3_1x, image(root, R.id.achievement_badge_image));

        RecyclerView grid = page.findViewById(R.id.activity_achievement_rv);
        // The grid always has nine cells, whatever the score.
        assertEquals(9, grid.getAdapter().getItemCount());
        String[] titles = {"初学新星", "学堂精英", "少年骇客", "天才儿童", "智慧博士", "爱因斯坦", "人工智能", "外星科技", "宇宙传奇"};
        String[] labels = {"5000 / 5000", "10000 / 10000", "5000 / 15000", "0 / 20000", "0 / 30000", "0 / 40000",
                "0 / 60000", "0 / 80000", "0 / 100000"};
        // Cells at or below the current level use colored badges. Cells above it use gray ones.
        int[] badges = {R.mipmap.achievement_badge_1_1x, R.mipmap.achievement_badge_2_1x, R.mipmap.achievement_badge_3_1x,
                R.mipmap.achievement_badge_gray_4_1x, R.mipmap.achievement_badge_gray_5_1x, R.mipmap.achievement_badge_gray_6_1x,
                R.mipmap.achievement_badge_gray_7_1x, R.mipmap.achievement_badge_gray_8_1x, R.mipmap.achievement_badge_gray_9_1x};
        // Waits until the last cell has a holder, so the loop can read every cell.
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null));
        for (int i = 0; i < 9; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], text(cell, R.id.item_achievement_title));
            assertEquals(labels[i], text(cell, R.id.item_achievement_score));
            assertEquals(badges[i], image(cell, R.id.item_achievement_image));
        }
        View current = grid.findViewHolderForAdapterPosition(2).itemView;   // 20000 is star 2 of level 3
        // In the current cell star 2 is filled and star 3 is empty. Star 1 of the next, locked
        // cell is gray.
        assertNotEquals(R.mipmap.achievement_star_empty_small_1x, image(current, R.id.item_achievement_star2));
        assertEquals(R.mipmap.achievement_star_empty_small_1x, image(current, R.id.item_achievement_star3));
        assertEquals(R.mipmap.achievement_star_gray_small_1x,
                image(grid.findViewHolderForAdapterPosition(3).itemView, R.id.item_achievement_star1));

        // Tapping the root layout closes the screen.
        root.findViewById(R.id.activity_achievement).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anotherUsersTopLevelHasNoLockedCells() {
        // Trace for 300000: levels 1 to 8 total 260000. The remaining 40000 of level 9's 100000
        // gives "40000 / 100000", and level 8 shows full at "80000 / 80000".
        AchievementActivity page = open("false", "300000");
        View root = page.getWindow().getDecorView();
        // With isMe "false" both header labels use the other-user wording.
        assertEquals("TA的成就", text(root, R.id.activity_achievement_t1));
        assertEquals("Ta的总积分：300000", text(root, R.id.activity_achievement_t2));
        assertEquals("宇宙传奇", text(root, R.id.achievement_level_name));
        RecyclerView grid = page.findViewById(R.id.activity_achievement_rv);
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null));
        assertEquals("80000 / 80000", text(grid.findViewHolderForAdapterPosition(7).itemView, R.id.item_achievement_score));
        assertEquals("40000 / 100000", text(grid.findViewHolderForAdapterPosition(8).itemView, R.id.item_achievement_score));
        // At the top level the last cell is colored, so no cell is locked.
        assertEquals(R.mipmap.achievement_badge_9_1x, image(grid.findViewHolderForAdapterPosition(8).itemView, R.id.item_achievement_image));
    }
}
