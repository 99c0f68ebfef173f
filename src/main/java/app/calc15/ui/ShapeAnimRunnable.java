/*
 * Runnable that sets a level badge image on the given ImageView and then starts the R.anim.food
 * animation on it, using the activity as the Context to load the animation. The level string has
 * the form "first_second", the same shape ResultScoreCallback builds, and only its first part
 * chooses the image.
 */
package app.calc15.ui;

import com.dalvetro.jimmythinking.R;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;

import app.core.Logger;

public class ShapeAnimRunnable implements Runnable {
    public final Calculation15ResultActivity activity;
    public final String level;
    public final ImageView shapeView;

    public ShapeAnimRunnable(Calculation15ResultActivity activity, String level, ImageView shapeView) {
        this.activity = activity;
        this.level = level;
        this.shapeView = shapeView;
    }

    @Override
    public void run() {
        // level must contain an underscore. Without one, split returns a single element and
        // reading index 1 throws ArrayIndexOutOfBoundsException.
        String level1 = this.level.split("_")[0];
        String level2 = this.level.split("_")[1];
        {
            if (!"".equals(level1)) {
                if (!"".equals(level2)) {
                    // Level number selects its badge drawable
                    switch (level1) {
                        case "1":
                            shapeView.setImageResource(R.drawable.a108);
                            break;
                        case "2":
                            shapeView.setImageResource(R.drawable.a111);
                            break;
                        case "3":
                            shapeView.setImageResource(R.drawable.a114);
                            break;
                        case "4":
                            shapeView.setImageResource(R.drawable.a117);
                            break;
                        case "5":
                            shapeView.setImageResource(R.drawable.a120);
                            break;
                        case "6":
                            shapeView.setImageResource(R.drawable.a123);
                            break;
                        case "7":
                            shapeView.setImageResource(R.drawable.a126);
                            break;
                        case "8":
                            shapeView.setImageResource(R.drawable.a132);
                            break;
                        case "9":
                            shapeView.setImageResource(R.drawable.a108);
                            break;
                    }
                }
            }
        }
        Logger.logInfo("ADGN", "开启形变动画");
        shapeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.food));
    }
}
