/*
 * Drives the profile screen under Robolectric in three cases: another user's profile, the
 * signed-in user's own profile, and liking another user. Each test seeds users and results through
 * the base-class helpers and signs one user in. It then opens the screen with open(), which blocks
 * until the server-filled counters have text, so every assertion reads loaded data. Clicks are
 * checked by taking the next started activity from the shadow, which uses up that intent; a null
 * read shows a click started nothing. The like test also counts the request codes the test server
 * recorded.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest extends HomeTestBase {

    /**
     * Reads a view's current text as a String; the cast fails with ClassCastException if the id
     * does not name a TextView.
     */
    static String text(PersonalActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id Robolectric's shadow recorded for the ImageView's drawable, so tests
     * can compare it with R.drawable constants.
     */
    static int image(PersonalActivity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens a profile the way the rank and liker rows do: four string extras. */
    static PersonalActivity open(String userid, String nickname) {
        Intent intent = new Intent(app(), PersonalActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("headimageurl", "boyhead003");
        intent.putExtra("nickname", nickname);
        intent.putExtra("viptime", "0");
        // Every screen in these tests is built after this base-class call.
        startedFromSplash();
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        // The four counters fill in from separate server answers. Waiting for all four means both
        // the profile and the rank data have arrived. assertTrue fails the test if waitFor gives
        // up first.
        assertTrue(waitFor(() -> text(page, R.id.upcount).length() > 0 && text(page, R.id.order).length() > 0
                && text(page, R.id.score).length() > 0 && text(page, R.id.flashtotal).length() > 0));
        return page;
    }

    @Test
    public void anotherUsersPageShowsTheirBlocksAndOpensOnlyAchievements() throws Exception {
        // The other user gets 9 flash items and one timed run of 125000 ms under code 1012, which
        // the page shows as 02:05.0 (125000 ms = 2 min 5.0 s). The signed-in user gets 30 items,
        // which puts the other user at order 2.
        String other = user("小强");
        flash(other, 9);
        timed("1012", other, 125000);
        String me = user("我");
        flash(me, 30);
        signIn(me);

        PersonalActivity page = open(other, "小强");
        assertEquals("Ta人中心", text(page, R.id.toptitle));
        assertEquals(R.drawable.personal_bg_other, image(page, R.id.icon));
        assertEquals(R.drawable.personal_title_other, image(page, R.id.title_iv_icon));
        assertEquals("小强", text(page, R.id.nickname));
        assertEquals("9个", text(page, R.id.flashtop));
        assertEquals("1次", text(page, R.id.flashtotal));
        assertEquals("02:05.0", text(page, R.id.sudokutop));
        assertEquals("1次", text(page, R.id.sudokutotal));
        assertEquals("0次", text(page, R.id.calctotal));
        // The same total appears three times: in topscore, in the score line against 5000, and as
        // the totalScore extra of the achievements intent.
        assertEquals("1000", text(page, R.id.topscore));
        assertEquals("2", text(page, R.id.order));
        assertEquals("1000 / 5000", text(page, R.id.score));
        assertEquals("初学新星", text(page, R.id.levelname));
        assertEquals(R.drawable.level_1, image(page, R.id.levelicon));
        // A foreign profile shows the like button in its like_1 drawable with a count of 0, and
        // the empty view stays visible while no like exists.
        assertEquals(View.VISIBLE, page.findViewById(R.id.like).getVisibility());
        assertEquals(R.drawable.like_1, image(page, R.id.like));
        assertEquals("0", text(page, R.id.upcount));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());

        // One null read covers both clicks, because getNextStartedActivity would return the first
        // intent either click had started.
        page.findViewById(R.id.avata).performClick();
        page.findViewById(R.id.nickname).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        // isMe and totalScore travel as string extras, not as a boolean or a number.
        page.findViewById(R.id.score).performClick();
        Intent achievements = shadowOf(page).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), achievements.getComponent().getClassName());
        assertEquals("false", achievements.getStringExtra("isMe"));
        assertEquals("1000", achievements.getStringExtra("totalScore"));

        // The top bar works as back and finishes the activity.
        page.findViewById(R.id.activity_personal_top).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownPageHidesLikeAndOpensPersonalCenter() throws Exception {
        String me = user("我自己");
        flash(me, 3);
        signIn(me);
        PersonalActivity page = open(me, "我自己");
        assertEquals("个人中心", text(page, R.id.toptitle));
        assertEquals(R.drawable.personal_bg_self, image(page, R.id.icon));
        assertEquals(R.drawable.personal_title_self, image(page, R.id.title_iv_icon));
        // On the own page the like button is GONE, taking no layout space, not merely invisible.
        assertEquals(View.GONE, page.findViewById(R.id.like).getVisibility());
        // 3 items give 300 points, at 100 per item as in RankTabTest.players().
        assertEquals("300", text(page, R.id.topscore));

        // On the own page the avatar opens the personal center. The level icon, not only the score
        // line, opens achievements, here with isMe "true".
        page.findViewById(R.id.avata).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.levelicon).performClick();
        Intent achievements = shadowOf(page).getNextStartedActivity();
        assertEquals("true", achievements.getStringExtra("isMe"));
        assertEquals("300", achievements.getStringExtra("totalScore"));
    }

    @Test
    public void likingAnotherUserIsSentOnceAndRefreshesThePage() throws Exception {
        // Neither user has results, so the like count starts at 0.
        String other = user("被赞的");
        String me = user("点赞的");
        signIn(me);
        PersonalActivity page = open(other, "被赞的");

        // The count changes only after the page reloads from the server, hence the wait on
        // upcount.
        page.findViewById(R.id.like).performClick();
        assertTrue(waitFor(() -> "1".equals(text(page, R.id.upcount))));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.like_2, image(page, R.id.like));
        // Once a like exists the empty view becomes INVISIBLE, which keeps its layout space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.empty).getVisibility());

        // Idling the main looper runs what the second tap posted, so the toast check sees its
        // message.
        page.findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("只能点赞一次", ShadowToast.getTextOfLatestToast());
        // Across both taps exactly one like request (code 1021) reached the server, and the count
        // stays at 1.
        assertEquals(1, Collections.frequency(server.codes(), "1021"));
        assertEquals("1", text(page, R.id.upcount));
    }
}
