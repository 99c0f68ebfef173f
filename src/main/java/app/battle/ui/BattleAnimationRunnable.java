/*
 * Runs once after the delay posted by BattlePopupClickListener when the level part changes. It
 * takes the new pair, of the form "level_sub", picks a badge image for the level part and then
 * plays an animation on the given image view. Both parts must be non-empty for the image to
 * change, but the animation starts in every case.
 */
package app.battle.ui;

import com.dalvetro.jimmythinking.R;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import app.core.Logger;

public class BattleAnimationRunnable implements Runnable {
    public final WJNBattlingActivity activity;
    public final String pair;
    public final ImageView imageView;

    public BattleAnimationRunnable(WJNBattlingActivity activity, String data, ImageView part2) {
        this.activity = activity;
        this.pair = data;
        this.imageView = part2;
    }

    @Override
    public void run() {
        // The pair is split on "_": for "4_2", level is "4" and subLevel is "2".
        String[] parts = pair.split("_");
        String level = parts[0];
        String subLevel = pair.split("_")[1];
        if (!"".equals(level) && !"".equals(subLevel)) {
            // badge image for the new level
            switch (level) {
                case "1":
                    imageView.setImageResource(R.drawable.a108);
                    break;
                case "2":
                    imageView.setImageResource(R.drawable.a111);
                    break;
                case "3":
                    imageView.setImageResource(R.drawable.a114);
                    break;
                case "4":
                    imageView.setImageResource(R.drawable.a117);
                    break;
                case "5":
                    imageView.setImageResource(R.drawable.a120);
                    break;
                case "6":
                    imageView.setImageResource(R.drawable.a123);
                    break;
                case "7":
                    imageView.setImageResource(R.drawable.a126);
                    break;
                case "8":
                    imageView.setImageResource(R.drawable.a132);
                    break;
                case "9":
                    imageView.setImageResource(R.drawable.a108);
                    break;
                default:
                    break;
            }
        }
        Logger.logInfo("ADGN", "\u5f00\u542f\u5f62\u53d8\u52a8\u753b");
        // The animation resource is loaded again on each run, with the activity as its context.
        imageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.food));
    }
}
