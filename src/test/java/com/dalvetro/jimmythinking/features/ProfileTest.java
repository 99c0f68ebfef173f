/*
 * Robolectric tests of the personal centre, the avatar picker and the nickname editor. Each is
 * checked on screen, in the SharedPrefsStrList preferences and in the server's user record and
 * request log. server.codes() and server.requests() are read as parallel lists in send order, so a
 * test can assert that a request code was or was not sent and what its body held. The avatar tests
 * lay the window out at a fixed size so the RecyclerView binds the cells they click.
 */
package com.dalvetro.jimmythinking.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.AppStateTracker;
import app.core.WebAccess;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Features.HeadBORGActivity;
import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Features.SetHeadActivity;
import com.dalvetro.jimmythinking.Features.SetNicknameActivity;
import com.dalvetro.jimmythinking.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Personal centre, avatar choice and nickname against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    private static String pref(String key) {
        return app().getSharedPreferences("SharedPrefsStrList", 0).getString(key, "");
    }

    private static String signedInUser(String device) throws Exception {
        String userid = registerUser(device);
        signIn(userid);
        AppStateTracker.getInstance().appState = 1; // the app was started from its launcher screen
        return userid;
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // Also checks the target class, and returns the intent so its extras can be read.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void personalCentreShowsProfileAndOpensAvatarAndNickname() throws Exception {
        String userid = signedInUser("device-centre");
        // The record is filled in after sign-in, so only a server fetch can bring these values to
        // the screen.
        server.user(userid).put("nickname", "小明");
        server.user(userid).put("headimgurl", System.getProperty("app.server") + "/img/head.jpg");
        long vipUntil = System.currentTimeMillis() / 1000 + 86400 * 40;
        server.user(userid).put("vipTime", String.valueOf(vipUntil));
        String vipDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(vipUntil * 1000));
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity centre = controller.get();
        // Right after setup the nickname still shows the unset text while the VIP day is waited
        // for; only after pause and resume does the server's nickname appear.
        assertEquals("未设置昵称", centre.nicknameView.getText().toString());
        assertTrue(waitFor(() -> vipDate.equals(centre.vipTimeView.getText().toString())));
        controller.pause().resume();
        assertEquals("小明", centre.nicknameView.getText().toString());
        // A drawable is present even before loading ends; the wait below is for the loaded
        // GlideDrawable.
        assertTrue(centre.avatarView.getDrawable() != null); // the placeholder while the stand-in's image loads
        assertTrue(waitFor(() -> centre.avatarView.getDrawable() instanceof GlideDrawable));

        centre.avatarView.performClick();
        nextStarted(centre, SetHeadActivity.class);
        // Taps within 800 ms of lastClickTime are ignored, so moving it back lets the next tap
        // through.
        centre.lastClickTime -= 800; // the 800 ms tap guard has passed
        centre.accountView.performClick();
        nextStarted(centre, SetHeadActivity.class);
        centre.lastClickTime -= 800;
        centre.nicknameView.performClick();
        nextStarted(centre, SetNicknameActivity.class);
        // The VIP row closes the centre.
        centre.vipLayout.performClick();
        assertTrue(centre.isFinishing());
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 4000 pixels of height leaves room for the
        // cells used.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    private static View cell(SetHeadActivity head, int index) {
        RecyclerView grid = head.recyclerView;
        // The avatar view inside the bound cell at index; needs layOut first.
        return grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.head_item_head);
    }

    @Test
    public void avatarPickIsSavedAndSentWhenTheScreenCloses() throws Exception {
        String userid = signedInUser("device-avatar");
        HeadBORGActivity borg = Robolectric.buildActivity(HeadBORGActivity.class).setup().get();
        borg.girlButton.performClick();
        Intent open = nextStarted(borg, SetHeadActivity.class);
        // The girl choice travels as the isGril extra, and the choice screen closes itself.
        assertTrue(open.getBooleanExtra("isGril", false));
        assertTrue(borg.isFinishing());

        // The picker is built from that same intent so it receives the extra.
        ActivityController<SetHeadActivity> controller = Robolectric.buildActivity(SetHeadActivity.class, open).setup();
        SetHeadActivity head = controller.get();
        assertEquals(26, head.recyclerView.getAdapter().getItemCount());
        assertEquals(head.girlHeadIds, head.adapter.headIds); // the list chosen, not the boy list of no stored avatar
        assertEquals(R.drawable.btn_girl_checked, shadowOf(head.girlButton.getBackground()).getCreatedFromResId());
        layOut(head);
        // The first cell of the list carries the VIP badge.
        View vipBadge = head.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_item_vip);
        assertEquals(View.VISIBLE, vipBadge.getVisibility());

        // Cell 8 is stored locally at once, but no 1007 request goes out yet.
        cell(head, 8).performClick();
        assertEquals("girlhead003", pref("UserHeadUrl"));
        assertFalse(server.codes().contains("1007"));
        head.boyButton.performClick(); // only looked at the other list
        // Closing the screen sends the pick: the record gets the avatar name, and a 1003 request
        // follows the 1007.
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> "girlhead003".equals(server.user(userid).get("headimgurl"))
                && server.codes().lastIndexOf("1003") > server.codes().indexOf("1007")));
        // The 1007 body carries the avatar name as a JSON image field.
        assertTrue(server.requests().get(server.codes().indexOf("1007")).contains("\"image\":\"girlhead003\""));
    }

    @Test
    public void vipAvatarsAreRefusedToANonMember() throws Exception {
        String userid = signedInUser("device-avatar-gate");
        ActivityController<SetHeadActivity> controller = Robolectric.buildActivity(SetHeadActivity.class).setup();
        SetHeadActivity head = controller.get();
        layOut(head);
        // Cells 0 to 5 are all refused to a non-member; the toast is reset each time so an old one
        // cannot pass.
        for (int i = 0; i < 6; i++) {
            ShadowToast.reset();
            cell(head, i).performClick();
            assertEquals("开通会员后才能使用这个头像哦", ShadowToast.getTextOfLatestToast());
        }
        // A refused pick marks nothing changed and stores nothing, so closing sends no 1007.
        assertFalse(head.headChanged);
        assertEquals("", pref("UserHeadUrl"));
        controller.pause().stop().destroy();
        assertFalse(server.codes().contains("1007"));

        String paid = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        server.user(userid).put("vipTime", paid); // paid, by the test alone
        // fetchUserInfo is called directly to pull the new vipTime into preferences.
        new WebAccess(app()).fetchUserInfo();
        assertTrue(waitFor(() -> paid.equals(pref("VipTime"))));
        SetHeadActivity member = Robolectric.buildActivity(SetHeadActivity.class).setup().get();
        layOut(member);
        // With no girl extra the boy list is shown, and its first cell is now accepted.
        cell(member, 0).performClick();
        assertEquals("boyheadvip01", pref("UserHeadUrl"));
    }

    @Test
    public void nicknameRandomNameIsSavedOnServerAndLocally() throws Exception {
        String userid = signedInUser("device-nickname");
        SetNicknameActivity nick = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        assertEquals("未设置昵称", nick.nicknameEdit.getText().toString());
        nick.clearLayout.performClick();
        // The tap must be followed by a 1005 request and a new name in the box.
        assertTrue(waitFor(() -> server.codes().contains("1005") && !"未设置昵称".equals(nick.nicknameEdit.getText().toString())));
        String name = nick.nicknameEdit.getText().toString();

        nick.confirmButton.performClick();
        // Confirm must save the name in preferences and close the screen; the server record must
        // hold it too.
        assertTrue(waitFor(() -> name.equals(pref("userNickName")) && nick.isFinishing()));
        assertEquals(name, server.user(userid).get("nickname"));
    }

    @Test
    public void nicknameTheServerRefusesKeepsTheScreenOpen() throws Exception {
        String userid = signedInUser("device-nickname-refused");
        SetNicknameActivity nick = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        // Blank text passes the local checks, but the server refuses it: the screen stays, nothing
        // is stored and the server keeps its default name built from the user id.
        nick.nicknameEdit.setText("  ");
        ShadowToast.reset();
        nick.confirmButton.performClick();
        assertTrue(waitFor(() -> "更新昵称失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(nick.isFinishing());
        assertEquals("", pref("userNickName"));
        assertEquals("用户" + userid, server.user(userid).get("nickname"));
    }

    @Test
    public void nicknameChecksAndTheInputMethodResult() throws Exception {
        signedInUser("device-nickname-checks");
        SetNicknameActivity nick = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        // Empty text gets its own toast before the character check runs.
        nick.nicknameEdit.setText("");
        ShadowToast.reset();
        nick.confirmButton.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Each string holds an ASCII or full-width punctuation mark; all are refused locally, and
        // none of these inputs sends a 1006 request.
        for (String bad : new String[] {"小明!", "a@b", "你好，", "【猫】"}) {
            nick.nicknameEdit.setText(bad);
            ShadowToast.reset();
            nick.confirmButton.performClick();
            assertEquals("昵称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(server.codes().contains("1006"));
        assertFalse(nick.isFinishing());

        Intent ime = new Intent().putExtra("result_extra_ime_output_text", "小红");
        // Request code 66 with RESULT_OK and the text under result_extra_ime_output_text must
        // replace the box contents.
        nick.onActivityResult(66, Activity.RESULT_OK, ime);
        assertEquals("小红", nick.nicknameEdit.getText().toString());
        // Tapping nicknameLayout closes the editor.
        nick.nicknameLayout.performClick();
        assertTrue(nick.isFinishing());
    }
}
