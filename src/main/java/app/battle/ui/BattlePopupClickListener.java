/*
 * Decides what a click does at the end of a battle. If BattleAchievementCallback armed a level
 * change (started is true), it shows a full-screen popup that moves from the old level pair to the
 * new one; otherwise it finishes the activity. The popup first draws the old pair's stage. A
 * posted BattleProgressRunnable redraws it with the new pair one second later, while startAnim
 * drives the progress circle. When the level part changes, BattleAnimationRunnable swaps the badge
 * after half a second. Tapping the background dismisses the popup, and started is cleared so the
 * next click finishes the screen.
 */
package app.battle.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import app.net.NetUtil;
import app.core.Logger;

public class BattlePopupClickListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattlePopupClickListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.started) {
            NetUtil.appendAndLog(NetUtil.newBuilder("isShowAB:").append(activity.started).append("...").append(activity.currentHint).append(" ..."), activity.lastHint, "ADGN");
            // A null or empty new pair leaves nothing to animate to, so the screen closes.
            if (activity.currentHint == null || "".equals(activity.currentHint)) {
                Logger.logInfo("ADGN", "true...finish");
                activity.finish();
                return;
            }
            String pendingHintCheck = activity.lastHint;
            if (pendingHintCheck == null || "".equals(pendingHintCheck)) {
                Logger.logInfo("ADGN", "true...finish");
                activity.finish();
                return;
            }
            // abText takes the old pair from lastHint, and abHint takes the new pair from
            // currentHint.
            String abText = activity.lastHint;
            String abHint = activity.currentHint;
            // Stops a second popup from stacking on one that is showing; started stays true here,
            // so a later click can still open it.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                Logger.logInfo("SCD", "popwindow\u5728\u663e\u793a\u4e2d,\u88abreturn");
                return;
            }
            View contentView = NetUtil.inflateView((LayoutInflater) activity.getSystemService("layout_inflater"), R.layout.activity_layout, null, true, true);
            // -1 for both width and height is MATCH_PARENT, so the popup covers the window.
            activity.popupWindow = new PopupWindow(contentView, -1, -1);
            CircleProgressView nextProgress = (CircleProgressView) NetUtil.findPopupView(0, activity.popupWindow, contentView, R.id.progress_circle);
            ImageView part1 = (ImageView) contentView.findViewById(R.id.part1);
            ImageView part2 = (ImageView) contentView.findViewById(R.id.part2);
            ImageView part3 = (ImageView) contentView.findViewById(R.id.part3);
            ImageView part4 = (ImageView) contentView.findViewById(R.id.part4);
            ImageView part5 = (ImageView) contentView.findViewById(R.id.part5);
            ImageView part6 = (ImageView) contentView.findViewById(R.id.part6);
            TextView txt_view = (TextView) contentView.findViewById(R.id.txt_view);
            // The stage view is first drawn for the old pair, and the runnable posted next redraws
            // it for the new pair one second later.
            activity.showStageProgress(abText, nextProgress, part1, part2, part3, part4, part5, part6, txt_view);
            activity.timerHandler.postDelayed(new BattleProgressRunnable(activity, abHint, nextProgress, part1, part2, part3, part4, part5, part6, txt_view), 1000L);
            // Both pairs are split on "_" into level and sub-level: for old "2_3" and new "2_5",
            // hint is "2", hintLevel "3", text "2" and textLevel "5".
            String hint = abText.split("_")[0];
            String hintLevel = abText.split("_")[1];
            String text = abHint.split("_")[0];
            String textLevel = abHint.split("_")[1];
            NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab\u6570\u636e????", hint, "...", hintLevel, "..."), text, "...", textLevel, "ADGN");
            if (!"".equals(hint) && !"".equals(hintLevel) && !"".equals(text) && !"".equals(textLevel)) {
                // Same level part means only the sub-level moved, so only the circle animates and
                // no badge swap is scheduled.
                if (hint.equals(text)) {
                    if (!textLevel.equals(hintLevel)) {
                        int i = 0;
                        int s = 0;
                        // If parsing fails, any value not yet parsed stays 0.
                        try {
                            i = Integer.parseInt(hintLevel);
                            s = Integer.parseInt(textLevel);
                        } catch (Exception e) {
                        }
                        // Example: old 2_3 to new 2_5 gives i1 = 2 and i2 = 2, so startAnim gets
                        // (2, 2). A drop from 2_5 to 2_3 gives i1 = -2 and takes the else branch
                        // with startAnim(0, s - 1 = 2).
                        int i1 = s - i;
                        if (i1 > 0) {
                            int i2 = i - 1;
                            if (i2 < 0) {
                                i2 = 0;
                            }
                            activity.startAnim(nextProgress, i2, i1);
                        } else {
                            int i2 = s - 1;
                            if (i2 < 0) {
                                i2 = 0;
                            }
                            activity.startAnim(nextProgress, 0, i2);
                        }
                    }
                } else {
                    // Different level part: i2 is the old sub-level minus one, floored at 0.
                    int i = 0;
                    int s = 0;
                    try {
                        i = Integer.parseInt(hintLevel);
                        s = Integer.parseInt(textLevel);
                    } catch (Exception e) {
                    }
                    int i1 = s - i;
                    int i2 = i - 1;
                    if (i2 < 0) {
                        i2 = 0;
                    }
                    // Example: old 1_2 to new 2_5 gives i1 = 3, i2 = 1 and startAnim(1, 3). Old
                    // 1_4 to new 2_2 gives i1 = -2 and i2 = 3, so i3 = 2 and startAnim(2, 4).
                    if (i1 > 0) {
                        activity.startAnim(nextProgress, i2, i1);
                    } else {
                        int i3 = i2 - 1;
                        if (i3 < 0) {
                            i3 = 0;
                        }
                        activity.startAnim(nextProgress, i3, 6 - i3);
                    }
                    // The badge swap is scheduled only in this branch, where the level part
                    // changed.
                    activity.timerHandler.postDelayed(new BattleAnimationRunnable(activity, abHint, part1), 500L);
                }
            } else {
                // An empty part in either pair skips all animation, but the popup is still shown
                // below.
                Logger.logInfo("ADGN", "ab\u6709\u7a7a\u7684????");
            }
            RelativeLayout parentLayout = (RelativeLayout) contentView.findViewById(R.id.parentview);
            parentLayout.setOnClickListener(new BattlePopupDismissListener(activity));
            try {
                // The popup is anchored at the top centre of the decor view; a failure to show is
                // logged, and started is still cleared afterwards.
                activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
                NetUtil.logException(e, NetUtil.newBuilder("popwindow\u5728\u663e\u793a\u9519\u8bef:"), "SCD");
            }
            // The level change has been shown once, so the next click closes the screen.
            activity.started = false;
            return;
        }
        // With no level change armed, the click simply closes the activity.
        Logger.logInfo("ADGN", "false...finish");
        activity.finish();
    }
}
