/*
 * Splits a level key of the form first_second, picks a picture from the first part and starts an
 * animation on the given image. ScorePopupClickListener posts it 500 ms after opening the
 * achievement popup, aimed at the popup's first image, and only when the first part of the key
 * changed.
 */
package app.calc15.ui;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.R;

import app.core.Logger;

/** Sets the image for the new level key and starts its animation */
public class DigitFlipRunnable implements Runnable {
    public final Calculation15Activity activity;
    public final String value;
    public final ImageView digitImage;

    public DigitFlipRunnable(Calculation15Activity activity, String value, ImageView digitImage) {
        this.activity = activity;
        this.value = value;
        this.digitImage = digitImage;
    }

    @Override
    public void run() {
        Calculation15Activity a = activity;
        String key = value;
        ImageView digit = digitImage;
        // The key must contain an underscore: "3".split("_") has one element, so index 1 throws
        // ArrayIndexOutOfBoundsException.
        String blackOne = key.split("_")[0];
        String blackTwo = key.split("_")[1];
        // If either part is empty, or the first part matches no case, the image is left as it was.
        if (!"".equals(blackOne) && !"".equals(blackTwo)) {
            switch (blackOne) {
                case "1":
                    digit.setImageResource(R.mipmap.gif1);
                    break;
                case "2":
                    digit.setImageResource(R.mipmap.gif2);
                    break;
                case "3":
                    digit.setImageResource(R.mipmap.gif3);
                    break;
                case "4":
                    digit.setImageResource(R.mipmap.gif4);
                    break;
                case "5":
                    digit.setImageResource(R.mipmap.gif5);
                    break;
                case "6":
                    digit.setImageResource(R.mipmap.gif6);
                    break;
                case "7":
                    digit.setImageResource(R.mipmap.gif7);
                    break;
                case "8":
                    digit.setImageResource(R.mipmap.gif8);
                    break;
                case "9":
                    digit.setImageResource(R.mipmap.gif1);
                    break;
            }
        }
        Logger.logInfo("ADGN", "开启形变动画");
        // Runs whether or not an image was set, so an unmatched key replays the animation on the
        // current picture.
        digit.startAnimation(AnimationUtils.loadAnimation(a, R.anim.food));
    }
}
