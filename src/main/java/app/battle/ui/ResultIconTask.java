/*
 * Runnable for the result screen that sets a level icon from a "level_value" string and then plays
 * an animation on that image. Levels 1 to 9 each pick a drawable, with level 9 reusing level 1's
 * drawable. Any other level leaves the image as it was. The animation starts in every case.
 */
package app.battle.ui;

import com.dalvetro.jimmythinking.R;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

import app.core.Logger;

public class ResultIconTask implements Runnable {
    public final WJNResultActivity activity;
    public final String text;
    public final ImageView image;

    public ResultIconTask(WJNResultActivity activity, String text, ImageView image) {
        this.activity = activity;
        this.text = text;
        this.image = image;
    }

    @Override
    public void run() {
        // text 形如 "等级_值"，按等级设置图标
        String[] parts = text.split("_");
        // Example: "3_120" gives level "3" and value "120". The text needs an underscore so that
        // index 1 exists.
        String level = parts[0];
        String value = text.split("_")[1];
        // An empty level or value, as in "_5", skips the icon change but not the animation that
        // follows.
        if (!"".equals(level) && !"".equals(value)) {
            switch (level) {
                case "1":
                    image.setImageResource(R.drawable.a108);
                    break;
                case "2":
                    image.setImageResource(R.drawable.a111);
                    break;
                case "3":
                    image.setImageResource(R.drawable.a114);
                    break;
                case "4":
                    image.setImageResource(R.drawable.a117);
                    break;
                case "5":
                    image.setImageResource(R.drawable.a120);
                    break;
                case "6":
                    image.setImageResource(R.drawable.a123);
                    break;
                case "7":
                    image.setImageResource(R.drawable.a126);
                    break;
                case "8":
                    image.setImageResource(R.drawable.a132);
                    break;
                case "9":
                    image.setImageResource(R.drawable.a108);
                    break;
                default:
                    break;
            }
        }

        Logger.logInfo("ADGN", "开启形变动画");
        image.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.food));
    }
}
