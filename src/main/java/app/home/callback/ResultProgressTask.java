/*
 * Defers a call to the result activity's setupImages. The constructor stores a level key, a
 * circular progress view, six image views and a title view, and run hands them back unchanged in
 * the same order. Nothing is derived here, so what gets drawn depends on the activity's state when
 * the task runs.
 */
package app.home.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;

/**
 * 结果页面进度展示任务
 */
public class ResultProgressTask implements Runnable {
    private final InstantMemoryResultActivity activity;
    private final String key;
    private final CircleProgressView progressView;
    /**
     * The image views are kept as one to six and forwarded in that order, so swapping two
     * constructor arguments swaps those views in the setupImages call.
     */
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final ImageView imageView3;
    private final ImageView imageView4;
    private final ImageView imageView5;
    private final ImageView imageView6;
    private final TextView titleView;

    public ResultProgressTask(InstantMemoryResultActivity activity, String key, CircleProgressView circleProgressView, ImageView iv_one, ImageView iv_two, ImageView iv_three, ImageView iv_four, ImageView iv_five, ImageView iv_six, TextView tv_title) {
        this.activity = activity;
        this.key = key;
        this.progressView = circleProgressView;
        this.imageView1 = iv_one;
        this.imageView2 = iv_two;
        this.imageView3 = iv_three;
        this.imageView4 = iv_four;
        this.imageView5 = iv_five;
        this.imageView6 = iv_six;
        this.titleView = tv_title;
    }

    @Override
    public void run() {
        activity.setupImages(key, progressView, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, titleView);
    }
}
