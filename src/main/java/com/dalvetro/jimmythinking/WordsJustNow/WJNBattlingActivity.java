/*
 * Runs a timed memory quiz screen. Each round shows one new item, and the player must pick, from
 * two to four options, the item shown in the round before. A three-step countdown plays while a
 * request with code 1009 is sent. After it, each tapped option is compared with lastContent. The
 * game either ends once corre reaches doCorrectCount or shows a one-second right/wrong popup that
 * calls prepareRound for the next item. The category follows cards, a random order of the three
 * categories that switches at 5 and 9 right answers, and the option count grows with corre.
 * Elapsed time builds up in playingTime through a self-reposting timer, and the total plus a
 * two-second penalty per error is uploaded at the end. Per-category positions are kept in
 * SharedPreferences between games.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import com.dalvetro.jimmythinking.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.battle.ui.BattleAchievementCallback;
import app.battle.ui.BattleDataCallback;
import app.battle.ui.BattleNextClickListener;
import app.battle.ui.BattlePopupClickListener;
import app.battle.ui.BattleRetryClickListener;
import app.battle.ui.BattleStartClickListener;
import app.battle.ui.BattleStartRunnable;
import app.battle.ui.BattlingButtonListener;
import app.battle.ui.BattlingInitTask;
import app.battle.ui.BattlingSecondButtonListener;
import app.battle.ui.PlayReadyGoRunnable;
import app.battle.ui.RankScoreCallback;
import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import app.battle.data.LabelPair;

import com.google.gson.JsonArray;
import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;

import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Description 挑战中界面
 */
public class WJNBattlingActivity extends BaseActivity {

    /**
     * 控件
     */
    public RelativeLayout loadingLayout;    // 开场动画布局
    /**
     * Shows the images for steps 2 and 1 of the countdown; onCountdownTick hides it at step 0 and
     * shows readyText in its place.
     */
    public ImageView countdownImage;        // 倒数图标
    public TextView readyText;              // READYGO图标
    /**
     * Rebuilt by showPauseWindow on every answer. It is dismissed one second later by the
     * next-round runnable, by either control of the stop popup, or in onDestroy.
     */
    public PopupWindow pauseWindow;         // 答题对错提示
    /**
     * showResultWindow checks this field so that a second call while the popup is showing does not
     * open another one.
     */
    public PopupWindow resultWindow;        // 结束后显示
    /**
     * Replaced on each showStopWindow call, which dismisses the previous popup first, so this
     * field holds at most one live stop popup.
     */
    public PopupWindow stopWindow;          // 暂停时显示
    public PopupWindow popupWindow;
    /**
     * While this layout is visible, every checkOption method ignores taps. onCountdownTick makes
     * it visible once the countdown has finished.
     */
    public RelativeLayout overlayLayout;  // 预加载布局
    public TextView startButton;            // 预加载布局开始按钮
    public TextView nextButton;             // 预加载布局下一个按钮
    /**
     * Shows currentContent, the item to remember in this round.
     */
    public TextView answerText;             // 预加载布局答案
    /**
     * Options A to D receive the shuffled entries built in prepareRound; the difficulty decides
     * how many of them are visible.
     */
    public TextView optionA;                // 选项A
    public TextView optionB;                // 选项B
    public TextView optionC;                // 选项C
    public TextView optionD;                // 选项D
    /**
     * The top and bottom hints both get the same category-specific prompt in prepareRound.
     */
    public TextView memorizeHintTop;        //请记住以下单词 上面的
    public TextView memorizeHintBottom;     //请记住以下单词 下面的
    public LabelPair levelDetail;

    /**
     * 初始化变量
     */
    public int countdown = 3;
    /**
     * Set by showResultWindow. Once it is true, showStopWindow returns without opening the stop
     * popup.
     */
    public boolean finished = false;
    public boolean started = false;
    /**
     * Positions of the next item to show in each of the three arrays. The next* readers wrap a
     * position to 0 when it runs past the end, saveCurrentIndex advances and stores it, and
     * restoreProgress loads it.
     */
    public int idiomIndex = 0;
    public int englishWordIndex = 0;
    public int chineseWordIndex = 0;
    /**
     * Also drives getCategoryForRound, which switches category at 5 and 9, and the difficulty
     * picked in showPauseWindow. It changes only on a right answer.
     */
    public int corre = 0;//答对几题
    /**
     * Each wrong answer adds 2000 ms to the time shown and uploaded by showResultWindow.
     */
    public int error = 0;//答错几题
    /**
     * Reaching this many right answers ends the game. Locals of the same name in
     * getCategoryForRound and showPauseWindow shadow this field and hold corre instead.
     */
    public int doCorrectCount = 15;//需要答对的题目数

    /**
     * Category of the item on screen now. prepareRound reads it as lastCategory before overwriting
     * it, and that value decides where the distractors come from.
     */
    public WordCategory currentCategory = WordCategory.IdiomCategory;
    /**
     * currentContent is the item on screen. lastContent is the item from the round before, the
     * right answer that the option checks compare against. Both start empty.
     */
    public String lastContent = "", currentContent = "";//题目
    public String lastHint = "";
    public String currentHint = "";
    public long totalScore = -1;

    /**
     * The codes 0, 1 and 2 stored in cards map to these constants in declaration order inside
     * getCategoryForRound; any other code falls back to IdiomCategory.
     */
    public enum WordCategory {IdiomCategory, EnglishWordCategory, ChineseWordCategory}

    /**
     * Easy shows two options, Medium three and Hard four. prepareRound turns the level into 0, 1
     * or 2 distractors.
     */
    public enum DifficultyLevel {EasyLevel, MediumLevel, HardLevel}

    /**
     * 三轮题目类别的随机顺序
     */
    public JsonArray cards = new JsonArray();
    /**
     * Asset subfolder that playSound puts in front of the sound file name.
     */
    public String folderName = "uivoice";
    /**
     * While true, the timer keeps ticking but adds nothing to playingTime. showStopWindow sets it
     * and the resume control of the stop popup clears it.
     */
    public boolean gamePause = false;

    /**
     * The only message code the timer handler acts on; onDestroy removes pending messages carrying
     * it.
     */
    public static final int defaultCode = 0;
    /**
     * 考题存放
     */
    public JSONArray idioms = new JSONArray();
    /**
     * The idioms and chineseWords arrays hold plain strings, but each element here is a JSON
     * object whose "word" value is the item.
     */
    public JSONArray englishWords = new JSONArray();
    public JSONArray chineseWords = new JSONArray();
    /**
     * 播放音乐实体
     */
    public MediaPlayer mediaPlayer;
    /**
     * Time in ms of the last tap seen by isClickAllowed, counting rejected taps as well.
     */
    public long lastClickTime = 0;
    /**
     * showResultWindow, the quit control and onDestroy clear it. After that, the timer chain,
     * onCountdownTick, the next-round runnable and showStopWindow all stop or return.
     */
    public boolean running = true;
    /**
     * Elapsed play time in milliseconds, grown in 599 ms steps by timerHandler.
     */
    public long playingTime = 0;

