/*
 * Picks a level badge drawable from the first part of an "a_b" state string, then plays the
 * R.anim.food animation on the image. ResultPopupClickListener posts it half a second after the
 * click, and only when the level's first part has changed.
 */
package app.sudoku.callback;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.core.Logger;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：图片变形动画任务
 */
public class ImageAnimationRunnable implements Runnable {
    public final SudokuActivity activity;
    /**
     * Must contain an underscore: a value such as "3" makes split("_")[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    public final String state;
    public final ImageView image;

    public ImageAnimationRunnable(SudokuActivity activity, String state, ImageView image1) {
        this.activity = activity; // 保存activity引用
        this.state = state;
        this.image = image1;
    }

    @Override
    public void run() {

        // For "4_2", status is "4" and score is "2"; score is only checked for emptiness and never
        // chooses the image.
        String status = state.split("_")[0];
        String score = state.split("_")[1];
        if (!"".equals(status) && !"".equals(score)) {
            // Status "1" uses the same drawable as "9"; any other status keeps the current image,
            // but the animation below still runs.
            switch (status) {
                case "1":
                    image.setImageResource(R.drawable.sudoku_level_anm9);
                    break;
                case "2":
                    image.setImageResource(R.drawable.sudoku_level_anm2);
                    break;
                case "3":
                    image.setImageResource(R.drawable.sudoku_level_anm3);
                    break;
                case "4":
                    image.setImageResource(R.drawable.sudoku_level_anm4);
                    break;
                case "5":
                    image.setImageResource(R.drawable.sudoku_level_anm5);
                    break;
                case "6":
                    image.setImageResource(R.drawable.sudoku_level_anm6);
                    break;
                case "7":
                    image.setImageResource(R.drawable.sudoku_level_anm7);
                    break;
                case "8":
                    image.setImageResource(R.drawable.sudoku_level_anm8);
                    break;
                case "9":
                    image.setImageResource(R.drawable.sudoku_level_anm9);
                    break;
            }
        }
        Logger.logInfo("ADGN", "开启形变动画");
        // 形变动画
        image.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.food));
    }
}
