/*
 * Robolectric tests of the more menu, the membership status it derives from the server's vipTime,
 * the app's pay buttons and the QR pay screen that polls for a changed vipTime. Each test
 * registers and signs in a fresh user, then edits that user's server record through
 * server.user(...) to play the part of a payment, so no money moves. Helpers read the
 * SharedPrefsStrList preferences, turn Unix seconds into yyyy-MM-dd days to build the expected
 * status text and check which screens were started. The QR tests count the screen's poll answers
 * through its myint field and move the main looper's clock by hand between polls.
 */
package com.dalvetro.jimmythinking.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.core.AppStateTracker;
import app.core.VipUtil;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.Features.QRpayActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.SetGradeActivity;
import com.dalvetro.jimmythinking.UserYSXYActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** More menu, VIP status, WeChat login button, app pay and QR pay against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndPayTest extends AppTestBase {
    /**
     * One day in seconds, the unit vipTime is kept in.
     */
    private static final long DAY = 24 * 3600;

    private static String pref(String key) {
        return app().getSharedPreferences("SharedPrefsStrList", 0).getString(key, "");
    }

    private static String day(long unixSeconds) {
        // Seconds times 1000 give the millisecond Date, formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(unixSeconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String signedInUser(String device) throws Exception {
        String userid = registerUser(device);
        signIn(userid);
        // Without this, each screen built would start the splash first.
        AppStateTracker.getInstance().appState = 1; // the app was started from its launcher screen
        return userid;
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails when no start is pending rather than throwing on a null intent.
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    /** Opens the menu as the app does and waits for the 1003 answer to be shown. */
    private static MenuMoreActivity menuWithVipText() {
        MenuMoreActivity menu = Robolectric.buildActivity(MenuMoreActivity.class).setup().get();
        // A null vipTimeText means the status has not been shown yet, so the menu is polled until
        // the field is set.
        assertTrue(waitFor(() -> menu.vipTimeText != null));
        return menu;
    }

    private static int background(View view) {
        // The resource id the background drawable was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuShowsStatusAndOpensItsScreens() throws Exception {
        signedInUser("device-menu");
        MenuMoreActivity menu = menuWithVipText();
        // A fresh user's vipTime gives the no-membership text and the open-membership background.
        assertEquals("您还不是会员", menu.vipTimeText.getText().toString());
        assertEquals(R.drawable.btn_open_vip, background(menu.payButton));

        menu.copyWechatText.performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only checks that something was copied; the copied text itself is not pinned.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        assertEquals("已复制,请前往微信搜索公众号", ShadowToast.getTextOfLatestToast());

        menu.gradeButton.performClick();
        assertEquals(SetGradeActivity.class.getName(), nextStarted(menu));
        menu.privacyText.performClick();
        // The privacy and agreement links open the same screen, told apart by the content extra
        // "ys" or "xy".
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        assertEquals(UserYSXYActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("ys", privacy.getStringExtra("content"));
        menu.userAgreementText.performClick();
        assertEquals("xy", shadowOf(menu).getNextStartedActivity().getStringExtra("content"));
        menu.payButton.performClick();
        assertEquals(PayActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void wechatLoginWithoutWechatAsksToInstallIt() throws Exception {
        signedInUser("device-wechat");
        MenuMoreActivity menu = Robolectric.buildActivity(MenuMoreActivity.class).setup().get();
        menu.wechatButton.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipDecisionNeverExpiredActiveLifetime() throws Exception {
        String userid = signedInUser("device-vip-states");
        // Four vipTime values in order: zero, three days past, thirty days ahead and one fixed
        // large value shown with its own text in place of a day.
        String[][] cases = {
                {"0", "您还不是会员"},
                {String.valueOf(now() - 3 * DAY), "会员过期:" + day(now() - 3 * DAY)},
                {String.valueOf(now() + 30 * DAY), "会员期限: " + day(now() + 30 * DAY)},
                {"4733481601", "会员期限: 永久会员"},
        };
        // Only the future date and the large value count as active.
        boolean[] active = {false, false, true, true};
        for (int i = 0; i < cases.length; i++) {
            // The record changes before each new menu, so each menu fetches that case's value;
            // earlier menus are left open.
            server.user(userid).put("vipTime", cases[i][0]);
            MenuMoreActivity menu = menuWithVipText();
            assertEquals(cases[i][1], menu.vipTimeText.getText().toString());
            assertEquals(active[i], VipUtil.isVipActive());
            // Only the expired case, index 1, colours the status text #FF5329.
            assertEquals(i == 1, menu.vipTimeText.getCurrentTextColor() == Color.parseColor("#FF5329"));
            // Only a user who never had a membership gets the open background; expired, active and
            // lifetime all get the renew one.
            assertEquals(i == 0 ? R.drawable.btn_open_vip : R.drawable.btn_renew_vip, background(menu.payButton));
        }
    }

    @Test
    public void payButtonsAskTheServerForAnOrderThatStaysUnpaid() throws Exception {
        String userid = signedInUser("device-pay");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Each button must make the server record an order whose fee lands in lastOrderFee, 80
        // here and 60 for the other.
        pay.pay80Button.performClick();
        assertTrue(waitFor(() -> "80".equals(server.user(userid).get("lastOrderFee"))));
        // the order's PayReq reaches the WeChat SDK, which refuses it here (no WeChat app to check against)
        assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed"))));
        pay.pay60Button.performClick();
        assertTrue(waitFor(() -> "60".equals(server.user(userid).get("lastOrderFee"))));
        // Placing orders leaves vipTime at 0, so neither order counts as paid.
        assertEquals("0", server.user(userid).get("vipTime"));
        pay.closeLayout.performClick();
        assertTrue(pay.isFinishing());
    }

    /** Starts the QR pay screen for a user whose stored VipTime matches the server's. */
    private static QRpayActivity qrPay(String userid, String vipTime) {
        server.user(userid).put("vipTime", vipTime);
        // Server and stored VipTime get the same value, so the screen starts with no change to
        // find.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("VipTime", vipTime).commit();
        QRpayActivity qr = Robolectric.buildActivity(QRpayActivity.class).setup().get();
        // The ready view shows and the error text is hidden as soon as setup returns.
        assertEquals(View.VISIBLE, qr.qrReadyView.getVisibility());
        assertEquals(View.GONE, qr.qrErrorText.getVisibility());
        return qr;
    }

    /** Waits for the unchanged answer that makes the poll count n, then lets the 2 s until the next poll pass. */
    private static void answered(QRpayActivity qr, int n) {
        // Waiting for at least n, not exactly n, still passes if the count has already moved on.
        assertTrue(waitFor(() -> qr.myint >= n));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void unpaidQrPayKeepsPollingUntilTheRetryView() throws Exception {
        String userid = signedInUser("device-qr-unpaid");
        QRpayActivity qr = qrPay(userid, "0");
        // The code is loaded through Glide; the wait ends once the current drawable is a
        // GlideBitmapDrawable holding the bitmap.
        assertTrue(waitFor(() -> qr.qrImageView.getDrawable() != null
                && qr.qrImageView.getDrawable().getCurrent() instanceof GlideBitmapDrawable));
        Bitmap code = ((GlideBitmapDrawable) qr.qrImageView.getDrawable().getCurrent()).getBitmap();
        // The ARGB pixels are copied row by row, with the width as stride, so ZXing's QR reader
        // can decode the pay page address.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String payPage = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The address is the app.server property plus the pay path, the user id and payType xtc.
        assertEquals(System.getProperty("app.server") + "/wechat/allpay/pay.php?userid=" + userid + "&payType=xtc", payPage);
        View repeat = qr.findViewById(R.id.repeat_layout);
        // Polls 0 through 60 keep the retry view hidden: 61 rounds of two seconds, about two
        // minutes.
        for (int n = 0; n <= 60; n++) {
            answered(qr, n);
            assertEquals(View.GONE, repeat.getVisibility());
        }
        assertTrue(waitFor(() -> repeat.getVisibility() == View.VISIBLE));
        // Polling stops at 61 unchanged answers and the QR image turns INVISIBLE, not GONE, so its
        // space is kept.
        assertEquals(61, qr.myint);
        assertEquals(View.INVISIBLE, qr.qrImageView.getVisibility());
        // Running out of polls neither closes the screen nor touches the stored VipTime or the
        // membership.
        assertFalse(qr.isFinishing());
        assertEquals("0", pref("VipTime"));
        assertFalse(VipUtil.isVipActive());

        // Retry shows the QR again and restarts the count, whose first answer brings it to 1.
        qr.findViewById(R.id.btn_repeat).performClick();
        assertEquals(View.GONE, repeat.getVisibility());
        assertEquals(View.VISIBLE, qr.qrImageView.getVisibility());
        assertTrue(waitFor(() -> qr.myint == 1));
    }

    @Test
    public void qrPaySucceedsOnlyWhenTheServerVipTimeChanges() throws Exception {
        String userid = signedInUser("device-qr-paid");
        QRpayActivity qr = qrPay(userid, "0");
        answered(qr, 0);
        assertTrue(waitFor(() -> qr.myint >= 1)); // no poll on its way now: the next one waits its 2 s
        assertFalse(qr.isFinishing());
        // A year from now, the value the server will report after the payment.
        long paidUntil = now() + 365 * DAY;
        server.user(userid).put("vipTime", String.valueOf(paidUntil)); // the payment, made by the test alone
        // The next poll sees the new vipTime and stores it as VipTime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> String.valueOf(paidUntil).equals(pref("VipTime"))));
        // A change from 0 gives this toast; the second half starts from a paid date and expects
        // the other toast text.
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("会员期限: " + day(paidUntil), qr.vipStatusText.getText().toString());
        // One more second after success closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(qr.isFinishing());

        long renewedUntil = paidUntil + 365 * DAY;
        // Renewing starts a fresh QR screen with the paid date on both sides, so only a later date
        // counts as a change.
        QRpayActivity renew = qrPay(userid, String.valueOf(paidUntil));
        assertTrue(waitFor(() -> renew.myint >= 0));
        server.user(userid).put("vipTime", String.valueOf(renewedUntil));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> String.valueOf(renewedUntil).equals(pref("VipTime"))));
        assertEquals("会员续费成功", ShadowToast.getTextOfLatestToast());
    }
}
