/*
 * Handles the close button of the result popup. When AchievementCallback has flagged a level
 * change and both keys are non-empty, it builds the achievement popup and shows the old level at
 * once. It posts the new level for one second later and animates the progress circle from the
 * difference between the keys. In every other case it finishes the activity. Keys have the form
 * first_second, and a tap on the popup's root closes it through PopupDismissListener.
 */
package app.calc15.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.R;

import app.net.NetUtil;
import app.core.Logger;

/** Shows the achievement popup when the level changed, otherwise closes the game screen */
public class ScorePopupClickListener implements View.OnClickListener {
    public final Calculation15Activity activity;

    public ScorePopupClickListener(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Calculation15Activity a = activity;
        // If levelChanged is false, or either key is null or empty, the screen ends with finish
        // and no popup is shown.
        if (a.levelChanged) {
            NetUtil.appendAndLog(NetUtil.newBuilder("isShowAB:").append(a.levelChanged).append("...").append(a.newLevelKey).append(" ..."), a.oldLevelKey, "ADGN");
            if (a.newLevelKey != null && !"".equals(a.newLevelKey)) {
                if (a.oldLevelKey != null && !"".equals(a.oldLevelKey)) {
                    String oldKey = a.oldLevelKey;
                    String newKey = a.newLevelKey;
                    // Keeps a second click from stacking another popup over the one already on
                    // screen.
                    if (a.achievementPopup != null && a.achievementPopup.isShowing()) {
                        Logger.logInfo("SCD", "popwindow在显示中,被return");
                        return;
                    }
                    LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View contentView = NetUtil.inflateView(inflater, R.layout.pop_ach_finish, null, true, true);
                    // Stored on the activity so that this guard and PopupDismissListener can reach
                    // it.
                    a.achievementPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    CircleProgressView stepBarCircle = (CircleProgressView) NetUtil.findPopupView(0, a.achievementPopup, contentView, R.id.step_bar_circle);
                    ImageView hundredImage = contentView.findViewById(R.id.gif_hundred);
                    ImageView tenImage = contentView.findViewById(R.id.gif_ten);
                    ImageView monthImage = contentView.findViewById(R.id.gif_month);
                    ImageView dayImage = contentView.findViewById(R.id.gif_day);
                    ImageView hourImage = contentView.findViewById(R.id.gif_hour);
                    ImageView minuteImage = contentView.findViewById(R.id.gif_minute);
                    TextView stepLabelText = contentView.findViewById(R.id.step_label);
                    // Shows the old level now; DelayedScoreUpdateRunnable swaps in the new one
                    // after 1000 ms, so the popup visibly moves from old to new.
                    a.showLevel(oldKey, stepBarCircle, hundredImage, tenImage, monthImage, dayImage, hourImage, minuteImage, stepLabelText);
                    a.handler.postDelayed(new DelayedScoreUpdateRunnable(a, newKey, stepBarCircle, hundredImage, tenImage, monthImage, dayImage, hourImage, minuteImage, stepLabelText), 1000);
                    // Both keys must contain an underscore, or index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    String dotKeyOne = oldKey.split("_")[0];
                    String dotKeyTwox = oldKey.split("_")[1];
                    String dotKeyThree = newKey.split("_")[0];
                    String dotKeyFour = newKey.split("_")[1];
                    NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????", dotKeyOne, "...", dotKeyTwox, "..."), dotKeyThree, "...", dotKeyFour, "ADGN");

                    // An empty part in either key skips all progress animation, but the popup
                    // still opens below.
                    if ("".equals(dotKeyOne) || "".equals(dotKeyTwox) || "".equals(dotKeyThree) || "".equals(dotKeyFour)) {
                        Logger.logInfo("ADGN", "ab有空的????");
                    } else {
                        // Same first part means only the second part moved. A different first part
                        // goes to the else branch, which also flips the first image.
                        if (dotKeyOne.equals(dotKeyThree)) {

                            // Equal second parts as well leave nothing to animate.
                            if (!dotKeyFour.equals(dotKeyTwox)) {

                                // If the old part fails to parse, both values are 0. If only the
                                // new part fails, newScore is 0 and oldScore keeps its parsed
                                // value.
                                int oldScore = 0;
                                int newScore;
                                try {
                                    oldScore = Integer.parseInt(dotKeyTwox);
                                    newScore = Integer.parseInt(dotKeyFour);
                                } catch (Exception e) {
                                    newScore = 0;
                                }
                                // Old "2_3" to new "2_5" gives t = 2 and a start of 3 - 1 = 2, so
                                // the call is animateProgress(circle, 2, 2). Old "2_5" to new
                                // "2_3" gives t = -2, so the call is animateProgress(circle, 0,
                                // 2).
                                int t = newScore - oldScore;
                                if (t > 0) {
                                    oldScore -= 1;
                                    // Clamped so that a second part of 0 never gives a negative
                                    // start.
                                    if (oldScore < 0) {
                                        oldScore = 0;
                                    }
                                    a.animateProgress(stepBarCircle, oldScore, t);

                                } else {
                                    // newScore-1
                                    newScore -= 1;
                                    if (newScore < 0) {
                                        newScore = 0;
                                    }
                                    a.animateProgress(stepBarCircle, 0, newScore);
                                }
                            }
                        } else {

                            int oldScore = 0;
                            int newScore;
                            try {
                                oldScore = Integer.parseInt(dotKeyTwox);
                                newScore = Integer.parseInt(dotKeyFour);
                            } catch (Exception e) {
                                newScore = 0;
                            }
                            // t is taken before oldScore is lowered.
                            int t = newScore - oldScore;
                            // Old "1_2" to new "2_4" gives t = 2 and animateProgress(circle, 1,
                            // 2). Old "1_5" to new "2_1" gives t = -4; oldScore drops to 4 here
                            // and to 3 below, so the call is animateProgress(circle, 3, 6 - 3).
                            oldScore -= 1;
                            if (oldScore < 0) {
                                oldScore = 0;
                            }
                            if (t > 0) {
                                a.animateProgress(stepBarCircle, oldScore, t);
                            } else {
                                oldScore -= 1;
                                if (oldScore < 0) {
                                    oldScore = 0;
                                }
                                a.animateProgress(stepBarCircle, oldScore,6-oldScore);
                            }

                            // Runs only when the first part changed. It flips the popup's first
                            // image to the new first part after 500 ms, before the 1000 ms level
                            // update.
                            a.handler.postDelayed(new DigitFlipRunnable(a, newKey, hundredImage), 500);
                        }
                    }


                    // Tapping anywhere on the popup's root view closes it.
                    RelativeLayout heroLayout = contentView.findViewById(R.id.pop_ach_finish_root);//点击这个界面消失
                    heroLayout.setOnClickListener(new PopupDismissListener(a));
                    try {
                        // A failure to show is logged and not thrown.
                        a.achievementPopup.showAtLocation(a.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } catch (Exception ex) {
                        NetUtil.logException(ex, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");
                    }

                } else {
                    Logger.logInfo("ADGN", "true...finish");
                    a.finish();
                }
            } else {
                Logger.logInfo("ADGN", "true...finish");
                a.finish();
            }
        } else {
            Logger.logInfo("ADGN", "false...finish");
            a.finish();
        }
    }
}
