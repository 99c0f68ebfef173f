package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.RankFragment;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;

import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the home jobs rest on: level bands, like rules, rank paging. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestBase {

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
        assertEquals("L9*1 1/100000 宇宙传奇", band(260001));
        assertEquals("L9*5 100000/100000 宇宙传奇", band(500000));
    }

    @Test
    public void likesOfOneselfAndRepeatedLikesAreRefused() throws Exception {
        String me = user("甲");
        String other = user("乙");
        signIn(me);

        PersonalActivity own = PersonalPageTest.open(me, "甲");
        own.findViewById(R.id.like).performClick();
        assertEquals("不能给自己点赞", ShadowToast.getTextOfLatestToast());

        PersonalActivity page = PersonalPageTest.open(other, "乙");
        api("code", "1021", "fromid", me, "toid", other); // liked elsewhere since the page loaded
        page.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", PersonalPageTest.text(page, R.id.upcount));

        assertEquals("0", api("code", "1021", "fromid", me, "toid", me).getString("result"));
        assertEquals("0", api("code", "1021", "fromid", "999999", "toid", other).getString("result"));
        JSONObject likedBy = api("code", "1028", "userid", other, "myid", me);
        assertEquals("1", likedBy.getString("upNum"));
        assertEquals("1", likedBy.getString("up"));
        assertEquals(me, likedBy.getJSONArray("upList").getJSONObject(0).getString("userid"));
    }

    /** The pages of the total rank that the app asked for on behalf of the user. */
    private static List<String> pages(String userid) {
        List<String> pages = new ArrayList<>();
        for (String request : server.requests()) {
            JSONObject param;
            try {
                param = new JSONObject(request);
            } catch (JSONException e) {
                continue;
            }
            if ("1018".equals(param.optString("code")) && userid.equals(param.optString("userid"))) {
                pages.add(param.optString("page"));
            }
        }
        return pages;
    }

    @Test
    public void rankPagesHoldTwentyAndLoadingStopsAfterAnEmptyPage() throws Exception {
        List<String> ids = RankTabTest.players();
        assertEquals(20, api("code", "1018", "userid", ids.get(0), "page", "1").getJSONArray("scoreArray").length());
        assertEquals(5, api("code", "1018", "userid", ids.get(0), "page", "2").getJSONArray("scoreArray").length());
        assertEquals(0, api("code", "1018", "userid", ids.get(0), "page", "3").getJSONArray("scoreArray").length());

        String newcomer = user("新来的");
        signIn(newcomer);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeShellTest.tap(home, R.id.home_btn_rank);
        RankFragment rank = (RankFragment) home.fragments.get(1);
        assertTrue(waitFor(() -> rank.adapter.getItemCount() == 20));
        assertEquals("暂无排名", rank.rankText.getText().toString());
        assertEquals("总积分：无", rank.scoreText.getText().toString());
        rank.recyclerView.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rank.adapter.getItemCount() == 25));
        rank.recyclerView.scrollBy(0, 100000);
        assertTrue(waitFor(() -> pages(newcomer).size() == 3));
        for (int i = 0; i < 10; i++) {       // the empty page 3 arrives; further scrolls ask for nothing
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            rank.recyclerView.scrollBy(0, 100000);
        }
        assertEquals(25, rank.adapter.getItemCount());
        assertEquals(Arrays.asList("1", "2", "3"), pages(newcomer));
    }
}
