/*
 * Opens small standalone screens with Robolectric and checks what they show and store: the rule
 * pages, the rest reminders, the mobile-data confirmation and two test screens. open() builds each
 * activity from an intent with at most one extra, and pref() reads back the string preferences the
 * screens write. appState is set to 1 before each test so that screens build as part of a running
 * app.
 */
package com.dalvetro.jimmythinking.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.HwWebConfirmActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RuleActivity;
import com.dalvetro.jimmythinking.RuleCal15Activity;
import com.dalvetro.jimmythinking.RuleInsActivity;
import com.dalvetro.jimmythinking.RulePrewordActivity;
import com.dalvetro.jimmythinking.RuleSudokuActivity;
import com.dalvetro.jimmythinking.TestImageActivity;
import com.dalvetro.jimmythinking.TestProcessActivity;
import com.dalvetro.jimmythinking.XTCNeedMoreRestActivity;
import com.dalvetro.jimmythinking.XTCRestActivity;

import app.core.AppStateTracker;
import app.util.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rule pages, rest reminders, the mobile-data confirm and the test screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    @Before
    public void appRunning() {
        AppStateTracker.getInstance().appState = 1;
    }

    /**
     * A String value is put as a string extra, and any other non-null value is cast to Integer, so
     * only String or Integer may be passed. A null value adds no extra, which lets screens without
     * extras be opened with (null, null).
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, String key, Object value) {
        Intent intent = new Intent(app(), type);
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value != null) {
            intent.putExtra(key, (Integer) value);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String pref(String key) {
        return AppUtils.getPrefString(app(), key, "");
    }

    @Test
    public void eachRuleHasItsOwnImageOnItsGameBackgroundAndEveryRulePageCloses() {
        // Ten rule names are paired by index with the background each should use. The first four
        // backgrounds are given as numeric ids, and the rest are drawables shared within one game.
        String[] rules = {"Cal", "insM", "sudoku", "preWord", "InsNum", "InsWord", "InsChenyu", "InsPome", "SudokuRule", "SudokuOpt"};
        int[] backgrounds = {0x7f080091, 0x7f080096, 0x7f0800a6, 0x7f0800aa, R.drawable.rule_bg_ins, R.drawable.rule_bg_ins,
                R.drawable.rule_bg_ins, R.drawable.rule_bg_ins, R.drawable.rule_bg_sudoku, R.drawable.rule_bg_sudoku};
        Set<Integer> images = new HashSet<>();
        for (int i = 0; i < rules.length; i++) {
            RuleActivity rule = open(RuleActivity.class, "rule", rules[i]).get();
            // Each known rule must resolve to a non-zero image. The set size check after the loop
            // requires ten distinct images, so no two rules may share one.
            assertNotEquals(rules[i], 0, rule.ruleImageRes);
            images.add(rule.ruleImageRes);
            assertEquals(rules[i], backgrounds[i], rule.ruleBgRes);
        }
        assertEquals(rules.length, images.size());
        assertTrue(images.containsAll(List.of(0x7f0801c6, 0x7f0801ce, 0x7f0801e2, 0x7f0801d8)));
        // An unknown rule name leaves the background id at 0.
        assertEquals(0, open(RuleActivity.class, "rule", "other").get().ruleBgRes);

        // Checks that the InsNum background id is actually applied to ruleBgImage, not only held
        // in the field.
        RuleActivity rule = open(RuleActivity.class, "rule", "InsNum").get();
        assertEquals(R.drawable.rule_bg_ins, shadowOf(rule.ruleBgImage.getBackground()).getCreatedFromResId());
        // Every rule page variant must finish when its closeLayout is tapped.
        for (Activity page : List.of(rule, open(RuleCal15Activity.class, "rule", "x").get(), open(RuleInsActivity.class, "rule", "x").get(),
                open(RulePrewordActivity.class, "rule", "x").get(), open(RuleSudokuActivity.class, "rule", "x").get())) {
            page.findViewById(R.id.closeLayout).performClick();
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
    }

    @Test
    public void restReminderRecordsTheRestOrJustCloses() {
        // times 1 is the optional reminder. restMode is false on opening and true once the screen
        // is destroyed, and no rest time is stored.
        ActivityController<XTCRestActivity> first = open(XTCRestActivity.class, "times", 1);
        XTCRestActivity rest = first.get();
        assertEquals("小朋友,您已经连续使用超过10分钟了,要不要休息下?", rest.messageText.getText().toString());
        assertFalse(XTCRestActivity.restMode);
        rest.restButton.performClick();
        assertTrue(rest.isFinishing());
        first.pause().stop().destroy();
        assertTrue(XTCRestActivity.restMode);
        assertEquals("", pref("lastRestTime"));

        // times 2 is the forced reminder: its options are hidden and only the skip button remains.
        XTCRestActivity forced = open(XTCRestActivity.class, "times", 2).get();
        assertEquals("小朋友,您已经连续使用20分钟了,休息一下吧.", forced.messageText.getText().toString());
        assertEquals(View.GONE, forced.optionsLayout.getVisibility());
        assertFalse(XTCRestActivity.restMode);
        // the remaining button records the rest and closes every screen; the exit itself comes with onDestroy
        long before = System.currentTimeMillis() / 1000;
        forced.skipButton.performClick();
        long restTime = Long.parseLong(pref("lastRestTime"));
        assertTrue(before <= restTime && restTime <= System.currentTimeMillis() / 1000);
        assertTrue(waitFor(forced::isFinishing));
        assertTrue(forced.exitOnDestroy);
        assertEquals("2", pref("lastContinuousLearning"));
    }

    @Test
    public void needMoreRestShowsMinutesLeftAndItsOkLeaves() {
        // The rest started 250 s ago. Of a 10-minute (600 s) rest, 350 s remain, which the screen
        // shows as 6 minutes.
        AppUtils.saveStringList(app(), "lastRestTime", String.valueOf(System.currentTimeMillis() / 1000 - 250));
        AppUtils.saveStringList(app(), "lastContinuousLearning", "2");
        XTCNeedMoreRestActivity more = open(XTCNeedMoreRestActivity.class, null, null).get();
        assertEquals("还需休息 6 分钟", more.minutesText.getText().toString());
        assertEquals("  小朋友,您已经连续使用超过20分钟了,休息10分钟再来哦.", more.tipText.getText().toString());
        more.okButton.performClick();
        assertTrue(waitFor(more::isFinishing));
        // The OK button ends the same way as the forced reminder: the screen finishes with
        // exitOnDestroy set.
        assertTrue(more.exitOnDestroy);
    }

    @Test
    public void mobileDataConfirmStoresConsent() {
        HwWebConfirmActivity confirm = open(HwWebConfirmActivity.class, null, null).get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Consent is stored as the string "true" under canUseMobile, and the screen then finishes.
        assertEquals("true", pref("canUseMobile"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void testScreensShowImageAndProcesses() {
        TestImageActivity image = open(TestImageActivity.class, null, null).get();
        assertNotNull(((ImageView) image.findViewById(R.id.test_image_imageView)).getDrawable());

        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Two processes belong to another package (importance 400 and 300), and one is this app at
        // 100. The processes report must start with "2..." and name the other package.
        ActivityManager.RunningAppProcessInfo background = process("com.example.music", 400, "com.example.music");
        ActivityManager.RunningAppProcessInfo service = process("com.example.music:play", 300, "com.example.music");
        ActivityManager.RunningAppProcessInfo front = process(app().getPackageName(), 100, app().getPackageName());
        shadowOf(am).setProcesses(List.of(background, service, front));

        TestProcessActivity screen = open(TestProcessActivity.class, null, null).get();
        TextView result = screen.resultText;
        screen.pathButton.performClick();
        assertEquals(app().getPackageName(), result.getText().toString());
        screen.processesButton.performClick();
        assertTrue(result.getText().toString().startsWith("2..."));
        assertTrue(result.getText().toString().contains("com.example.music"));
        // the host keeps every process alive, so none is reported killed
        screen.killButton.performClick();
        assertEquals("[]", result.getText().toString());
        // Refreshing the path shows the package name again, replacing the kill report.
        screen.refreshPathButton.performClick();
        assertEquals(app().getPackageName(), result.getText().toString());
    }

    /**
     * Builds one process entry with a single package. Importance follows the platform scale, where
     * 100 is foreground, 300 service and 400 background.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance, String pkg) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        info.pkgList = new String[] {pkg};
        return info;
    }
}
