/*
 * Checks the AppUtils rules that map a total score to level, star, progress and level name through
 * one formatted string per score. It also checks two like refusals on profile pages opened with
 * PersonalPageTest.open.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;

import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the home jobs rest on: level bands, like rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestBase {

    /**
     * Puts level, star, progress numerator/denominator and level name into one string, so each
     * score is one assertion. For example, 5001 gives level 2, star 1 and 1/10000, because the
     * first 5000 fill level 1.
     */
    private static String band(long score) {
        LabelPair level = AppUtils.getLevelDetail(score);
        ValuePair progress = AppUtils.getProgressValues(score);
        return "L" + level.first + "*" + level.second + " " + progress.first + "/" + progress.second + " " + AppUtils.getLevelName(score);
    }

    @Test
    public void levelStarAndProgressBandsFollowTheTotalScore() {
        assertEquals("L1*1 0/5000 初学新星", band(0));
        assertEquals("L1*2 1000/5000 初学新星", band(1000));
        assertEquals("L1*5 5000/5000 初学新星", band(5000));
        assertEquals("L2*1 1/10000 学堂精英", band(5001));
        assertEquals("L3*2 5000/15000 少年骇客", band(20000));
        assertEquals("L4*5 20000/20000 天才儿童", band(50000));
        assertEquals("L8*5 80000/80000 外星科技", band(260000));
        // Levels 1 to 8 need 260000 in total, so 260001 is the first score at level 9.
        assertEquals("L9*1 1/100000 宇宙传奇", band(260001));
        assertEquals("L9*5 100000/100000 宇宙传奇", band(500000));
    }

    @Test
    public void likesOfOneselfAndRepeatedLikesAreRefused() throws Exception {
        String me = user("甲");
        String other = user("乙");
        signIn(me);

        PersonalActivity own = PersonalPageTest.open(me, "甲");
        // Liking one's own page is refused with a toast.
        own.findViewById(R.id.like).performClick();
        assertEquals("不能给自己点赞", ShadowToast.getTextOfLatestToast());

        PersonalActivity page = PersonalPageTest.open(other, "乙");
        // The like goes straight to the server after the page has loaded, so the page does not
        // know about it. Its tap must then be refused by the server's answer.
        api("code", "1021", "fromid", me, "toid", other); // liked elsewhere since the page loaded
        page.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast())));
        // The like count shown at load time stays at 0 after the refusal.
        assertEquals("0", PersonalPageTest.text(page, R.id.upcount));
    }
}