    /**
     * Obtained in onCreate. Focus is requested in onResume and abandoned in onPause, both with
     * afChangeListener.
     */
    public AudioManager mAudioManager;
    /**
     * Any loss of audio focus opens the stop popup and so pauses the timer. This includes
     * permanent losses, transient ones and those that only ask to lower the volume. Focus gain is
     * not handled, so play resumes only through the popup.
     */
    public AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    showStopWindow();
                    break;
            }
        }
    };

    /**
     * 防止快速点击
     *
     * @return 距上次点击超过800毫秒时为true
     */
    public boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        // lastClickTime is updated on both branches, so the 800 ms window restarts with every tap.
        // Taps at 0, 500 and 1000 ms give true, false, false; the next tap passes only after 800
        // ms without any tap.
        if (time - lastClickTime < 800) {
            lastClickTime = time;
            return false;
        } else {
            lastClickTime = time;
            return true;
        }
    }

    /**
     * 选项A
     */
    public void checkOptionA() {
        // isClickAllowed runs first, so taps dropped by the later layout checks still restart its
        // window. Taps are ignored during the countdown layout and while the overlay is visible.
        // The option is right only when its text equals lastContent, the item from the previous
        // round, not the one on screen. A right answer plays the right sound and then ends the
        // game or moves on. A wrong answer plays the other sound, counts an error and moves on
        // through the same popup.
        if (!isClickAllowed()) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (optionA.getText().equals(lastContent)) {
            playSound("正确.mp3");
            corre++;
            // With doCorrectCount at 15, the fifteenth right answer opens the result popup and no
            // further round is prepared.
            if (corre >= doCorrectCount) {
                showResultWindow();
            } else {
                showPauseWindow(true);
            }
        } else {
            // A wrong answer leaves corre unchanged, so the next round keeps the same category and
            // difficulty.
            playSound("错误.mp3");
            error++;
            showPauseWindow(false);
        }
    }

    /**
     * 选项B
     */
    public void checkOptionB() {
        // Same guards, scoring and flow as checkOptionA, applied to optionB's text.
        if (!isClickAllowed()) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (optionB.getText().equals(lastContent)) {
            playSound("正确.mp3");
            corre++;
            if (corre >= doCorrectCount) {
                showResultWindow();
            } else {
                showPauseWindow(true);
            }
        } else {
            playSound("错误.mp3");
            error++;
            showPauseWindow(false);
        }
    }

    /**
     * 选项C
     */
    public void checkOptionC() {
        // Same guards, scoring and flow as checkOptionA, applied to optionC's text. This view is
        // only visible at Medium and Hard.
        if (!isClickAllowed()) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (optionC.getText().equals(lastContent)) {
            playSound("正确.mp3");
            corre++;
            if (corre >= doCorrectCount) {
                showResultWindow();
            } else {
                showPauseWindow(true);
            }
        } else {
            playSound("错误.mp3");
            error++;
            showPauseWindow(false);
        }
    }

    /**
     * 选项D
     */
    public void checkOptionD() {
        // Same guards, scoring and flow as checkOptionA, applied to optionD's text. This view is
        // only visible at Hard.
        if (!isClickAllowed()) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (optionD.getText().equals(lastContent)) {
            playSound("正确.mp3");
            corre++;
            if (corre >= doCorrectCount) {
                showResultWindow();
            } else {
                showPauseWindow(true);
            }
        } else {
            playSound("错误.mp3");
            error++;
            showPauseWindow(false);
        }
    }

    /**
     * 游戏计时，每599毫秒累加一次用时
     **/
    public Handler timerHandler = new Handler() {
        // Each defaultCode message schedules one runnable 599 ms later. That runnable adds 599 to
        // playingTime unless paused, then sends the next message, so one tick is always in flight.
        // onCountdownTick sends the first message 599 ms after the countdown, so the first
        // increment lands about 1198 ms in. Other runnables such as startAnim's steps are also
        // posted on this handler.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case defaultCode:
                    if (running) {
                        // The delay runs on a separate new Handler, so removeMessages in onDestroy
                        // cannot cancel a runnable that is already pending. The running and null
                        // checks inside it end the chain instead.
                        new Handler().postDelayed(new Runnable() {  //延迟操作
                            @Override
                            public void run() {
                                if (!gamePause) {
                                    // Pausing skips only the increment. A 5 second pause drops
                                    // about 8 ticks (8 × 599 = 4792 ms) from playingTime.
                                    playingTime += 599;
                                }
                                Log.d("playingTime", String.valueOf(playingTime));
                                Message message = new Message();
                                message.what = defaultCode;
                                message.arg1 = 0;
                                try {
                                    // running is false and timerHandler is null after onDestroy,
                                    // so no further message is sent.
                                    if (running && timerHandler != null) {
                                        timerHandler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 599);
                    } else {
                        return;
                    }
                    break;
            }
        }
    };

    /**
     * Each call pre-decrements countdown, so from 3 it walks 2, 1, 0 and then -1. Steps 2 and 1
     * swap the countdown image and step 0 swaps it for readyText. Each of these three steps posts
     * a BattlingInitTask one second later. At -1 nothing more is posted, and the game screen opens
     * only if chineseWords has data. Nothing happens at all once running is false.
     */
    public static void onCountdownTick(WJNBattlingActivity activity) {
        if (activity.running) {
            if (--activity.countdown > -1) {//当为0时，显示READYGO
                switch (activity.countdown) {
                    case 2:
                        activity.countdownImage.setImageResource(R.drawable.wjn_countdown_2);
                        break;
                    case 1:
                        activity.countdownImage.setImageResource(R.drawable.wjn_countdown_1);
                        break;
                    case 0:
                        activity.countdownImage.setVisibility(View.INVISIBLE);
                        activity.readyText.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
                new Handler().postDelayed(new BattlingInitTask(activity), 1000);
            } else {
                // chineseWords alone is checked here. If it is empty, a short toast is shown and
                // the activity finishes instead of starting the timer.
                if (activity.chineseWords.length() > 0) {
                    try {
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.overlayLayout.setVisibility(View.VISIBLE);
                        // Any exception from the view changes or from reportGameType is swallowed,
                        // and the timer still starts below.
                        WebAccess.getInstance().reportGameType("4");//显示挑战
                    } catch (Exception e) {
                    }
                    // Starts the timer chain; the first tick is handled 599 ms from here.
                    activity.timerHandler.sendEmptyMessageDelayed(defaultCode, 599);
                } else {
                    Toast.makeText(activity, "数据获取失败，请重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
            }
        }
    }

    /**
     * 获取中文词语的下一个
     * @throws JSONException
     */
    public String nextChineseWord() throws JSONException {
        String itemValue = "";
        // Reads the item at chineseWordIndex without advancing it; saveCurrentIndex advances the
        // index after prepareRound has used the item. An index at or past the end wraps to 0:
        // length 10 and index 10 give item 0. An empty array makes get throw JSONException to the
        // caller, and a non-string element makes the cast fail.
        if (chineseWordIndex >= chineseWords.length()) {
            chineseWordIndex = 0;
        }
        itemValue = (String) chineseWords.get(chineseWordIndex);
        return itemValue;
    }

    /**
     * 获取目前该出成语还是英文单词还是中文单词
     * @return
     */
    public WordCategory getCategoryForRound() {
        // Picks one of the three card codes by progress: corre 0–4 uses cards[0], 5–8 uses
        // cards[1], and 9 or more uses cards[2]. With cards ["1","0","2"], the first five right
        // answers get English words, the next four idioms and the rest Chinese words.
        WordCategory category = WordCategory.IdiomCategory;
        int flag = 0;
        int doCorrectCount = corre;
        if (doCorrectCount >= 0 && doCorrectCount < 5) {
            // String.valueOf on a Gson string element gives its JSON form, the digit wrapped in
            // double quotes. stripQuotes removes the quotes before parseInt.
            flag = Integer.parseInt(stripQuotes(String.valueOf(cards.get(0))));
        } else if (doCorrectCount >= 5 && doCorrectCount < 9) {
            flag = Integer.parseInt(stripQuotes(String.valueOf(cards.get(1))));
        } else {
            flag = Integer.parseInt(stripQuotes(String.valueOf(cards.get(2))));
        }
        switch (flag) {
            case 0:
                category = WordCategory.IdiomCategory;
                break;
            case 1:
                category = WordCategory.EnglishWordCategory;
                break;
            case 2:
                category = WordCategory.ChineseWordCategory;
                break;
            default:
                category = WordCategory.IdiomCategory;
        }
        return category;
    }

    /**
     * 获取英文单词的下一个
     * @throws JSONException
     */
    public String nextEnglishWord() throws JSONException {

        String itemValue = "";
        // Same wrap-and-read rule as nextChineseWord. An index at or past the end goes back to 0
        // and the index is not advanced here.
        if (englishWordIndex >= englishWords.length()) {
            englishWordIndex = 0;
        }
        // getJSONObject throws JSONException if the element is not an object. opt returns null for
        // a missing "word" key, so this can return null.
        itemValue = (String) englishWords.getJSONObject(englishWordIndex).opt("word");
        return itemValue;
    }

    /**
     * 获取成语的下一个
     *
     * @return
     * @throws JSONException
     */
    public String nextIdiom() throws JSONException {
        String itemValue = "";
        // Same wrap-and-read rule as nextChineseWord, applied to the idioms array; nothing is
        // advanced here.
        if (idiomIndex >= idioms.length()) {
            idiomIndex = 0;
        }
        itemValue = (String) idioms.get(idiomIndex);
        return itemValue;
    }

    public String stripQuotes(String str) {
        // Removes every double quote in the string, not just those at the ends. Strings without
        // any quote are returned unchanged.
        if (!str.contains("\"")) {
            return str;
        }
        return str.replace("\"", "");
    }

    /**
     * 选择中文词做错误答案,错误答案Num
     * isShow = true 代表在下边按钮已经显示的情况下才调用这个方法的
     *
     * @param truetxt
     * @param lastContent
     * @param isShow      代表 了该调用这个方法的时候 是已经显示答案的，还是没有显示答案的
     * @return 错误选项的JsonArray
     */
    public JSONArray wordsObtainErrorsValue(String truetxt, String lastContent, int ErrorAnswerNum, boolean isShow) {
        // Builds the option list from chineseWords: random distractors first, then truetxt when
        // isShow is true, then lastContent, the answer. When isShow is false, truetxt is left out
        // and one extra distractor takes its slot. Both modes aim at ErrorAnswerNum + 2 entries,
        // so 0, 1 and 2 give two, three and four options, matching Easy, Medium and Hard.
        // prepareRound shuffles the order afterwards.
        if (isShow == false) {
            ErrorAnswerNum = ErrorAnswerNum + 1;
        }
        // Works on a copy, so removing drawn items leaves chineseWords itself unchanged.
        JSONArray allWords = new JSONArray();
        try {
            for (int i = 0; i < chineseWords.length(); i++) {
                allWords.put(chineseWords.get(i));
            }
        } catch (Exception e) {
        }
        JSONArray answerList = new JSONArray();
        // If ErrorAnswerNum is 0 after the adjustment, no distractor is drawn. Easy with isShow
        // true then yields just truetxt and lastContent.
        if (ErrorAnswerNum > 0) {
            // At most 100 draws. Every draw is removed from the copy so it cannot come up again;
            // one equal to the answer or the decoy is not used. When the copy is empty,
            // nextInt(0) throws and the loop stops with fewer distractors than asked for.
            for (int i = 0; i < 100; i++) {
                try {
                    int randomNum = new Random().nextInt(allWords.length());
                    // A drawn entry equal to either string is thrown away rather than retried, and
                    // it still uses up one of the 100 draws.
                    if (lastContent.equals(allWords.get(randomNum)) || truetxt.equals(allWords.get(randomNum))) {
                        allWords.remove(randomNum);
                    } else {
                        answerList.put(allWords.get(randomNum));
                        allWords.remove(randomNum);
                    }
                    // Drawing stops as soon as enough distractors are collected, so a large pool
                    // is never emptied.
                    if (answerList.length() >= ErrorAnswerNum) {
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }
        //真实答案放进去
        if (isShow == true) {
            // truetxt joins as a decoy only when isShow is true; the answer is always appended
            // last.
            answerList.put(truetxt);
        }
        //正确答案放进去
        answerList.put(lastContent);
        return answerList;
    }

    /**
     * 选择英语单词英语名词做错误答案
     * isShow = true 代表在下边按钮已经显示的情况下才调用这个方法的
     *
     * @param truetxt
     * @param lastContent
     * @param ErrorAnswerNum
     * @param isShow
     * @return
     */
    public JSONArray englishWordsObtainErrorsValue(String truetxt, String lastContent, int ErrorAnswerNum, boolean isShow) {
        // Same list-building rule as wordsObtainErrorsValue, with distractors taken from
        // englishWords. Each element is cast to a JSON object, and its "word" string is compared
        // and added, so the result holds plain strings like the other builders.
        if (isShow == false) {
            ErrorAnswerNum = ErrorAnswerNum + 1;
        }

        // Copies the element references; removing entries from this copy leaves englishWords
        // itself unchanged.
        JSONArray allWords = new JSONArray();
        try {
            for (int i = 0; i < englishWords.length(); i++) {
                allWords.put(englishWords.get(i));
            }
        } catch (Exception e) {
        }
        JSONArray answerList = new JSONArray();

        if (ErrorAnswerNum > 0) {
            // Up to 100 draws without replacement, as in wordsObtainErrorsValue. nextInt on an
            // emptied copy throws, and the catch ends the loop early.
            for (int i = 0; i < 100; i++) {
                try {
                    int randomNum = new Random().nextInt(allWords.length());
                    // A non-object element makes this cast throw, which the catch below also turns
                    // into the end of drawing.
                    JSONObject englishOB = (JSONObject) allWords.get(randomNum);
                    if (lastContent.equals(englishOB.optString("word")) || truetxt.equals(englishOB.optString("word"))) {
                        allWords.remove(randomNum);
                    } else {
                        answerList.put(englishOB.optString("word"));
                        allWords.remove(randomNum);
                    }
                    if (answerList.length() >= ErrorAnswerNum) {
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }
        // As in the other builders, the current item is added only in isShow mode and the answer
        // comes last before shuffling.
        if (isShow == true) {
            answerList.put(truetxt);
        }
        answerList.put(lastContent);
        return answerList;
    }

    /**
     * 选项以成语为错误选项，
     * isShow = true 代表在下边按钮已经显示的情况下才调用这个方法的
     *
     * @param truetxt
     * @param lastContent
     * @param ErrorAnswerNum
     * @param isShow         代表 了该调用这个方法的时候 是已经显示答案的，还是没有显示答案的
     * @return
     */
    public JSONArray valueObtainErrorsValue(String truetxt, String lastContent, int ErrorAnswerNum, boolean isShow) {
        // Same rule as wordsObtainErrorsValue, with idioms as the distractor pool. prepareRound
        // uses it when the answer came from the idiom category.
        if (isShow == false) {
            ErrorAnswerNum = ErrorAnswerNum + 1;
        }
        // Copy of idioms, so draws can be removed without touching the source array.
        JSONArray allWords = new JSONArray();
        try {
            for (int i = 0; i < idioms.length(); i++) {
                allWords.put(idioms.get(i));
            }
        } catch (Exception e) {
        }
        JSONArray answerList = new JSONArray();
        if (ErrorAnswerNum > 0) {
            // Up to 100 draws without replacement; entries equal to the answer or to truetxt are
            // dropped, and an emptied copy ends the loop through the catch.
            for (int i = 0; i < 100; i++) {
                try {
                    int randomNum = new Random().nextInt(allWords.length());
                    if (lastContent.equals(allWords.get(randomNum)) || truetxt.equals(allWords.get(randomNum))) {
                        allWords.remove(randomNum);
                    } else {
                        answerList.put(allWords.get(randomNum));
                        allWords.remove(randomNum);
                    }
                    if (answerList.length() >= ErrorAnswerNum) {
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }
        if (isShow == true) {
            answerList.put(truetxt);
        }
        answerList.put(lastContent);
        return answerList;
    }

    /**
     * Reads from the JT_Info preferences file with the key prefixed by JT_Info, matching
     * saveValue. A missing key gives an empty string, which restoreProgress treats as not yet
     * stored.
     */
    public String getStoredValue(String Key) {
        SharedPreferences preferences = getSharedPreferences("JT_Info", MODE_PRIVATE);
        return preferences.getString("JT_Info" + Key, "");
    }
    /**
     * Sets up audio, a random category order, the views and their listeners, then starts the
     * countdown and sends the round-data request. The request is asynchronous and runs while the
     * countdown plays. When the countdown ends, onCountdownTick looks at chineseWords to decide
     * between opening the game and finishing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_battling);

        /**
         * 音频
         */
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Builds cards as a random order of the codes 0, 1 and 2 by drawing without replacement.
        // For example, nextInt(3) = 1 takes "1" and leaves ["0","2"]. Then nextInt(2) = 0 takes
        // "0", and the last "2" is appended, giving ["1","0","2"].
        JsonArray deck = new JsonArray();
        for (int i = 0; i < 3; i++) {
            String value = String.valueOf(i);
            deck.add(value);
        }
        Random random = new Random();
        int index = random.nextInt(deck.size());
        cards.add(deck.get(index));
        deck.remove(index);

        index = random.nextInt(deck.size());
        cards.add(deck.get(index));
        deck.remove(index);

        // Only one code is left in deck at this point, so index 0 is the remaining one.
        cards.add(deck.get(0));

        //获取开场动画中需要的控件
        loadingLayout = (RelativeLayout) findViewById(R.id.wjnbattling_readypart);
        countdownImage = (ImageView) findViewById(R.id.wjnbattling_readypart_time);
        readyText = (TextView) findViewById(R.id.ncs_tvDown);
        //初始化开始布局
        loadingLayout.setVisibility(View.VISIBLE);
        // BattleStartRunnable runs after 900 ms on a new Handler, and PlayReadyGoRunnable after 5
        // ms on timerHandler. Both receive this activity.
        new Handler().postDelayed(new BattleStartRunnable(WJNBattlingActivity.this), 900);
        timerHandler.postDelayed(new PlayReadyGoRunnable(WJNBattlingActivity.this), 5);
        /**
         * 获取游戏中需要的控件
         */
        overlayLayout = (RelativeLayout) findViewById(R.id.wjnbattling_part1);
        // startButton gets BattleStartClickListener; nextButton is only looked up here.
        startButton = (TextView) findViewById(R.id.wjnstart_bottom_start);
        nextButton = (TextView) findViewById(R.id.wjnstart_word);
        startButton.setOnClickListener(new BattleStartClickListener(WJNBattlingActivity.this));
        answerText = (TextView) findViewById(R.id.wjnbattling_part2_word);
        optionA = (TextView) findViewById(R.id.wjnbattling_part2_bottom_choiceA);
        optionB = (TextView) findViewById(R.id.wjnbattling_part2_bottom_choiceB);
        optionC = (TextView) findViewById(R.id.wjnbattling_part2_bottom_choiceC);
        optionD = (TextView) findViewById(R.id.wjnbattling_part2_bottom_choiceD);
        // Each option view gets a different listener class, each built with this activity.
        optionA.setOnClickListener(new BattleRetryClickListener(WJNBattlingActivity.this));
        optionB.setOnClickListener(new BattleNextClickListener(WJNBattlingActivity.this));
        optionC.setOnClickListener(new BattlingButtonListener(WJNBattlingActivity.this));
        optionD.setOnClickListener(new BattlingSecondButtonListener(WJNBattlingActivity.this));
        //请记住以下单词
        memorizeHintTop = (TextView) findViewById(R.id.wjnstart_tip);
        memorizeHintBottom = (TextView) findViewById(R.id.wjnbattling_part2_tip);

        //请求题目数据
        JSONObject params = new JSONObject();
        try {
            params.put("code", "1009");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "server.example", "api", "api.php"), "param");
        Log.d("uri", "uri1009:" + uri);
        // The reply goes to BattleDataCallback. The call is cast to HttpManagerImpl to use its
        // get(request, callback) form.
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        BattleDataCallback callback = new BattleDataCallback(WJNBattlingActivity.this);
        HttpManagerImpl item = ((HttpManagerImpl) call);
        item.get(request, callback);
    }

    /**
     * 数据存储成String
     *
     * @param key
     * @param value
     */
    public void saveValue(String key, String value) {
        // Writes to the same JT_Info file and key prefix that getStoredValue reads. commit writes
        // synchronously and returns a success flag, which is ignored here.
        SharedPreferences.Editor editor = getSharedPreferences("JT_Info", MODE_PRIVATE).edit();
        editor.putString("JT_Info" + key, value);
        editor.commit();
    }

    /**
     * 进度条动画
     * @param view
     * @param startNum
     * @param endNum
     */
    public void startAnim(final CircleProgressView view, final int startNum, final int endNum) {
        // Animates a progress view over 1 s in 20 steps of 50 ms, with one unit worth 20 percent
        // (100 / 5). The base is startNum units and endNum is added step by step, so endNum is an
        // increment, not a target. startNum 2 and endNum 1 give 40, then 40 + 20 × step / 20 for
        // step 0 to 19, that is 40 through 59.
        Logger.logInfo("ADGN","进度条修改:" + startNum + "__" +endNum);
        view.setProgress(startNum * 100 / 5);
        int time = 1000;//time表示动画时长
        int count = 20;//刷新次数
        int delay = time / count;
        for (int i = 0; i < count; i++) {
            final int step = i;
            // Steps are posted on timerHandler, so they run on the same thread and queue as the
            // game timer.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Integer arithmetic multiplies endNum * 100 / 5 * step before dividing by
                    // count, so small steps are not cut to zero early.
                    view.setProgress(startNum * 100 / 5 + (endNum * 100 / 5 * step / count));
                }
            }, i * delay);
        }
    }

    /**
     * 准备下一题的布局
     * 第一个参数表示难度级别，第二个参数表示题目类别
     * @param dl
     */
    public void prepareRound(DifficultyLevel dl, WordCategory wc) throws JSONException {
        // Moves currentContent into lastContent, reads the next item of category wc, and fills the
        // visible options with a shuffled list whose right choice is the previous item. The order
        // matters: lastContent must change before the new item is read. saveCurrentIndex runs
        // after the read, so the next call moves past the item just shown. Exceptions from the
        // next* readers propagate to the caller, while those raised while filling options are only
        // logged.
        Log.d("doCorrectCount", String.valueOf(corre));
        Log.d("DifficultyLevel", String.valueOf(dl));
        Log.d("lastShowContent", String.valueOf(lastContent));
        Log.d("currentShowContent", String.valueOf(currentContent));
        // On the first call currentContent is still empty, so lastContent stays empty and the list
        // built below ends with an empty string.
        if (!currentContent.equals("")) {
            lastContent = currentContent;
        }
        // Difficulty is the distractor count plus one: Easy 1, Medium 2, Hard 3. Passing
        // Difficulty - 1 distractors yields Difficulty + 1 options, which equals the number of
        // option views made visible below.
        int Difficulty = 1;//根据难度决定选项的数量
        switch (dl) {
            case EasyLevel:
                optionA.setVisibility(View.VISIBLE);
                optionB.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden options' space in the layout. Their old text stays
                // but cannot be seen.
                optionC.setVisibility(View.INVISIBLE);
                optionD.setVisibility(View.INVISIBLE);
                break;
            case MediumLevel:
                optionA.setVisibility(View.VISIBLE);
                optionB.setVisibility(View.VISIBLE);
                optionC.setVisibility(View.VISIBLE);
                optionD.setVisibility(View.INVISIBLE);
                Difficulty = 2;
                break;
            case HardLevel:
                optionA.setVisibility(View.VISIBLE);
                optionB.setVisibility(View.VISIBLE);
                optionC.setVisibility(View.VISIBLE);
                optionD.setVisibility(View.VISIBLE);
                Difficulty = 3;
                break;
            default:
        }
        //准备游戏的布局内容
        WordCategory lastCategory = currentCategory;
        currentCategory = wc;
        switch (currentCategory) {
            case IdiomCategory:
                memorizeHintBottom.setText("请记住以下成语");
                memorizeHintTop.setText("请记住以下成语");
                // Reads without advancing; saveCurrentIndex advances the idiom position further
                // down.
                currentContent = nextIdiom();
                break;
            case EnglishWordCategory:
                memorizeHintBottom.setText("请记住以下单词");
                memorizeHintTop.setText("请记住以下单词");
                currentContent = nextEnglishWord();
                break;
            case ChineseWordCategory:
                memorizeHintBottom.setText("请记住以下词语");
                memorizeHintTop.setText("请记住以下词语");
                currentContent = nextChineseWord();
                break;
            default:
        }
        // The new item is shown before the options are built, so it is on screen even if option
        // filling fails.
        answerText.setText(currentContent);
        JSONArray answerValues = new JSONArray();//错误选项
        //以成语与非成语为展示的内容
        if (currentCategory == WordCategory.IdiomCategory) {
            if(lastCategory != currentCategory){
                Log.d("111不一样" , lastCategory + "  " + currentCategory);
                switch (lastCategory) {
                    case IdiomCategory:
                        answerValues = valueObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case ChineseWordCategory:
                        answerValues = wordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case EnglishWordCategory:
                        answerValues = englishWordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    default:
                }
            }else{
                answerValues = valueObtainErrorsValue(currentContent, lastContent, Difficulty - 1, true);//isShow = true
                Log.d("111一样" , lastCategory + "  " + currentCategory);
            }
        }
        //以成语与非成语为展示的内容
        if (currentCategory == WordCategory.ChineseWordCategory) {
            if(lastCategory != currentCategory){
                Log.d("222不一样" , lastCategory + "  " + currentCategory);
                switch (lastCategory) {
                    case IdiomCategory:
                        answerValues = valueObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case ChineseWordCategory:
                        answerValues = wordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case EnglishWordCategory:
                        answerValues = englishWordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    default:
                }
            }else{
                answerValues = wordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, true);//isShow = true
                Log.d("222一样" , lastCategory + "  " + currentCategory);
            }
        }
        //以成语与非成语为展示的内容
        if (currentCategory == WordCategory.EnglishWordCategory) {
            if(lastCategory != currentCategory){
                Log.d("333不一样" , lastCategory + "  " + currentCategory);
                switch (lastCategory) {
                    case IdiomCategory:
                        answerValues = valueObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case ChineseWordCategory:
                        answerValues = wordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    case EnglishWordCategory:
                        answerValues = englishWordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, false);//isShow = false
                        break;
                    default:
                }
            }else{
                answerValues = englishWordsObtainErrorsValue(currentContent, lastContent, Difficulty - 1, true);//isShow = true
                Log.d("333一样" , lastCategory + "  " + currentCategory);
            }

        }
        //保存当前的备考内容的下标
        saveCurrentIndex();
        //设置布局内容
        try {
            // Shuffles without replacement. indexArray starts as the strings 0 to n-1, each option
            // slot takes a random remaining entry, and that entry is then removed; getInt parses
            // the string back to an int. With three answers, draws 2, 0, 0 give A = answer 2, B =
            // answer 0 and C = answer 1.
            JSONArray indexArray = new JSONArray();
            //初始化好下标,可以给getrandom使用
            for (int j = 0; j < answerValues.length(); j++) {
                indexArray.put(String.valueOf(j));
            }
            Random random = new Random();
            //每个选项随机取一个剩余的内容
            for (int j = 0; j < answerValues.length(); j++) {
                int index = random.nextInt(indexArray.length());
                // Only slots 0 to 3 have option views, and prepareRound never builds more than
                // four entries.
                switch (j) {
                    case 0:
                        optionA.setText(String.valueOf(answerValues.get(indexArray.getInt(index))));
                        Log.d("A的内容:", (String) optionA.getText());
                        break;
                    case 1:
                        optionB.setText(String.valueOf(answerValues.get(indexArray.getInt(index))));
                        Log.d("B的内容:", (String) optionB.getText());
                        break;
                    case 2:
                        optionC.setText(String.valueOf(answerValues.get(indexArray.getInt(index))));
                        Log.d("C的内容:", (String) optionC.getText());
                        break;
                    case 3:
                        optionD.setText(String.valueOf(answerValues.get(indexArray.getInt(index))));
                        Log.d("D的内容:", (String) optionD.getText());
                        break;
                    default:
                }
                // Removing the used entry shrinks the range of the next nextInt call, so no answer
                // is placed twice.
                indexArray.remove(index);
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * 保存当前类别题目的下一个下标
     */
    public void saveCurrentIndex() {
            // Pre-increments the position of currentCategory and stores it, so the stored value is
            // the item to show next. It does not wrap here: a value equal to the array length is
            // stored as it is. The next* reader then turns it into 0, or restoreProgress replaces
            // it with a random position when loading.
            switch (currentCategory) {
                case IdiomCategory:
                    saveValue("IdiomIndex", String.valueOf(++idiomIndex));
                    break;
                case EnglishWordCategory:
                    saveValue("EnglishWordIndex", String.valueOf(++englishWordIndex));
                    break;
                case ChineseWordCategory:
                    saveValue("ChineseWordIndex", String.valueOf(++chineseWordIndex));
                    break;
                default:
            }
    }
    /**
     * 读取成语、英语单词、中文词语的存储下标
     */
    public void restoreProgress() {
        // Loads the three per-category positions from preferences. A missing value gets a random
        // start, which is saved at once. A stored value past the end of its array is replaced by a
        // random one, which is not saved. Every draw uses nextInt(length), which throws
        // IllegalArgumentException for an empty array, so the arrays must be filled before this
        // runs. A non-numeric stored value makes parseInt throw.
        if (!getStoredValue("IdiomIndex").equals("")) {
            idiomIndex = Integer.parseInt(getStoredValue("IdiomIndex"));
        } else {
            idiomIndex = new Random().nextInt(idioms.length());
            saveValue("IdiomIndex", String.valueOf(idiomIndex));
        }
        if (!getStoredValue("EnglishWordIndex").equals("")) {
            englishWordIndex = Integer.parseInt(getStoredValue("EnglishWordIndex"));
        } else {
            englishWordIndex = new Random().nextInt(englishWords.length());
            saveValue("EnglishWordIndex", String.valueOf(englishWordIndex));
        }
        if (!getStoredValue("ChineseWordIndex").equals("")) {
            chineseWordIndex = Integer.parseInt(getStoredValue("ChineseWordIndex"));
        } else {
            chineseWordIndex = new Random().nextInt(chineseWords.length());
            saveValue("ChineseWordIndex", String.valueOf(chineseWordIndex));
        }
        // This range check runs after loading, so a position saved at exactly the array length by
        // saveCurrentIndex lands here and gets a random start.
        if (idiomIndex >= idioms.length()) {
            idiomIndex = new Random().nextInt(idioms.length());
        }
        if (englishWordIndex >= englishWords.length()) {
            englishWordIndex = new Random().nextInt(englishWords.length());
        }
        if (chineseWordIndex >= chineseWords.length()) {
            chineseWordIndex = new Random().nextInt(chineseWords.length());
        }
    }

    /**
     * Draws a stage badge from a code of the form title_stage. With "3_2", title 3 picks the
     * label, the progress color and the badge drawable. Stage 2 sets progress to (2 - 1) × 100 / 5
     * = 20 and fills the first two of five star images with that title's drawable, the rest with
     * guardian_showpic_qiepian. Only titles 1 to 9 and stages 1 to 5 change the images.
     */
    public void showStageProgress(String stageCode, CircleProgressView crclpgv_PublicanImg, ImageView signImg, ImageView star1Img, ImageView star2Img, ImageView star3Img, ImageView star4Img, ImageView star5Img, TextView stageTxt) {
        Logger.logInfo("ADGN", "显示view:" + stageCode);
        // An empty code returns early. A code without an underscore makes split return one
        // element, and the index 1 access throws ArrayIndexOutOfBoundsException.
        if ("".equals(stageCode)) {
            return;
        }
        String title = stageCode.split("_")[0];
        String stageID = stageCode.split("_")[1];
        if ("".equals(title) || "".equals(stageID)) {
            return;
        }
        // A non-numeric stage leaves stageIndex at 0, so progress is clamped to 0. The later
        // parseInt(stageID) in the star switch then throws NumberFormatException.
        int stageIndex = 0;
        try {
            stageIndex = Integer.parseInt(stageID);
        } catch (Exception e) {
        }
        NetUtil.logInt("当前进度条:", stageIndex - 1, "ADGN");
        // Stage 1 gives 0 and stage 5 gives 80; stages below 1 are clamped to 0.
        crclpgv_PublicanImg.setProgress((stageIndex - 1 < 0 ? 0 : stageIndex - 1) * 100 / 5);

        // parseInt(title) has no guard, so a non-numeric title throws here before any image
        // changes.
        stageTxt.setText(AppUtils.getLevelTitle(Integer.parseInt(title)));
        crclpgv_PublicanImg.setNormalColor(Color.parseColor("#CFC09F"));
        crclpgv_PublicanImg.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(title))));
        // The string switch picks the badge; the int switch below repeats the title choice for the
        // stars.
        switch (title) {
            case "1":
                signImg.setImageResource(R.drawable.a108);
                break;
            case "2":
                signImg.setImageResource(R.drawable.a111);
                break;
            case "3":
                signImg.setImageResource(R.drawable.a114);
                break;
            case "4":
                signImg.setImageResource(R.drawable.a117);
                break;
            case "5":
                signImg.setImageResource(R.drawable.a120);
                break;
            case "6":
                signImg.setImageResource(R.drawable.a123);
                break;
            case "7":
                signImg.setImageResource(R.drawable.a126);
                break;
            case "8":
                signImg.setImageResource(R.drawable.a132);
                break;
            case "9":
                signImg.setImageResource(R.drawable.a108);
                break;
            default:
        }
        // Within each title, stage n fills stars 1 to n with that title's drawable and sets the
        // rest to guardian_showpic_qiepian. The nine title blocks differ only in that drawable.
        switch (Integer.parseInt(title)) {
            case 1:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a110);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a110);
                        star2Img.setImageResource(R.drawable.a110);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a110);
                        star2Img.setImageResource(R.drawable.a110);
                        star3Img.setImageResource(R.drawable.a110);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a110);
                        star2Img.setImageResource(R.drawable.a110);
                        star3Img.setImageResource(R.drawable.a110);
                        star4Img.setImageResource(R.drawable.a110);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a110);
                        star2Img.setImageResource(R.drawable.a110);
                        star3Img.setImageResource(R.drawable.a110);
                        star4Img.setImageResource(R.drawable.a110);
                        star5Img.setImageResource(R.drawable.a110);
                        break;
                }
                break;
            case 2:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a113);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a113);
                        star2Img.setImageResource(R.drawable.a113);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a113);
                        star2Img.setImageResource(R.drawable.a113);
                        star3Img.setImageResource(R.drawable.a113);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a113);
                        star2Img.setImageResource(R.drawable.a113);
                        star3Img.setImageResource(R.drawable.a113);
                        star4Img.setImageResource(R.drawable.a113);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a113);
                        star2Img.setImageResource(R.drawable.a113);
                        star3Img.setImageResource(R.drawable.a113);
                        star4Img.setImageResource(R.drawable.a113);
                        star5Img.setImageResource(R.drawable.a113);
                        break;
                }
                break;
            case 3:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a116);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a116);
                        star2Img.setImageResource(R.drawable.a116);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a116);
                        star2Img.setImageResource(R.drawable.a116);
                        star3Img.setImageResource(R.drawable.a116);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a116);
                        star2Img.setImageResource(R.drawable.a116);
                        star3Img.setImageResource(R.drawable.a116);
                        star4Img.setImageResource(R.drawable.a116);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a116);
                        star2Img.setImageResource(R.drawable.a116);
                        star3Img.setImageResource(R.drawable.a116);
                        star4Img.setImageResource(R.drawable.a116);
                        star5Img.setImageResource(R.drawable.a116);
                        break;
                }
                break;
            case 4:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a119);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a119);
                        star2Img.setImageResource(R.drawable.a119);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a119);
                        star2Img.setImageResource(R.drawable.a119);
                        star3Img.setImageResource(R.drawable.a119);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a119);
                        star2Img.setImageResource(R.drawable.a119);
                        star3Img.setImageResource(R.drawable.a119);
                        star4Img.setImageResource(R.drawable.a119);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a119);
                        star2Img.setImageResource(R.drawable.a119);
                        star3Img.setImageResource(R.drawable.a119);
                        star4Img.setImageResource(R.drawable.a119);
                        star5Img.setImageResource(R.drawable.a119);
                        break;
                }
                break;
            case 5:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a122);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a122);
                        star2Img.setImageResource(R.drawable.a122);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a122);
                        star2Img.setImageResource(R.drawable.a122);
                        star3Img.setImageResource(R.drawable.a122);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a122);
                        star2Img.setImageResource(R.drawable.a122);
                        star3Img.setImageResource(R.drawable.a122);
                        star4Img.setImageResource(R.drawable.a122);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a122);
                        star2Img.setImageResource(R.drawable.a122);
                        star3Img.setImageResource(R.drawable.a122);
                        star4Img.setImageResource(R.drawable.a122);
                        star5Img.setImageResource(R.drawable.a122);
                        break;
                }
                break;
            case 6:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a125);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a125);
                        star2Img.setImageResource(R.drawable.a125);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a125);
                        star2Img.setImageResource(R.drawable.a125);
                        star3Img.setImageResource(R.drawable.a125);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a125);
                        star2Img.setImageResource(R.drawable.a125);
                        star3Img.setImageResource(R.drawable.a125);
                        star4Img.setImageResource(R.drawable.a125);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a125);
                        star2Img.setImageResource(R.drawable.a125);
                        star3Img.setImageResource(R.drawable.a125);
                        star4Img.setImageResource(R.drawable.a125);
                        star5Img.setImageResource(R.drawable.a125);
                        break;
                }
                break;
            case 7:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a128);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a128);
                        star2Img.setImageResource(R.drawable.a128);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a128);
                        star2Img.setImageResource(R.drawable.a128);
                        star3Img.setImageResource(R.drawable.a128);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a128);
                        star2Img.setImageResource(R.drawable.a128);
                        star3Img.setImageResource(R.drawable.a128);
                        star4Img.setImageResource(R.drawable.a128);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a128);
                        star2Img.setImageResource(R.drawable.a128);
                        star3Img.setImageResource(R.drawable.a128);
                        star4Img.setImageResource(R.drawable.a128);
                        star5Img.setImageResource(R.drawable.a128);
                        break;
                }
                break;
            case 8:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a131);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a131);
                        star2Img.setImageResource(R.drawable.a131);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a131);
                        star2Img.setImageResource(R.drawable.a131);
                        star3Img.setImageResource(R.drawable.a131);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a131);
                        star2Img.setImageResource(R.drawable.a131);
                        star3Img.setImageResource(R.drawable.a131);
                        star4Img.setImageResource(R.drawable.a131);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a131);
                        star2Img.setImageResource(R.drawable.a131);
                        star3Img.setImageResource(R.drawable.a131);
                        star4Img.setImageResource(R.drawable.a131);
                        star5Img.setImageResource(R.drawable.a131);
                        break;
                }
                break;
            case 9:
                switch (Integer.parseInt(stageID)) {
                    case 1:
                        star1Img.setImageResource(R.drawable.a134);
                        star2Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        star1Img.setImageResource(R.drawable.a134);
                        star2Img.setImageResource(R.drawable.a134);
                        star3Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        star1Img.setImageResource(R.drawable.a134);
                        star2Img.setImageResource(R.drawable.a134);
                        star3Img.setImageResource(R.drawable.a134);
                        star4Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        star1Img.setImageResource(R.drawable.a134);
                        star2Img.setImageResource(R.drawable.a134);
                        star3Img.setImageResource(R.drawable.a134);
                        star4Img.setImageResource(R.drawable.a134);
                        star5Img.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        star1Img.setImageResource(R.drawable.a134);
                        star2Img.setImageResource(R.drawable.a134);
                        star3Img.setImageResource(R.drawable.a134);
                        star4Img.setImageResource(R.drawable.a134);
                        star5Img.setImageResource(R.drawable.a134);
                        break;
                }
                break;
        }
    }

    /**
     * Opens the stop popup before abandoning audio focus, so leaving the screen pauses the timer.
     * showStopWindow returns early once the game is over or stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        showStopWindow();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }

    /**
     * Requests music-stream focus on every resume. Nothing here dismisses the stop popup opened in
     * onPause, so play stays paused until the player uses one of its controls.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Clears running first, so the pending timer runnable and any delayed next-round runnable stop
     * when they run. It then removes queued timer messages, drops the handler, dismisses the stop
     * and pause popups and releases the media player. Each step has its own catch, so one failure
     * does not skip the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        try {
            if (timerHandler != null) {
                if (timerHandler.hasMessages(defaultCode)) {
                    timerHandler.removeMessages(defaultCode);
                }
                // With the handler set to null, the tick runnable's null check also blocks any
                // further message.
                timerHandler = null;
            }
        } catch (Exception e) {
        }
        try {
            if (stopWindow != null) {
                stopWindow.dismiss();
                stopWindow = null;
            }
        } catch (Exception e) {
        }
        try {
            if (pauseWindow != null) {
                pauseWindow.dismiss();
                pauseWindow = null;
            }
        } catch (Exception e) {
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /*播放每一个声音*/
    public void playSound(String time) {

        // Each call releases the previous player and starts a new one for the named file under
        // folderName in the app assets. Only one sound plays at a time, so a new answer sound cuts
        // off the one before it.
        try {
            if (mediaPlayer != null) {
                // The completion listener may already have released this player. stop then throws
                // IllegalStateException, the catch skips release and the null assignment, and the
                // field is overwritten below anyway.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }

        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd;
        try {
            // openFd works only for assets stored uncompressed in the package. Otherwise it throws
            // an IOException, which is printed, and no sound plays.
            afd = MyApplication.appContext.getAssets().openFd(folderName + File.separator + time);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has returned; the player keeps its
            // own reference to the data.
            afd.close();
            // prepare blocks the calling thread until the player is ready. Only IOException is
            // caught here; an IllegalStateException from the player is not.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player when the sound ends but leaves the field set, which is
                    // why the stop call above sits in a try.
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示答题对错的提示，1秒后进入下一题
     */
    public final void showPauseWindow(boolean isRight) {
        // 加载页面弹出框
        View pauseView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_word_pause, null);
        // Shows a full-screen transparent popup with the right or wrong image. One second later it
        // prepares the next round and dismisses the popup. Difficulty follows corre: 0 gives Easy
        // (two options), 1 Medium (three), and 2 or more Hard (four).
        pauseView.setFocusable(true);
        pauseView.setFocusableInTouchMode(true);
        //初始化展示的内容
        ImageView pauseImageView = (ImageView) pauseView.findViewById(R.id.wjnpause_tag);
        if(isRight){
            pauseImageView.setImageResource(R.drawable.answer_right);
        }else{
            pauseImageView.setImageResource(R.drawable.answer_wrong);
        }
        // Each call creates a new popup and overwrites the field, so the runnable below dismisses
        // whichever popup is current when it runs.
        pauseWindow = new PopupWindow(pauseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pauseWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {

            pauseWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.d("showPauseWindow", e.toString());
        }
        //1秒后准备下一题并关闭提示
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips the next round if the game was ended or stopped within that second.
                // Exceptions from prepareRound are swallowed, and the dismiss below is then
                // skipped.
                if (!running) {
                    return;
                }
                try {
                    //准备布局了
                    int doCorrectCount = corre;
                    DifficultyLevel dl = DifficultyLevel.EasyLevel;
                    if(doCorrectCount <= 0){
                         dl = DifficultyLevel.EasyLevel;
                    }else if(doCorrectCount <= 1){
                         dl = DifficultyLevel.MediumLevel;
                    }else{
                         dl = DifficultyLevel.HardLevel;
                    }
                    // The category follows the updated corre, so the answer that brings corre to 5
                    // already opens a round in the second card's category.
                    prepareRound(dl , getCategoryForRound());
                    if (pauseWindow != null) {
                        pauseWindow.dismiss();
                        pauseWindow = null;
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    /**
     * 显示结果pop
     */
    public void showResultWindow() {
        // Ends the game. Clearing running stops the timer chain, and finished blocks the stop
        // popup. Both are set before the duplicate check, so a repeat call keeps them set and then
        // returns if the popup is already showing.
        running = false;
        finished = true;
        if (resultWindow != null && resultWindow.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = NetUtil.inflateView(inflater, R.layout.pop_word_result, null, true, true);
        resultWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView timeTv = (TextView) NetUtil.findPopupView(0, resultWindow, popupView, R.id.insScore_tv_rightNum);
        TextView wrongCountTV = (TextView) popupView.findViewById(R.id.insScore_tv_errorNum);
        TextView addCountTV = (TextView) popupView.findViewById(R.id.insScore_tv_fen);
        TextView rankTV = (TextView) popupView.findViewById(R.id.insmemory_tv_rank_number);
        TextView fasterTV = (TextView) popupView.findViewById(R.id.insmemory_tv_rank_addup);
        ImageView rankImg = (ImageView) popupView.findViewById(R.id.insmemory_iv_rank_up);
        // The rank-change image and text start hidden here; RankScoreCallback receives both views.
        rankImg.setVisibility(View.GONE);
        fasterTV.setVisibility(View.GONE);
        // The shown time is playingTime plus two seconds per error. 35940 ms of play and 3 errors
        // give 35940 + 6000 = 41940 ms, passed as a string to AppUtils.formatDuration.
        timeTv.setText(AppUtils.formatDuration(playingTime + error * 2000 + ""));

        // The error line shows the count and the penalty in seconds, so 3 errors add 6 seconds.
        wrongCountTV.setText("错误：" + String.valueOf(error) + "X2秒    +" + String.valueOf(error * 2) + "秒");
        Button chongBtn = (Button) popupView.findViewById(R.id.insScore_btn_back);
        chongBtn.setOnClickListener(new BattlePopupClickListener(WJNBattlingActivity.this));

        //上传完成时间
        JSONObject params = new JSONObject();
        try {
            params.put("code", "1013");
            params.put("userid", WebAccess.userId);
            params.put("takeTime", String.valueOf(playingTime + error * 2000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "server.example", "api", "api.php"), "param");
        Log.d("uri", "uri1010:" + uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        RankScoreCallback callback = new RankScoreCallback(WJNBattlingActivity.this, addCountTV, rankTV, rankImg, fasterTV);
        HttpManagerImpl item = ((HttpManagerImpl) call);
        item.get(request, callback);

        // The popup is shown right after the request is sent, without waiting for its reply; a
        // failure to show is logged through NetUtil.
        try {
            resultWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            NetUtil.logException(e, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
        }

        // A second request with code 1003 and the user id goes to BattleAchievementCallback. It is
        // sent whether or not the popup could be shown.
        JSONObject params1 = new JSONObject();
        try {
            params1.put("code", "1003");
            params1.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1 = NetUtil.buildRequestUri(params1, NetUtil.buildBaseUri("https", "server.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri1);
        RequestParams request1 = new RequestParams(null, null, null, null);
        HttpManager call1 = NetUtil.createHttpCall(uri1, request1);
        BattleAchievementCallback callback1 = new BattleAchievementCallback(WJNBattlingActivity.this);
        HttpManagerImpl item1 = ((HttpManagerImpl) call1);
        item1.get(request1, callback1);
    }

    /**
     * 显示停止挑战的POP
     **/
    public final void showStopWindow() {
        // Any older stop popup is dismissed first, so calls from onPause and from a focus loss
        // never stack two of them. After the game has ended or been stopped nothing else happens.
        try {
            if (stopWindow != null) {
                stopWindow.dismiss();
                stopWindow = null;
            }
        } catch (Exception e) {
        }
        if (!running) {
            return;
        }
        if (finished) {
            Logger.logInfo("ADGN", "挑战结束了哦,被return");
            return;
        }
        // Setting gamePause makes the timer skip its increments while the popup is up.
        gamePause = true;
        View stopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_word_stop, null);
        stopView.setFocusable(true);
        stopView.setFocusableInTouchMode(true);
        //初始化展示的内容
        ImageView stopButton = (ImageView) stopView.findViewById(R.id.wjnpauseover_image);
        RelativeLayout stopLayout = (RelativeLayout) stopView.findViewById(R.id.wjnstop_bottom_right);
        stopWindow = new PopupWindow(stopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup covers the whole screen with a transparent background and its own animation
        // style.
        stopWindow.setAnimationStyle(R.style.WordStopPopupAnimation);
        stopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            stopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.d("stopWindow", e.toString());
        }
        //stopButton
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quit control closes both popups and clears running, so the pending
                // next-round runnable does nothing. It then finishes the activity, and onDestroy
                // does the remaining cleanup.
                try {
                    if (stopWindow != null) {
                        stopWindow.dismiss();
                        stopWindow = null;
                    }
                } catch (Exception e) {
                }
                try {
                    if (pauseWindow != null) {
                        pauseWindow.dismiss();
                        pauseWindow = null;
                    }
                } catch (Exception e) {
                }
                running = false;
                finish();
            }
        });
        //stopLayout
        stopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resume control closes both popups and clears gamePause, so playingTime grows
                // again. Dismissing pauseWindow here does not cancel its pending runnable, which
                // still prepares the next round.
                try {
                    if (stopWindow != null) {
                        stopWindow.dismiss();
                        stopWindow = null;
                    }
                } catch (Exception e) {
                }
                try {
                    if (pauseWindow != null) {
                        pauseWindow.dismiss();
                        pauseWindow = null;
                    }
                } catch (Exception e) {
                }
                gamePause = false;
            }
        });
    }
}
