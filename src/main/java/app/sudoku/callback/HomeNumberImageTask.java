/*
 * Runnable that sets a grade badge image from a level key and then plays the dialog_enlarge
 * animation on the same ImageView. The digit before "_" in the key picks one of the grade_*
 * mipmaps.
 */
package app.sudoku.callback;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

import app.core.Logger;

public class HomeNumberImageTask implements Runnable {

    public final Sudoku9Activity activity;
    public final String key;
    public final ImageView imageView;

    public HomeNumberImageTask(Sudoku9Activity activity, String key, ImageView imageView) {
        this.activity = activity;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The key must contain "_" with non-empty text after it, or indexing [1] throws. "3_2"
        // gives str1 "3" and str2 "2", while "_2" gives an empty str1 and skips the switch.
        String str1 = key.split("_")[0];
        String str2 = key.split("_")[1];
        // the part before "_" selects the grade badge
        if (!"".equals(str1) && !"".equals(str2)) {
            // A first part outside "1" to "9" matches no case, so the view keeps whatever image it
            // already had.
            switch (str1) {
                case "1":
                    imageView.setImageResource(R.mipmap.grade_one);
                    break;
                case "2":
                    imageView.setImageResource(R.mipmap.grade_two);
                    break;
                case "3":
                    imageView.setImageResource(R.mipmap.grade_three);
                    break;
                case "4":
                    imageView.setImageResource(R.mipmap.grade_four);
                    break;
                case "5":
                    imageView.setImageResource(R.mipmap.grade_five);
                    break;
                case "6":
                    imageView.setImageResource(R.mipmap.grade_six);
                    break;
                case "7":
                    imageView.setImageResource(R.mipmap.grade_seven);
                    break;
                case "8":
                    imageView.setImageResource(R.mipmap.grade_eight);
                    break;
                case "9":
                    imageView.setImageResource(R.mipmap.grade_one);
                    break;
            }
        }
        Logger.logInfo("ADGN", "开启形变动画");
        // The animation starts whether or not the image was changed above.
        imageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_enlarge));
    }
}
