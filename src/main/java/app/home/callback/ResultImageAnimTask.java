/*
 * Sets the level badge image on the memory result screen and animates it when run. It takes the
 * level number from the key, chooses a drawable for levels "1" to "9", and then plays the
 * R.anim.food animation on that same ImageView.
 */
package app.home.callback;

import com.dalvetro.jimmythinking.R;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.core.Logger;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;

/**
 * 结果页面图标动画任务
 */
public class ResultImageAnimTask implements Runnable {
    private final InstantMemoryResultActivity activity;
    private final String key;
    private final ImageView imageView;

    public ResultImageAnimTask(InstantMemoryResultActivity activity, String key, ImageView imageView) {
        this.activity = activity;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // key 形如 "等级_级别"
        String level = key.split("_")[0];
        // The key needs text after an underscore. "4_1" yields level "4" and degree "1", while "4"
        // or "4_" split into one part, so this index throws ArrayIndexOutOfBoundsException.
        String degree = key.split("_")[1];
        // An image is chosen only when both parts are non-empty. A level other than "1" to "9"
        // hits default and keeps the view's current image.
        if (!"".equals(level) && !"".equals(degree)) {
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
        // This runs whether or not an image was set, so the animation may play on the previous
        // picture.
        Logger.logInfo("ADGN", "开启形变动画");
        imageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.food));
    }
}
