/*
 * Decides what a click does on the sudoku board screen. When hintShown is true and both pending
 * strings are set, it shows a full-screen popup that animates level progress from the old pair
 * (pendingKey) to the new one (pendingText), both in the form "level_value"; otherwise it finishes
 * the activity. The progress views are drawn from the old pair, then redrawn from the new pair one
 * second later by HomeBoardUpdateTask. A level change also posts HomeNumberImageTask after half a
 * second.
 */
package app.sudoku.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.Logger;

import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

public class SudokuRecordPopupListener implements View.OnClickListener {
    public final Sudoku9Activity activity;

    public SudokuRecordPopupListener(Sudoku9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hintShown) {
            NetUtil.appendAndLog(NetUtil.newBuilder("isShowAB:").append(activity.hintShown).append("...").append(activity.pendingText).append(" ..."), activity.pendingKey, "ADGN");

            if (activity.pendingText != null && !"".equals(activity.pendingText)) {
                if (activity.pendingKey != null && !"".equals(activity.pendingKey)) {
                    String scoreString = activity.pendingKey;
                    String newScore = activity.pendingText;
                    PopupWindow mPopupWindow = activity.auxPopup;
                    // A second click while the popup is visible does nothing: it neither reopens
                    // the popup nor finishes the activity.
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        Logger.logInfo("SCD", "popwindow在显示中,被return");
                        return;
                    }
                    LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = NetUtil.inflateView(mLayoutInflater, R.layout.progress_layout, null, true, true);
                    activity.auxPopup = new PopupWindow(popupView, -1, -1);
                    CircleProgressView eView = (CircleProgressView) NetUtil.findPopupView(0, activity.auxPopup, popupView, R.id.progress_view);
                    ImageView n_level = (ImageView) popupView.findViewById(R.id.n_level);
                    ImageView n0 = (ImageView) popupView.findViewById(R.id.n0);
                    ImageView n1 = (ImageView) popupView.findViewById(R.id.n1);
                    ImageView n2 = (ImageView) popupView.findViewById(R.id.n2);
                    ImageView n3 = (ImageView) popupView.findViewById(R.id.n3);
                    ImageView nt = (ImageView) popupView.findViewById(R.id.nt);
                    TextView tv_level = (TextView) popupView.findViewById(R.id.tv_level);

                    // The views start from the old pair; the task posted next redraws them from
                    // the new pair 1000 ms later.
                    activity.updateProgressView(scoreString, eView, n_level, n0, n1, n2, n3, nt, tv_level);

                    activity.handler.postDelayed(new HomeBoardUpdateTask(activity, newScore, eView, n_level, n0, n1, n2, n3, nt, tv_level), (long) 1000);
                    // Each pair must contain an underscore, because split("_")[1] needs a second
                    // part.
                    String SLevel = scoreString.split("_")[0];
                    String Slevel = scoreString.split("_")[1];
                    String level = newScore.split("_")[0];
                    String score = newScore.split("_")[1];
                    NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????", SLevel, "...", Slevel, "..."), level, "...", score, "ADGN");

                    // An empty part in either pair only logs: nothing is animated, but the popup
                    // still opens below.
                    if ("".equals(SLevel) || "".equals(Slevel) || "".equals(level) || "".equals(score)) {
                        Logger.logInfo("ADGN", "ab有空的????");
                    } else if (SLevel.equals(level)) {
                        if (!score.equals(Slevel)) {
                            int oldLevelInt = 0;
                            int newLevelInt = 0;
                            try {
                                oldLevelInt = Integer.parseInt(Slevel);
                                newLevelInt = Integer.parseInt(score);
                            } catch (Exception e) {

                            }

                            int signProgess = newLevelInt - oldLevelInt;

                            if (signProgess > 0) {
                                int progess = signProgess;
                                int start = oldLevelInt - 1;
                                if (start < 0) {
                                    start = 0;
                                }
                                activity.animateProgress(eView, start, progess);
                            } else {
                                int progess = newLevelInt - 1;
                                if (progess < 0) {
                                    progess = 0;
                                }
                                activity.animateProgress(eView, 0, progess);
                            }
                        }
                    } else {
                        // Level changed: a rise in the second part animates from one below the old
                        // value, so old "1_2" to new "2_5" animates 3 steps from 1. Otherwise the
                        // start moves back one more and the span is 6 minus the start, so old
                        // "1_4" to new "2_2" starts at 2 and animates 4.
                        int oldLevelInt = 0;
                        int newLevelInt = 0;
                        try {
                            oldLevelInt = Integer.parseInt(Slevel);
                            newLevelInt = Integer.parseInt(score);
                        } catch (Exception e) {

                        }
                        int signProgess = newLevelInt - oldLevelInt;

                        int start = oldLevelInt - 1;
                        if (start < 0) {
                            start = 0;
                        }
                        if (signProgess > 0) {
                            activity.animateProgress(eView, start, signProgess);
                        } else {
                            start = start - 1;
                            if (start < 0) {
                                start = 0;
                            }
                            activity.animateProgress(eView, start, 6 - start);
                        }
                        // Only a level change posts this task, which updates the level image from
                        // the new pair after 500 ms.
                        activity.handler.postDelayed(new HomeNumberImageTask(activity, newScore, n_level), 500);
                    }
                    RelativeLayout rootClick = (RelativeLayout) popupView.findViewById(R.id.root_click);
                    // A tap on the popup's root area goes to HomePopupDismissListener.
                    rootClick.setOnClickListener(new HomePopupDismissListener(activity));
                    try {
                        // If the popup fails to show, the error is logged and the click still
                        // returns without finishing the activity.
                        activity.auxPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } catch (Exception e) {
                        NetUtil.logException(e, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");
                    }

                    return;
                }
            }
            // Reached when either pending string is null or empty: the activity closes without a
            // popup.
            Logger.logInfo("ADGN", "true...finish");
            activity.finish();


        } else {
            Logger.logInfo("ADGN", "false...finish");
            activity.finish();
        }
    }
}
