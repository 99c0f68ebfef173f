/*
 * Runs a timed mental-arithmetic drill. onCreate binds the views, wires a ten-key keypad, starts a
 * countdown on the shared handler and builds the first question with initQuestion. Handler message
 * 0 ticks the countdown once a second and, after "GO", hands over to message 1, which re-arms
 * itself every 100 ms to advance the elapsed-time label until destroyed is set. initQuestion draws
 * operands from the saved grade, and refreshQuestionView shows the equation and adds one or two
 * answer boxes, which the keypad listener fills and checks against answer. An incoming call,
 * onPause or onResume sets or reads paused, which freezes the timer and raises a popup that either
 * finishes the activity or resumes.
 */
package com.dalvetro.jimmythinking.Calculation15;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.NetUtil;
import app.calc15.ui.BlankClickListener;
import app.calc15.ui.ConsumeTouchListener;
import app.calc15.ui.HideLoadingRunnable;
import app.calc15.ui.IdleClickListener;
import app.calc15.ui.PlayReadyGoRunnable;
import app.calc15.ui.ResetClickListener;
import app.calc15.ui.ShowResultRunnable;
import app.core.Logger;
import app.core.RandomUtil;
import app.core.WebAccess;
import app.battle.data.LabelPair;
import app.util.AppUtils;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Keypad listeners, the handler loops and the helpers from app.calc15.ui all work on the public
 * fields below, so the order in which onCreate assigns them matters: every view has to be bound
 * before initQuestion or the first handler message runs.
 */
public class Calculation15Activity extends BaseActivity {

    /**
     * Operands of the current question. initQuestion or pickOperands sets them, and the
     * subtraction and division branches swap them so that firstNumber is never the smaller one.
     * refreshQuestionView prints them around the operator symbol.
     */
    public int firstNumber;// 第一个数
    public int secondNumber;// 第二个数
    /**
     * Expected result of the current question. Its digit count sets how many answer boxes
     * refreshQuestionView adds, and how many typed digits keyClickListener collects before it
     * compares.
     */
    public int answer;// 答案

    public TextView goalText;

    /**
     * Keys for the digits 0 to 9, plus the layout bound to R.id.a10, which gets a
     * ResetClickListener instead of the digit listener.
     */
    public RelativeLayout key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, resetButton;
    // 0-9的键
    public RelativeLayout[] keyLayouts;// 存储按键布局的数组
    /**
     * Rewritten on every 100 ms timer tick as the "已用时间: " prefix followed by a mm:ss.S value.
     */
    public TextView usedTimeText;// 显示用时间

    public TextView equationText;// 显示题目

    public TextView progressText;// 进度文字
    /**
     * Holds the answer boxes for the current question. initQuestion empties it before each new
     * question, and addOptionViews refills it with one box per answer digit.
     */
    public LinearLayout answerContainer;

    /**
     * Shows the right or wrong image once enough digits have been typed.
     */
    public ImageView resultIcon;// 答题结果

    public TextView resultHint;// 答题结果提示文字
    /**
     * Starts hidden, with an IdleClickListener and clicks disabled. A wrong answer makes it
     * visible and swaps its listener for a BlankClickListener.
     */
    public RelativeLayout resultLayout;// 结果布局
    /**
     * Pre-start overlay. Handler message 0 hides it, together with its text and icons, once
     * countdown drops below zero.
     */
    public RelativeLayout countdownLayout;// 启动倒计时布局
    public TextView countdownText;// 倒计时TEXT
    public ImageView countdownIcon;// 出现在倒计时TEXT前的图标
    public ImageView startIcon;
    /**
     * At most one player is kept here. playSound stops and releases the previous one before it
     * creates the next, and onDestroy releases whatever remains.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Digits typed for the current question, in the order pressed. Its length before each press is
     * the index of the box that displays the new digit. initQuestion clears it with setLength(0)
     * for every new question.
     */
    public StringBuffer inputBuffer = new StringBuffer();// 输入的数字拼接的组合

    public PopupWindow resultPopup;



    /**
     * Selects both the arithmetic branch in initQuestion and the symbol refreshQuestionView shows:
     * 0 gives "+", 1 gives "-", 2 gives "×" and 3 gives "÷".
     */
    public int operatorType = 0;// 运算符类型 0 加 ， 1减，2乘，3除
    public String operator = "+";// 运算符号组合
    /**
     * Five slots, though refreshQuestionView asks addOptionViews for at most two boxes. A keypad
     * press writes into answerViews[len], and an index of five or more throws inside the
     * listener's empty catch, so that digit is still appended but not displayed.
     */
    public TextView[] answerViews = new TextView[5];
    /**
     * Passed to NetUtil.setRankText with the "进度 " prefix and the "/15" suffix when an answer is
     * right. No method in this class changes it.
     */
    public int solvedCount = 0;// 已经做对题号的数目,默认没有做对的
    public LabelPair levelDetail;

    public Calculation15Activity() {
    }

