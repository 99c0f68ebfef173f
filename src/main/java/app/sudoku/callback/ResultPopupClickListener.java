/*
 * Handles the back button of the score popup. The level popup is built only when
 * AchievementInfoCallback has flagged a change and both the new key (lastSound) and the old key
 * (lastAction) are non-empty. It then inflates a full-screen popup into exitPopup, draws the old
 * level, posts the new level one second later and animates the progress circle between them.
 * Otherwise the activity is finished. PopupDismissListener closes the popup and clears exitPopup;
 * clicks while it is still showing are ignored.
 */
package app.sudoku.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.Logger;
import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：成绩弹窗返回按钮的点击监听，等级有变化时显示等级弹窗，否则关闭页面
 */
public class ResultPopupClickListener implements View.OnClickListener {
    public final SudokuActivity activity;

    public ResultPopupClickListener(SudokuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pendingFlag is set by AchievementInfoCallback, so if that reply has not arrived before
        // the click, the page finishes without a level popup.
        if (activity.pendingFlag) {

            NetUtil.appendAndLog(
                    NetUtil.newBuilder("isShowAB:")
                            .append(activity.pendingFlag)
                            .append("...")
                            .append(activity.lastSound)
                            .append(" ..."),
                    activity.lastAction,
                    "ADGN");
            if (activity.lastSound != null && !"".equals(activity.lastSound)) {
                if (activity.lastAction != null && !"".equals(activity.lastAction)) {
                    // ita is the saved old key and itm the new key, both in the "first_second"
                    // form built from levelDetail.
                    String ita = activity.lastAction;
                    String itm = activity.lastSound;
                    // Stops a second popup from stacking on repeated clicks; returning here also
                    // keeps the activity open.
                    if (activity.exitPopup != null && activity.exitPopup.isShowing()) {
                        Logger.logInfo("SCD", "popwindow在显示中,被return");
                        return;
                    }
                    LayoutInflater layInf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View inflate = NetUtil.inflateView(layInf, R.layout.activity_sudoku_result, null, true, true);
                    activity.exitPopup = new PopupWindow(inflate,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    CircleProgressView progressView = (CircleProgressView) NetUtil.findPopupView(0, activity.exitPopup, inflate, R.id.cpv_view);
                    ImageView iv_level1 = inflate.findViewById(R.id.iv_level1);
                    ImageView iv_level2 = inflate.findViewById(R.id.iv_level2);
                    ImageView iv_level3 = inflate.findViewById(R.id.iv_level3);
                    ImageView iv_level4 = inflate.findViewById(R.id.iv_level4);
                    ImageView iv_level5 = inflate.findViewById(R.id.iv_level5);
                    ImageView iv_level6 = inflate.findViewById(R.id.iv_level6);
                    TextView tv_level = inflate.findViewById(R.id.tv_level);
                    // 关卡状态根据 ab 数据更新，值为 "a_b" 形式的字符串
                    activity.updateProgressView(ita, progressView, iv_level1, iv_level2, iv_level3, iv_level4, iv_level5, iv_level6, tv_level);
                    activity.uiHandler.postDelayed(
                            new ProgressUpdateRunnable(
                                    activity, itm, progressView, iv_level1, iv_level2, iv_level3, iv_level4, iv_level5, iv_level6, tv_level
                            )
                            , 1000);
                    // Each key must contain an underscore; without one, index 1 throws
                    // ArrayIndexOutOfBoundsException, which nothing here catches.
                    String ga = ita.split("_")[0];
                    String ap = ita.split("_")[1];
                    String despre = itm.split("_")[0];
                    String despost = itm.split("_")[1];
                    NetUtil.appendAllAndLog(
                            NetUtil.concatBuilder("ab数据????", ga, "...", ap, "..."),
                            despre,
                            "...",
                            despost,
                            "ADGN");
                    if ("".equals(ga) || "".equals(ap) || "".equals(despre) || "".equals(despost)) {
                        Logger.logInfo("ADGN", "ab有空的????");
                    } else {
                        // The same first part means only the second part moved; when both second
                        // parts are also equal, no progress animation is started.
                        if (ga.equals(despre)) {
                            if (!despost.equals(ap)) {
                                int i = 0, j;
                                // If ap fails to parse, i stays 0 and j is set to 0; if only
                                // despost fails, i keeps its parsed value and j is 0.
                                try {
                                    i = Integer.parseInt(ap);
                                    j = Integer.parseInt(despost);
                                } catch (Exception e) {
                                    j = 0;

                                }
                                // Example: ap "2" and despost "5" give z 3 and
                                // animateProgress(view, 1, 3); ap "5" and despost "2" give z -3
                                // and animateProgress(view, 0, 1).
                                int z = j - i;
                                if (z > 0) {
                                    if ((i - 1) < 0) {
                                        activity.animateProgress(progressView, 0, z);
                                    } else {
                                        activity.animateProgress(progressView, i - 1, z);
                                    }
                                } else {
                                    if ((j - 1) < 0) {
                                        activity.animateProgress(progressView, 0, 0);
                                    } else {
                                        activity.animateProgress(progressView, 0, j - 1);
                                    }
                                }
                            }
                        } else {
                            // The first part changed, so i is lowered by one (floored at 0) before
                            // the call is chosen, and the badge animation is posted afterwards.
                            int i = 0, j;
                            try {
                                i = Integer.parseInt(ap);
                                j = Integer.parseInt(despost);

                            } catch (Exception e) {
                                j = 0;

                            }
                            // Example: ap "4" and despost "2" give z -2, i drops to 3 and then 2,
                            // so the call is animateProgress(view, 2, 4); ap "1" and despost "3"
                            // give z 2 and animateProgress(view, 0, 2).
                            int z = j - i;
                            if ((i - 1) < 0) {
                                i = 0;
                            } else {
                                i = i - 1;
                            }
                            if (z > 0) {
                                activity.animateProgress(progressView, i, z);
                            } else {
                                if ((i - 1) < 0) {
                                    i = 0;
                                } else {
                                    i = i - 1;
                                }
                                activity.animateProgress(progressView, i, 6 - i);
                            }
                            // Swaps and animates the first level image half a second after the
                            // click, before the one-second progress repaint.
                            activity.uiHandler.postDelayed(new ImageAnimationRunnable(activity, itm, iv_level1), 500);

                        }

                    }
                    // Tapping anywhere on the main layout dismisses the popup and clears
                    // exitPopup.
                    RelativeLayout layout_main = inflate.findViewById(R.id.layout_main);

                    layout_main.setOnClickListener(new PopupDismissListener(activity));
                    try {
                        // A failure to show is only logged; the activity is not finished in that
                        // case either.
                        activity.exitPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } catch (Exception e) {
                        NetUtil.logException(e, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");

                    }
                    // Returning keeps the activity open beneath the level popup instead of
                    // finishing it.
                    return;
                }
            }
            // Reached when the flag is set but either key is null or empty, for example when no
            // level key had been saved for this user.
            Logger.logInfo("ADGN", "true...finish");
            activity.finish();
        } else {
            Logger.logInfo("ADGN", "false...finish");
            activity.finish();
        }
    }
}