    /**
     * 数字键盘监听器
     */
    public View.OnClickListener keyClickListener = new View.OnClickListener() {
        // Each digit key press shows the digit in the next answer box, appends it to inputBuffer
        // and, once the buffer holds as many digits as answer has, parses it and shows the right
        // or wrong result.
        @Override
        public void onClick(View view) {
            // onCreate stored the key's position in keyLayouts under the view's own id, so the tag
            // is the digit itself: key7 yields 7.
            int tag = (int) view.getTag(view.getId());// 获取这个按键的TAG
            NetUtil.logInt("当前tag是: ", tag, "CAL15");
            // Measured before the append, so it is the zero-based index of the box this digit
            // fills. The first press writes answerViews[0], the second writes answerViews[1].
            int len = inputBuffer == null ? 0 : inputBuffer.length();
            // 显示到答案框里面
            try {
                TextView answerText = answerViews[len];
                if (answerText != null) {
                    answerText.setText("" + tag);
                }
            } catch (Exception e) {
            }

            // 将当前按键的tag添加到分拼接的结果
            inputBuffer = inputBuffer.append("" + tag);
            Logger.logInfo("CAL15", NetUtil.newBuilder("拼接后sCalResult: ").append(inputBuffer.toString()).toString());// 输出拼接后的结果
            // Digit count of answer decides when to check. For answer 47 (two digits), pressing 4
            // only fills the first box; pressing 7 makes the buffer "47", which reaches the
            // required length, parses to 47 and matches. Answers below 10, including 0, need one
            // digit.
            int difficulty = 1;// 难度，几位数字
            if (answer < 10) difficulty = 1;
            else if (answer >= 10 && answer < 100) difficulty = 2;
            else if (answer >= 100 && answer < 1000) difficulty = 3;
            // inputBuffer is not cleared after a check. A later press before a new question
            // appends to the old digits and repeats the comparison with the longer number.
            if (inputBuffer.length() >= difficulty) {
                // 将结果转成阿拉伯数字
                int result = 0;
                try {
                    // Only the digits 0 to 9 reach the buffer, so parsing can fail only on a
                    // number too long for an int. In that case result stays 0.
                    result = Integer.parseInt(String.valueOf(inputBuffer));
                } catch (Exception e) {

                }
                //  判断是否等于答案
                if (result == answer) {
                    // 对了,显示成功图标
                    resultIcon.setImageResource(R.drawable.finishright);
                    // Showing the icon and the layout together, and hiding the hint, gives the
                    // same overlay state in both branches. The branches differ only in the image,
                    // the click listener and the delayed follow-up.
                    resultIcon.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    resultHint.setVisibility(View.GONE);// 提示语句隐藏

                    // 更新进度
                    NetUtil.setRankText(solvedCount, 1, NetUtil.newBuilder("进度 "), "/15", progressText);
                    // Follow-up after a right answer runs 800 ms later on the activity's handler,
                    // leaving the right icon and the sound time to show before ShowResultRunnable
                    // takes over.
                    handler.postDelayed(new ShowResultRunnable(Calculation15Activity.this), 800L);
                    playSound("正确.mp3");
                } else {
                    // 错了,显示错误图标
                    resultIcon.setImageResource(R.drawable.finishwrong);
                    resultIcon.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // Only a wrong answer replaces the layout's click listener. After a right
                    // answer the IdleClickListener from onCreate, or whichever listener was set
                    // last, stays in place.
                    resultLayout.setOnClickListener(new BlankClickListener(Calculation15Activity.this));
                    resultHint.setVisibility(View.GONE);// 提示语句隐藏

                    // Same 800 ms delay as the right branch, here handing control to
                    // HideLoadingRunnable.
                    handler.postDelayed(new HideLoadingRunnable(Calculation15Activity.this), 800L);
                    playSound("错误.mp3");
                }
            }
        }
    };


    /**
     * Countdown reading for handler message 0. Starting at 3, the ticks show the count3, count2
     * and count1 icons, then "GO", each about a second apart. The next tick finds -1 and starts
     * the timer.
     */
    public int countdown = 3;//  倒计时读数

    /**
     * Set in onDestroy. The 100 ms timer runnable checks it to stop re-arming, because that
     * runnable is posted on a separate Handler that onDestroy's removeMessages calls do not reach.
     */
    public boolean destroyed = false;// 是否销毁

    /**
     * Elapsed time in 100 ms ticks. For example, 653 ticks format as 01:05.3.
     */
    public int elapsedTicks = 0;// 用时时长
    /**
     * While true, each timer tick undoes its own increment, so the displayed time freezes without
     * the loop stopping. onPause and a ringing call set it; resetPopup's click, or a failed popup
     * in onResume, clears it.
     */
    public boolean paused = false;// 是否暂停
    /**
     * Message code for the countdown. Code 1, used literally below, drives the elapsed-time loop.
     */
    public static final int ZERO = 0;
    /**
     * Created on the thread that builds the activity. It serves message 0 (countdown ticks) and
     * message 1 (timer ticks), and it also carries the delayed result runnables and the
     * progress-bar steps posted elsewhere in this class.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case ZERO:
                    // 倒计时的标识
                    if (countdown < 0) {
                        // Clears any other queued countdown ticks before the overlay is hidden, so
                        // the countdown cannot restart after the timer has begun.
                        handler.removeMessages(0);
                        countdownLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.INVISIBLE);
                        countdownIcon.setVisibility(View.GONE);
                        startIcon.setVisibility(View.INVISIBLE);
                        try {
                            // arg1 0 is the value that case 1 accepts. Case 1 returns without
                            // scheduling anything when arg1 is 1 or -1.
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = 0;
                            handler.sendMessage(m);
                            // Runs inside the same try, so an exception thrown here is swallowed
                            // silently. The first timer message has already been sent by then.
                            WebAccess.getInstance().reportGameType("2");
                        } catch (Exception e) {
                        }
                        return;
                    } else {
                        countdownText.setVisibility(View.VISIBLE);
                        startIcon.setVisibility(View.VISIBLE);
                        countdownIcon.setVisibility(View.VISIBLE);
                        // At 0 the text shows "GO" and the number icon is hidden. From 1 to 3 the
                        // matching count icon is shown.
                        if (countdown == 0)
                        {
                            countdownText.setText("GO");
                            countdownIcon.setVisibility(View.GONE);
                        }
                        else if (countdown == 1) countdownIcon.setImageResource(R.drawable.count1);
                        else if (countdown == 2) countdownIcon.setImageResource(R.drawable.count2);
                        else if (countdown == 3) countdownIcon.setImageResource(R.drawable.count3);
                        // The next tick is queued before the decrement. This tick showed the
                        // current value, and the next one sees it one lower, so the sequence 3, 2,
                        // 1, 0 ends with a final tick at -1 that hides the overlay.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        countdown--;
                    }

                    break;
                // One step of the elapsed-time loop. Each step waits 100 ms, updates the label and
                // sends another message 1. The loop ends only through an arg1 of 1 or -1, or
                // through destroyed.
                case 1:
                    // 显示倒计时和问题完成情况
                    if (message.arg1 == 1 || message.arg1 == -1)
                        return;

                    // A new Handler on this thread for every tick, so the pending runnable belongs
                    // to this local handler and not to the handler field.
                    Handler miao = new Handler();
                    miao.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The increment comes before the destroyed check. A paused tick
                            // increments and then decrements, so elapsedTicks is left unchanged.
                            elapsedTicks++;
                            if (destroyed) return;
                            if (paused)
                                elapsedTicks--;
                            // 以100毫秒为单位计时
                            StringBuilder timeBuilder = NetUtil.newBuilder("已用时间: ");
                            // Ticks become milliseconds: 653 ticks give "65300".
                            String timeStr = "" + elapsedTicks * 100;
                            String showTime;
                            if (timeStr != null && !"".equals(timeStr)) {
                                Long millis = Long.parseLong(timeStr);
                                // Formats the milliseconds as a time of day in UTC, so mm:ss
                                // matches the elapsed duration. Hours are not in the pattern, so
                                // the minutes wrap after 60.
                                SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss.SS");
                                timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                String formatted = timeFormat.format(new Date(millis.longValue()));
                                showTime = "00:00.0";
                                try {
                                    // Because the milliseconds are always a multiple of 100, "SS"
                                    // prints "00" or a three-digit value such as "300". Taking
                                    // seven characters therefore keeps mm:ss plus one digit of
                                    // tenths: "01:05.300" becomes "01:05.3".
                                    showTime = formatted.substring(0, 7);
                                } catch (Exception e) {
                                }
                                NetUtil.logPair("获取优化后的mm:ss.S格式时间:", showTime, "ADGN");
                            } else {
                                showTime = "--:--.-";
                            }
                            usedTimeText.setText(timeBuilder.append(showTime).toString());
                            // Re-arms the loop through the shared handler, which lets onDestroy's
                            // removeMessages(1) drop a tick that is queued but not yet handled.
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = 0;
                            handler.sendMessage(m);
                        }
                    }, 100);
            }
        }
    };


    /**
     * Draws two values with RandomUtil.randomInt(2, 99) and swaps them if needed, so that
     * firstNumber ends up greater than or equal to secondNumber. Equal pairs still come through;
     * the division loop in initQuestion rejects them.
     */
    public void pickOperands() {
        firstNumber = RandomUtil.randomInt(2, 99);
        secondNumber = RandomUtil.randomInt(2, 99);
        if (secondNumber >= firstNumber) {// 确保被除数大于除数
            int temp;
            temp = secondNumber;
            secondNumber = firstNumber;
            firstNumber = temp;
        }
    }

    /**
     * Builds the next question from the grade saved under "GradeSave" in the "SharedPrefsStrList"
     * preferences, with "Grade1" as the default. It clears the answer boxes and typed digits, sets
     * operatorType, both operands and answer, then calls refreshQuestionView. Every branch keeps
     * answer below 100, which matches refreshQuestionView creating at most two boxes.
     */
    public final void initQuestion() {
        // 读取年级信息
        String grade = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("GradeSave", "Grade1");

        // "Grade0", "Grade1" and "Grade2" map to levels 0, 1 and 2. Any other string, including an
        // unexpected value, falls to level 3, which has the widest range of operators.
        int level;// 初始化level值
        switch (grade) {
            case "Grade0":
                level = 0;
                break;
            case "Grade1":
                level = 1;
                break;
            case "Grade2":
                level = 2;
                break;
            default:
                level = 3;
                break;
        }

        switch (level)
        {
            case 0:
                answerContainer.removeAllViews();
                inputBuffer.setLength(0);

                // Level 0 draws the operator from RandomUtil.randomInt(0, 1), so only the addition
                // and subtraction cases below exist here. Both operands come from randomInt(2, 9).
                operatorType = RandomUtil.randomInt(0, 1);// 运算符号,01
                switch (operatorType) {
                    case 0:// 加法
                        firstNumber = RandomUtil.randomInt(2, 9);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 9);

                        answer = firstNumber + secondNumber;
                        break;
                    case 1:// 减法
                        firstNumber = RandomUtil.randomInt(2, 9);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 9);
                        // Redraws until the operands differ, so after the swap below the
                        // difference is always at least 1.
                        while (firstNumber == secondNumber)// 使得两个数不相等
                        {
                            firstNumber = RandomUtil.randomInt(2, 9);
                            secondNumber = RandomUtil.randomInt(2, 9);
                        }
                        // Puts the larger operand first so the answer is never negative. For
                        // example, 3 and 8 become 8 - 3 = 5.
                        if (secondNumber > firstNumber) {
                            int temp;
                            temp = secondNumber;
                            secondNumber = firstNumber;
                            firstNumber = temp;
                        }
                        answer = firstNumber - secondNumber;
                        break;
                }
                break;
            case 1:
                answerContainer.removeAllViews();
                inputBuffer.setLength(0);

                operatorType = RandomUtil.randomInt(0, 1);// 运算符号,01
                switch (operatorType) {
                    case 0:// 加法
                        firstNumber = RandomUtil.randomInt(2, 49);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 49);

                        answer = firstNumber + secondNumber;
                        break;
                    case 1:// 减法
                        // At levels 1 to 3, subtraction draws from randomInt(2, 99) and does not
                        // reject equal operands, so an answer of 0 can occur and needs one box and
                        // one digit.
                        firstNumber = RandomUtil.randomInt(2, 99);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 99);
                        if (secondNumber > firstNumber) {
                            int temp;
                            temp = secondNumber;
                            secondNumber = firstNumber;
                            firstNumber = temp;
                        }
                        answer = firstNumber - secondNumber;
                        break;
                }
                break;
            case 2:
                answerContainer.removeAllViews();
                inputBuffer.setLength(0);

                // Level 2 adds a multiplication case with single-digit operands from randomInt(2,
                // 9).
                operatorType = RandomUtil.randomInt(0, 2);// 运算符号,02
                switch (operatorType) {
                    case 0:// 加法
                        firstNumber = RandomUtil.randomInt(2, 49);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 49);

                        answer = firstNumber + secondNumber;
                        break;
                    case 1:// 减法
                        firstNumber = RandomUtil.randomInt(2, 99);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 99);
                        if (secondNumber > firstNumber) {
                            int temp;
                            temp = secondNumber;
                            secondNumber = firstNumber;
                            firstNumber = temp;
                        }
                        answer = firstNumber - secondNumber;
                        break;
                    case 2:// 乘法
                        firstNumber = RandomUtil.randomInt(2, 9);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 9);
                        answer = firstNumber * secondNumber;
                        break;
                }
                break;
            case 3:

                answerContainer.removeAllViews();
                inputBuffer.setLength(0);

                // Level 3 adds multiplication with larger factors and division.
                operatorType = RandomUtil.randomInt(0, 3);// 运算符号,03
                switch (operatorType) {
                    case 0:// 加法
                        firstNumber = RandomUtil.randomInt(2, 49);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 49);

                        answer = firstNumber + secondNumber;
                        break;
                    case 1:// 减法
                        firstNumber = RandomUtil.randomInt(2, 99);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 99);
                        if (secondNumber > firstNumber) {
                            int temp;
                            temp = secondNumber;
                            secondNumber = firstNumber;
                            firstNumber = temp;
                        }
                        answer = firstNumber - secondNumber;
                        break;
                    case 2:// 乘法
                        firstNumber = RandomUtil.randomInt(2, 25);// 产生几个随机数
                        secondNumber = RandomUtil.randomInt(2, 25);
                        // Redraws until the product is below 100 and at least one factor is 10 or
                        // more. For example, 12 × 7 = 84 is accepted, 6 × 7 fails because both
                        // factors are below 10, and 12 × 9 = 108 fails on the limit.
                        while (!(firstNumber * secondNumber < 100 && (!(firstNumber < 10 && secondNumber < 10))))// 使得积小于100,且不能同时小于10
                        {
                            firstNumber = RandomUtil.randomInt(2, 25);// 产生几个随机数
                            secondNumber = RandomUtil.randomInt(2, 25);
                        }
                        answer = firstNumber * secondNumber;
                        break;
                    case 3:// 除法
                        pickOperands();// 选择被除数和除数
                        // Redraws until firstNumber divides evenly by secondNumber and the two
                        // differ, so the quotient is a whole number of at least 2. For example, 84
                        // and 12 pass with an answer of 7, while 50 and 50 or 97 and 4 are drawn
                        // again.
                        while (!(firstNumber % secondNumber == 0 && firstNumber != secondNumber))// 被除数是除数的倍数并且两者不相等
                        {
                            pickOperands();
                        }
                        answer = firstNumber / secondNumber;
                        break;
                }
                break;
        }
        // Runs after every level branch, so the equation label and answer boxes always match the
        // operands just chosen.
        refreshQuestionView();
    }

    // 播放音频
    public String sound_dir = "uivoice";

    /**
     * Plays one clip from the "uivoice" asset folder. It discards the previous player first,
     * creates a new one, points it at the asset's range inside the package, prepares it
     * synchronously and starts it.
     */
    public void playSound(String audioName) {
        // 释放掉之前创建的内容
        try {
            // The field may still hold a player that the completion listener has already released.
            // Calling stop() on it then throws, and the empty catch lets the method go on and
            // create a fresh player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
        // 创建一个MediaPlayer对象
        mediaPlayer = new MediaPlayer();

        try {
            AssetManager assetManager = MyApplication.appContext.getAssets();
            // Any IOException, such as an asset missing from "uivoice", skips the rest of the
            // setup. The new player stays in the field unprepared and no sound plays.
            AssetFileDescriptor fileDescriptor = assetManager.openFd(sound_dir + File.separator + audioName);
            // An asset file descriptor can cover a range inside a larger file, so the start offset
            // and length must be passed along with the raw descriptor.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // Closed once the player has its data source and before prepare() runs.
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Releases the player when playback ends but leaves the field pointing at it.
                    // The next playSound or onDestroy meets that released player inside its try.
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bar to pre fifths of 100 at once, then posts 20 steps 50 ms apart on the activity
     * handler. Each step adds a fraction of next fifths. next is added on top of pre, not used as
     * a target.
     */
    public void animateProgress(final CircleProgressView progressBar, final int pre, final int next) {
        Logger.logInfo("ADGN", "进度条修改:" + pre + "__" + next);
        // Integer arithmetic in percent: pre 2 gives 2 * 100 / 5 = 40.
        progressBar.setProgress(pre * 100 / 5);// 首先直接进入
        int n = 20;
        for (int i = 0; i < n; i++) {
            final int tick = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With pre 2 and next 1, the steps for tick 0 to 19 give 40 + 20 * tick / 20,
                    // so the bar moves through 40, 41 … 59 over about one second. The largest tick
                    // is 19, so the last step stops one increment short of pre + next fifths.
                    int p = pre * 100 / 5 + (next * 100 / 5) * tick / n;
                    progressBar.setProgress(p);
                }
            }, i * 50);
        }
    }

    /**
     * 显示勋章点点
     */
    public void showLevel(String info, CircleProgressView progressBar, ImageView customAvatar, ImageView dot1, ImageView dot2, ImageView dot3, ImageView dot4, ImageView dot5, TextView levelText) {
        // Reads info of the form "<badge>_<step>", for example "3_4". Both parts must be numeric
        // and an underscore must be present; otherwise split()[1] or one of the later
        // Integer.parseInt calls throws. An empty string returns before any view changes.
        Logger.logInfo("ADGN", "显示view:" + info);
        if ("".equals(info)) {
            return;
        }

        String backOne = info.split("_")[0];
        String backTwo = info.split("_")[1];
        if ("".equals(backOne) || "".equals(backTwo))
            return;

        int two = 0;
        try {
            // A non-numeric step only leaves two at 0 here. The parseInt in the dot switch below
            // then throws.
            two = Integer.parseInt(backTwo);
        } catch (Exception e) {
        }
        NetUtil.logInt("当前进度条:", two - 1, "ADGN");

        // Turns the 1-based step into 0 to 4 and clamps it at 0. Step 4 gives 3, so the bar is set
        // to 3 * 100 / 5 = 60.
        two--;// 因为是0~4
        two = two < 0 ? 0 : two;
        progressBar.setProgress(two * 100 / 5);
        // 显示徽章的名称
        levelText.setText(AppUtils.getLevelTitle(Integer.parseInt(backOne)));
        progressBar.setNormalColor(Color.parseColor("#CFC09F"));
        progressBar.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(backOne))));

        // 徽章编号
        switch (backOne) {
            case "1":
                customAvatar.setImageResource(R.drawable.numicon1);
                break;
            case "2":
                customAvatar.setImageResource(R.drawable.numicon2);
                break;
            case "3":
                customAvatar.setImageResource(R.drawable.numicon3);
                break;
            case "4":
                customAvatar.setImageResource(R.drawable.numicon4);
                break;
            case "5":
                customAvatar.setImageResource(R.drawable.numicon5);
                break;
            case "6":
                customAvatar.setImageResource(R.drawable.numicon6);
                break;
            case "7":
                customAvatar.setImageResource(R.drawable.numicon7);
                break;
            case "8":
                customAvatar.setImageResource(R.drawable.numicon9);
                break;
            case "9":
                customAvatar.setImageResource(R.drawable.numicon1);
                break;
        }

        // Fills the five dots: the first <step> use the badge's own drawable, and the rest use
        // dot2. Badge 1 uses dot1, badge 2 uses dot3, and so on up to badge 9 with dot10. For
        // "3_4", dots 1 to 4 get dot4 and dot 5 gets dot2. A badge or step outside these cases
        // leaves the dots unchanged.
        switch (Integer.parseInt(backOne)) {
            case 1:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot1);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot1);
                        dot2.setImageResource(R.drawable.dot1);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot1);
                        dot2.setImageResource(R.drawable.dot1);
                        dot3.setImageResource(R.drawable.dot1);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot1);
                        dot2.setImageResource(R.drawable.dot1);
                        dot3.setImageResource(R.drawable.dot1);
                        dot4.setImageResource(R.drawable.dot1);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot1);
                        dot2.setImageResource(R.drawable.dot1);
                        dot3.setImageResource(R.drawable.dot1);
                        dot4.setImageResource(R.drawable.dot1);
                        dot5.setImageResource(R.drawable.dot1);
                        break;
                }
                break;
            case 2:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot3);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot3);
                        dot2.setImageResource(R.drawable.dot3);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot3);
                        dot2.setImageResource(R.drawable.dot3);
                        dot3.setImageResource(R.drawable.dot3);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot3);
                        dot2.setImageResource(R.drawable.dot3);
                        dot3.setImageResource(R.drawable.dot3);
                        dot4.setImageResource(R.drawable.dot3);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot3);
                        dot2.setImageResource(R.drawable.dot3);
                        dot3.setImageResource(R.drawable.dot3);
                        dot4.setImageResource(R.drawable.dot3);
                        dot5.setImageResource(R.drawable.dot3);
                        break;
                }
                break;
            case 3:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot4);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot4);
                        dot2.setImageResource(R.drawable.dot4);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot4);
                        dot2.setImageResource(R.drawable.dot4);
                        dot3.setImageResource(R.drawable.dot4);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot4);
                        dot2.setImageResource(R.drawable.dot4);
                        dot3.setImageResource(R.drawable.dot4);
                        dot4.setImageResource(R.drawable.dot4);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot4);
                        dot2.setImageResource(R.drawable.dot4);
                        dot3.setImageResource(R.drawable.dot4);
                        dot4.setImageResource(R.drawable.dot4);
                        dot5.setImageResource(R.drawable.dot4);
                        break;
                }
                break;
            case 4:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot5);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot5);
                        dot2.setImageResource(R.drawable.dot5);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot5);
                        dot2.setImageResource(R.drawable.dot5);
                        dot3.setImageResource(R.drawable.dot5);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot5);
                        dot2.setImageResource(R.drawable.dot5);
                        dot3.setImageResource(R.drawable.dot5);
                        dot4.setImageResource(R.drawable.dot5);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot5);
                        dot2.setImageResource(R.drawable.dot5);
                        dot3.setImageResource(R.drawable.dot5);
                        dot4.setImageResource(R.drawable.dot5);
                        dot5.setImageResource(R.drawable.dot5);
                        break;
                }
                break;
            case 5:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot6);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot6);
                        dot2.setImageResource(R.drawable.dot6);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot6);
                        dot2.setImageResource(R.drawable.dot6);
                        dot3.setImageResource(R.drawable.dot6);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot6);
                        dot2.setImageResource(R.drawable.dot6);
                        dot3.setImageResource(R.drawable.dot6);
                        dot4.setImageResource(R.drawable.dot6);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot6);
                        dot2.setImageResource(R.drawable.dot6);
                        dot3.setImageResource(R.drawable.dot6);
                        dot4.setImageResource(R.drawable.dot6);
                        dot5.setImageResource(R.drawable.dot6);
                        break;
                }

                break;
            case 6:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot7);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot7);
                        dot2.setImageResource(R.drawable.dot7);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot7);
                        dot2.setImageResource(R.drawable.dot7);
                        dot3.setImageResource(R.drawable.dot7);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot7);
                        dot2.setImageResource(R.drawable.dot7);
                        dot3.setImageResource(R.drawable.dot7);
                        dot4.setImageResource(R.drawable.dot7);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot7);
                        dot2.setImageResource(R.drawable.dot7);
                        dot3.setImageResource(R.drawable.dot7);
                        dot4.setImageResource(R.drawable.dot7);
                        dot5.setImageResource(R.drawable.dot7);
                        break;
                }
                break;
            case 7:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot8);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot8);
                        dot2.setImageResource(R.drawable.dot8);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot8);
                        dot2.setImageResource(R.drawable.dot8);
                        dot3.setImageResource(R.drawable.dot8);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot8);
                        dot2.setImageResource(R.drawable.dot8);
                        dot3.setImageResource(R.drawable.dot8);
                        dot4.setImageResource(R.drawable.dot8);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot8);
                        dot2.setImageResource(R.drawable.dot8);
                        dot3.setImageResource(R.drawable.dot8);
                        dot4.setImageResource(R.drawable.dot8);
                        dot5.setImageResource(R.drawable.dot8);
                        break;
                }
                break;
            case 8:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot9);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot9);
                        dot2.setImageResource(R.drawable.dot9);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot9);
                        dot2.setImageResource(R.drawable.dot9);
                        dot3.setImageResource(R.drawable.dot9);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot9);
                        dot2.setImageResource(R.drawable.dot9);
                        dot3.setImageResource(R.drawable.dot9);
                        dot4.setImageResource(R.drawable.dot9);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot9);
                        dot2.setImageResource(R.drawable.dot9);
                        dot3.setImageResource(R.drawable.dot9);
                        dot4.setImageResource(R.drawable.dot9);
                        dot5.setImageResource(R.drawable.dot9);
                        break;
                }
                break;
            case 9:
                switch (Integer.parseInt(backTwo)) {
                    case 1:
                        dot1.setImageResource(R.drawable.dot10);
                        dot2.setImageResource(R.drawable.dot2);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.dot10);
                        dot2.setImageResource(R.drawable.dot10);
                        dot3.setImageResource(R.drawable.dot2);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 3:
                        dot1.setImageResource(R.drawable.dot10);
                        dot2.setImageResource(R.drawable.dot10);
                        dot3.setImageResource(R.drawable.dot10);
                        dot4.setImageResource(R.drawable.dot2);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 4:
                        dot1.setImageResource(R.drawable.dot10);
                        dot2.setImageResource(R.drawable.dot10);
                        dot3.setImageResource(R.drawable.dot10);
                        dot4.setImageResource(R.drawable.dot10);
                        dot5.setImageResource(R.drawable.dot2);
                        break;
                    case 5:
                        dot1.setImageResource(R.drawable.dot10);
                        dot2.setImageResource(R.drawable.dot10);
                        dot3.setImageResource(R.drawable.dot10);
                        dot4.setImageResource(R.drawable.dot10);
                        dot5.setImageResource(R.drawable.dot10);
                        break;
                }

                break;
        }
    }

    /**
     * Maps operatorType to its symbol and writes the equation, such as "84÷12 =", then adds one
     * box for a one-digit answer or two boxes for a two-digit answer. An answer of 100 or more
     * would get no box.
     */
    public void refreshQuestionView() {
        // 将题目显示在界面上
        switch (operatorType) {
            case 0:
                operator = "+";
                break;
            case 1:
                operator = "-";
                break;
            case 2:
                operator = "×";
                break;
            case 3:
                operator = "÷";
                break;
        }

        equationText.setText(firstNumber + operator + secondNumber + " =");

        int difficulty = 0;// 难度，几位数字
        if (answer < 10) difficulty = 1;
        else if (answer >= 10 && answer < 100) difficulty = 2;
        // The box count must equal the digit count keyClickListener waits for, because the check
        // happens once inputBuffer reaches that many digits.
        if (difficulty == 1) {// 一位数,添加一个答案框
            addOptionViews(1);
        } else if (difficulty == 2)// 两位数,添加2个答案框
        {
            addOptionViews(2);
        }
    }

    /**
     * Creates n empty, bold, centred answer boxes with a border background. Each box is stored at
     * answerViews[i] and added to answerContainer, so box i shows the i-th typed digit.
     */
    public final void addOptionViews(int n) {
        for (int i = 0; i < n; i++) {
            TextView textView = new TextView(this);

            // Reads dimension resources as text, drops "px" and parses the remainder. This works
            // only while these dimens are declared in px; a value in dp keeps its unit suffix, and
            // parseFloat throws.
            int imgWidth = (int) Float.parseFloat(getResources().getString(R.dimen.calculation_entry_bg_wh).replace("px", ""));
            int imgPadding = (int) Float.parseFloat(getResources().getString(R.dimen.normal_padding).replace("px", ""));
            int textSize = (int) Float.parseFloat(getResources().getString(R.dimen.middle_text_size).replace("px", ""));
            int layoutW = (int) Float.parseFloat(getResources().getString(R.dimen.num_in_vocabulary).replace("px", ""));
            Float.parseFloat(getResources().getString(R.dimen.like_w).replace("px", ""));
            int layoutH = (int) Float.parseFloat(getResources().getString(R.dimen.four_dp).replace("px", ""));
            int layoutPadding = (int) Float.parseFloat(getResources().getString(R.dimen.small_padding).replace("px", ""));
            Logger.logInfo("ADGN", NetUtil.concatBuilder("xDimen的值是:", imgWidth, "...", layoutH, "...").append(layoutPadding).toString());
            // 设置背景
            textView.setBackgroundResource(R.drawable.calculation_border_bg);
            new RelativeLayout.LayoutParams(layoutW, layoutW);
            // Each box is square, with the normal_padding value as both width and height, and has
            // a small_padding margin on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgPadding, imgPadding);

            layoutParams.setMargins(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
            int color = getResources().getColor(R.color.text_color_level_exercise);
            textView.setTextColor(color);
            // textSize was already converted to pixels above, so it is applied with
            // COMPLEX_UNIT_PX and not rescaled as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            // A single space keeps the box from being empty until a digit replaces it.
            textView.setText(" ");
            textView.setGravity(Gravity.CENTER);
            answerViews[i] = textView;
            answerContainer.addView(textView, layoutParams);
        }
    }

    public PopupWindow exitPopup;
    public PopupWindow achievementPopup;
    /**
     * Records whether the last showAtLocation threw. onResume uses it to clear paused when no
     * popup could appear.
     */
    public boolean popupFailed = false;// 是否弹窗失败
    public boolean resultShown = false, resultPopupFailed = false;

    /**
     * When true, showExitPopup does nothing. No method in this class sets it.
     */
    public boolean challengeOver = false;

    /**
     * Binds the layout and keypad, prepares the overlays, queues the countdown, builds the first
     * question and registers for call-state changes. The handler message and the runnable queued
     * here run only after this method returns, so initQuestion has already filled the question
     * before the first countdown tick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation15);
        key0 = (RelativeLayout) findViewById(R.id.a0);
        key1 = (RelativeLayout) findViewById(R.id.a1);
        key2 = (RelativeLayout) findViewById(R.id.a2);
        key3 = (RelativeLayout) findViewById(R.id.a3);
        key4 = (RelativeLayout) findViewById(R.id.a4);
        key5 = (RelativeLayout) findViewById(R.id.a5);
        key6 = (RelativeLayout) findViewById(R.id.a6);
        key7 = (RelativeLayout) findViewById(R.id.a7);
        key8 = (RelativeLayout) findViewById(R.id.a8);
        key9 = (RelativeLayout) findViewById(R.id.a9);
        resetButton = (RelativeLayout) findViewById(R.id.a10);

        // Array order matters: a key's index here becomes its tag and the digit it types, so key0
        // must come first.
        keyLayouts = new RelativeLayout[]{key0, key1, key2, key3, key4, key5, key6, key7, key8, key9};

        for (int i = 0; i < keyLayouts.length; i++) {
            RelativeLayout changeLayout = keyLayouts[i];
            // setTag with a key needs a resource id, and the view's own layout id serves as that
            // key. keyClickListener reads the tag back with the same id.
            changeLayout.setTag(changeLayout.getId(), i);
            changeLayout.setClickable(true);
            changeLayout.setOnClickListener(keyClickListener);
        }
        resetButton.setOnClickListener(new ResetClickListener(this));
        progressText = (TextView) findViewById(R.id.progress);
        equationText = (TextView) findViewById(R.id.question_algorithm_view);// 显示算式
        answerContainer = (LinearLayout) findViewById(R.id.option_list);// 答案框容器
        usedTimeText = (TextView) findViewById(R.id.use_time);
        resultIcon = (ImageView) findViewById(R.id.result_answer_icon); // 对错图标
        resultHint = (TextView) findViewById(R.id.answering_text_hint);
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        // The result overlay starts hidden and non-clickable until a check shows it.
        resultLayout.setOnClickListener(new IdleClickListener(this));
        resultLayout.setClickable(false);

        resultLayout.setVisibility(View.GONE);

        countdownText = (TextView) findViewById(R.id.action_count);// 倒数的文字
        countdownIcon = (ImageView) findViewById(R.id.count_icon);// 倒数的图片
        countdownLayout = (RelativeLayout) findViewById(R.id.level_action_layout_count);// 倒数的布局
        goalText = (TextView) this.findViewById(R.id.action_goal);// 目标文字显示
        goalText.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        startIcon = (ImageView) findViewById(R.id.rewardpop);
        startIcon.setVisibility(View.VISIBLE);
        startIcon.setOnTouchListener(new ConsumeTouchListener(this));
        AnimationUtils.loadAnimation(this, R.anim.wrong_answer_shake);

        // 启动倒数
        handler.sendEmptyMessageDelayed(0, 1);
        // Queued at the same 1 ms delay as the first countdown message.
        handler.postDelayed(new PlayReadyGoRunnable(Calculation15Activity.this), 1);

        // Must follow the view binding above, because it empties answerContainer and writes
        // equationText.
        initQuestion();//开始出题目

        // 注册电话状态监听器
        Logger.logInfo("CALL_STATE", "注册来电状态");
        // Kept in a field so onDestroy can unregister the same listener instance.
        callStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null for the telephony service. In that case no call
        // listener is registered, and onDestroy's null check skips unregistering.
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * 打电话监听器返回状态信息
     */
    public class CallStateListener extends PhoneStateListener {
        public String tag = "CALL_STATE";

        /**
         * Only a ringing call changes game state: it freezes the timer and shows the exit popup.
         * The idle and off-hook states are just logged.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d(tag, "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //待机
                    Log.d(tag, "电话状态: 挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接通
                    Log.d(tag, "电话状态: 接通");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //响铃
                    Log.d(tag, "电话状态: 响铃");
                    // paused is set before the popup is shown, so the timer stays frozen even when
                    // showExitPopup returns early or fails to show.
                    paused = true;
                    showExitPopup();
                    break;
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            Log.d(tag, "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
        }
    }

    private CallStateListener callStateListener;

    public boolean levelChanged = false;
    public String newLevelKey = "";
    public String oldLevelKey = "";
    public long totalScore = -1L;


    /**
     * Stops the background work this activity started: it marks destroyed, unregisters the call
     * listener, drops queued handler messages and releases the audio player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("NCDA", "挑战界面生命周期 onDestroy");
        // Set first so that a timer tick already posted on its local handler sees the flag and
        // stops re-arming.
        destroyed = true;

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && callStateListener != null) {
            // LISTEN_NONE removes this listener's registration, so a later call no longer reaches
            // showExitPopup on a destroyed activity.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // 停止倒计时和用时时长计数及其他handler任务
        try {
            // Drops queued countdown and timer messages; messages 0 and 1 are the only codes the
            // handler's switch serves. Runnables posted on the per-tick local handlers are not
            // affected; destroyed covers those.
            handler.removeMessages(1);
            handler.removeMessages(0);
        } catch (Exception e) {
        }

        // 释放MediaPlayer对象或停止播放
        try {
            // The player may already have been released by its completion listener. The
            // surrounding catch absorbs the exception stop() then throws.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Shows a full-screen popup over the decor view with two choices: one finishes the activity,
     * the other dismisses the popup and clears paused. The popup is not shown when one is already
     * visible or when challengeOver is set.
     */
    public final void showExitPopup() {
        // Prevents stacked popups when a ringing call and onResume both ask for one.
        if (exitPopup != null && exitPopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }

        // 如果题目完成就不显示
        if (challengeOver) {
            Logger.logInfo("ADGN", "挑战结束了哦,被return");
            return;
        }

        // 添加弹窗操作
        View popView = NetUtil.inflateView((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE), R.layout.test_drawboard_sure_give_up_popwindow, null, true, true);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        exitPopup = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ImageView dismissButton = (ImageView) NetUtil.findPopupView(0, exitPopup, popView, R.id.test_pk_popwindow_layout);

        RelativeLayout resetPopup = (RelativeLayout) popView.findViewById(R.id.popup_window_three);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (exitPopup != null) {
                        exitPopup.dismiss();
                        exitPopup = null;
                    }
                } catch (Exception e) {

                }

                // finish() runs even if dismissing threw, so this choice always leaves the
                // activity.
                finish();
            }
        });
        // The choice that goes on with the game: it dismisses the popup and clears paused, so the
        // next timer tick increments again.
        resetPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (exitPopup != null) {
                        exitPopup.dismiss();
                        exitPopup = null;
                    }
                } catch (Exception e) {

                }
                // This click is the main way back from a pause, since paused stays set until it is
                // cleared here or by the popupFailed check in onResume.
                paused = false;
            }
        });


        // Reset before every attempt so the flag reflects only this showing.
        popupFailed = false;
        try {
            exitPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            // showAtLocation can throw when the window is not ready to host a popup. The flag lets
            // onResume unpause the timer so it does not stay frozen with no popup to resume from.
            popupFailed = true;
        }
    }

    /**
     * Freezes the elapsed-time timer while the activity is in the background. onResume decides
     * whether to show the popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    /**
     * After a pause, asks the player to quit or continue through the exit popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            try {
                showExitPopup();
            } catch (Exception e) {
                Logger.logInfo("NCDA", NetUtil.newBuilder("显示POP的过程中出现差错....  ").append(e.getMessage()).toString());
                popupFailed = true;
            }
        }
        // If no popup could be shown, on this call or an earlier one, the timer is unfrozen here,
        // because otherwise nothing would clear paused.
        if (popupFailed) {
            paused = false;
        }
    }
}
