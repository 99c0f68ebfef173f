/*
 * Runs a timed memory game on a 3x3 grid of cells. Handler message 222 drives a 3-2-1-GO countdown
 * that ends in startRound. startRound builds the items for the current mode, in the order they
 * must be tapped: sorted numbers, idiom characters, word letters or poem characters. showSequence
 * lights the chosen cells for showDuration while message 333 drains the timer bar, then blanks
 * them and attaches cellClickListener. That listener checks each tap against expectedItems through
 * inputIndex and adjusts itemCount up or down. showScorePopup and showResultPopup handle the end
 * of the game and exit confirmation on pause or an incoming call, sharing state through the
 * activity's public fields.
 */
package com.dalvetro.jimmythinking.InstantMemory;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.battle.data.LabelPair;
import app.home.callback.AchievementResultCallback;
import app.home.callback.HideProgressAdvanceTask;
import app.home.callback.HideProgressRoundTask;
import app.home.callback.ImageAnimTask;
import app.home.callback.InstantMemoryDismissListener;
import app.home.callback.NoOpClickListener;
import app.home.callback.PlayerReleaseListener;
import app.home.callback.ProgressTask;
import app.home.callback.ReadyGoSoundTask;
import app.home.callback.ScoreResultCallback;
import app.home.callback.TouchConsumeListener;
import app.core.Logger;
import app.core.PoemProvider;
import app.core.RandomUtil;
import app.core.WebAccess;
import app.model.TripleString;
import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * 瞬间记忆界面
 */

public class InstantMemoryActivity extends BaseActivity {

    /**
     * Level progress popup, built only when the score popup's button is tapped; a popup that is
     * still showing makes a second tap return early.
     */
    public PopupWindow progressPopup;//进度弹出窗口
    /**
     * Shows the round counter, set to level + 1 out of 10 in onCreate and refreshed at the start
     * of each round.
     */
    public TextView progressText;//显示进度
    public TextView numberText0;
    public TextView numberText1;
    public TextView numberText2;
    public TextView numberText3;
    public TextView numberText4;
    public TextView numberText5;
    public TextView numberText6;
    public TextView numberText7;
    public TextView numberText8;
    /**
     * The nine text cells in grid order. A grid position from targetIndexes indexes both this
     * array and cellLayouts, so the two arrays must list the cells in the same order.
     */
    public TextView[] numberTexts;

    /**
     * Container of numberText0. cellClickListener casts a tapped text's parent to RelativeLayout,
     * so each text cell must sit directly inside one of these layouts.
     */
    public RelativeLayout cellLayout0;
    public RelativeLayout cellLayout1;
    public RelativeLayout cellLayout2;
    public RelativeLayout cellLayout3;
    public RelativeLayout cellLayout4;
    public RelativeLayout cellLayout5;
    public RelativeLayout cellLayout6;
    public RelativeLayout cellLayout7;
    public RelativeLayout cellLayout8;
    /**
     * Shows the right or wrong image after a round; hidden while the sequence is on display.
     */
    public ImageView resultImage;//记忆结果图片
    /**
     * Made visible during the display phase and after each answered round, and hidden again once
     * input opens; onCreate gives it a NoOpClickListener.
     */
    public RelativeLayout resultLayout;//结果显示遮罩层
    public TextView hintText;//文字提示
    /**
     * Grid containers indexed 0 to 8. startRound hides them all, and resetCell or showCell makes
     * the ones in use visible again.
     */
    public RelativeLayout[] cellLayouts;
    /**
     * Steps through 3, 2 and 1 before each reveal in showSequence, then is cleared when the cells
     * light up.
     */
    public TextView countdownText;//倒计时文本

    /**
     * Its progress is remainingTime as a percentage of showDuration, updated by handler message
     * 333 while the cells are lit.
     */
    public ProgressBar timerBar;//记忆展示时用来做累计进度

    /**
     * Visible on ticks 3 to 0 of the opening countdown, where tick 0 sets its text to GO; hidden
     * when the countdown ends.
     */
    public TextView goText;//3.2.1GO
    /**
     * Shows the digit image for ticks 3, 2 and 1, and is hidden on tick 0.
     */
    public ImageView countdownImage;//倒计时图片
    /**
     * Result panel made by showScorePopup; a popup that is still showing makes a repeat call
     * return early.
     */
    public PopupWindow scorePopup;//结算面板
    /**
     * Exit confirmation made by showResultPopup, which sets it back to null when either of its
     * buttons dismisses it.
     */
    public PopupWindow exitPopup;//退出确认对话框
    /**
     * Made visible in onCreate together with the countdown layout.
     */
    public TextView startText;//开始文字

    /**
     * Holds the opening countdown and is hidden when handler message 222 finishes.
     */
    public RelativeLayout countdownLayout;//倒计时框
    //声音播放控件
    public MediaPlayer mediaPlayer;

    public LabelPair levelDetail;
    /**
     * Read only by the score popup's button: unless this is true and both record strings are
     * non-empty, the button finishes the activity instead of opening the level popup.
     */
    public boolean loggedIn = false;
    /**
     * Treated as the newer "tier_step" record; it is compared with progressRecord and handed to
     * ProgressTask and ImageAnimTask.
     */
    public String answerRecord = "";
    /**
     * Treated as the older "tier_step" record, split on "_", for example "2_3" for tier 2 step 3;
     * showProgressView draws it first.
     */
    public String progressRecord = "";
    /**
     * Decides the mode in startRound: 0 to 2 keeps the current mode, 3 to 4 picks idioms, 5 to 6
     * picks words, and 7 and above picks poems.
     */
    public int level = 0;//当前关卡
    /**
     * Counts correct taps across all rounds, not finished rounds, and is shown in the score popup.
     */
    public int score = 0;//答对的个数
    /**
     * Number of cells to fill, used only by the number mode. It starts at 4 and adjustItemCount
     * keeps it between 4 and 9.
     */
    public int itemCount = 4;//本轮方块中需要显示的题数量。
    /**
     * Expected answers in tap order; entry i is shown at grid position targetIndexes[i].
     */
    public ArrayList<String> expectedItems = new ArrayList<>();
    /**
     * Selects both the content source in startRound and the hint text and data type in
     * showSequence.
     */
    public int mode = 0;//游戏模式：0数字、1成语、2英语单词、3古诗
    //方块展示的时间
    public int showDuration = 1000;
    //进度条剩余时间
    public int remainingTime = 2000;
    //当前应点击的序号
    public int inputIndex = 0;
    //展示数据的九宫格
    public int[] targetIndexes;
    /**
     * Checks one tap. Repeat taps on the same view are ignored. The tapped text's tag is compared
     * with expectedItems[inputIndex]: a mismatch ends the round as wrong, and a match lights the
     * cell and ends the round as right once every item has been entered.
     */
    public View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against the list being set to null elsewhere, since it is public.
            if (clickedIds == null) {
                clickedIds = new ArrayList<>();
            }
            // valid ends up true when this view's id is already in clickedIds, which is a linear
            // scan over at most nine ids.
            boolean valid = false;
            if (clickedIds.size() > 0) {
                for (int i = 0; i < clickedIds.size(); i++) {
                    int id = clickedIds.get(i);
                    if (v.getId() == id) {
                        valid = true;
                    }
                }
            }
            // A second tap on a cell in the same round is dropped before it can move inputIndex.
            if (valid) {//如果已经点过了，就return
                return;
            } else {//第一次点击
                clickedIds.add(v.getId());
            }
            // showCell stored the item shown in this cell as the tag, and resetCell clears only
            // the text, so the tag still holds that item after the cell is blanked.
            String tag = v.getTag().toString();
            // The parent is the grid container whose background is switched to the lit look on a
            // correct tap.
            RelativeLayout relativeLayout = (RelativeLayout) (v.getParent());
            NetUtil.logPair("检查对错:", tag, "ADGN");
            // With no expected items there is nothing to compare, although the id has already been
            // recorded in clickedIds.
            if (expectedItems == null || expectedItems.size() == 0) {
                return;
            }
            String expectedItem = null;
            // Example: with expectedItems ["2","5","9"], the first accepted tap must carry tag "2"
            // and the second "5".
            expectedItem = expectedItems.get(inputIndex);

            // The index moves forward before the comparison, so after a correct third tap of three
            // it equals the size and the round-complete branch below runs.
            inputIndex++;//无论答对还是答错，都要把这个变量赋值
            // A wrong tap ends the round at once, whatever position it came at.
            if (!expectedItem.equals(tag)) {//如果期待的不等于当前选中的
                playSound("错误.mp3");
                // Cleared so that the next round's first taps are not treated as repeats.
                clickedIds.clear();
                //error, show the correct answer
                resultImage.setImageResource(R.drawable.answer_wrong);
                resultImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                //show all hide items
                for (int i = 0; i < targetIndexes.length; i++) {
                    showCell(targetIndexes[i], expectedItems.get(i));
                }
                // A miss makes the next number round use one cell fewer, but never fewer than 4.
                adjustItemCount(false);//使下一轮方块数减一
                // HideProgressAdvanceTask runs 800 ms later, so the wrong image and the revealed
                // answers stay on screen until then.
                handler.postDelayed(new HideProgressAdvanceTask(InstantMemoryActivity.this), 800);
            } else {
                //right answer.
                score++;
                playSound("正确.mp3");
                // Shows the tapped cell lit again with its item as confirmation.
                relativeLayout.setBackgroundResource(R.drawable.insmemory_cell_lit);
                ((TextView) v).setText(tag);
                // True only after the last expected item was entered correctly.
                if (inputIndex >= expectedItems.size()) {
                    // Reset before the next round so its cells can be tapped.
                    clickedIds.clear();

                    resultImage.setImageResource(R.drawable.answer_right);
                    resultImage.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);

                    // A perfect round adds one cell to the next number round, up to 9.
                    adjustItemCount(true);//使下一轮方块数加一
                    // HideProgressRoundTask runs after the same 800 ms pause as the wrong path.
                    handler.postDelayed(new HideProgressRoundTask(InstantMemoryActivity.this), 800);
                }
            }
        }
    };
    //用户点击过的九宫格中的格子的ID集合，如果再次点击，让它不再有效。
    public ArrayList<Integer> clickedIds = new ArrayList<>();
    /**
     * Set when a popup fails to show. onResume then clears paused so that it does not keep
     * retrying the exit popup.
     */
    public boolean popupFailed = false;
    /**
     * Set at the start of showScorePopup; once true, showResultPopup returns without showing the
     * exit dialog.
     */
    public boolean challengeOver = false;
    /**
     * Set by onPause and by a ringing call; onResume shows the exit popup while it is true, and
     * only the popup's continue button clears it.
     */
    public boolean paused = false;//activity是否为停止状态，如果是，则恢复时需要显示对话框
    /**
     * Ticks of the opening countdown, counted from 3 down. Message 222 shows ticks 3, 2, 1 and GO,
     * and starts the round when the value reaches -1.
     */
    public int countdown = 3;
    /**
     * Created on the thread that constructs the activity, so its messages and posted runnables run
     * on that thread's looper together with the view callbacks.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each pass shows the current tick, sends itself again 1000 ms later and
                // decrements. Starting from 3, ticks 3, 2, 1 and 0 are drawn, and the fifth pass,
                // about 4 s in, starts the round.
                case 222: {//开始倒计时
                    // Past GO: removes any queued 222, hides the countdown views and starts the
                    // first round.
                    if (countdown < 0) {
                        handler.removeMessages(222);
                        countdownLayout.setVisibility(View.GONE);
                        goText.setVisibility(View.INVISIBLE);
                        countdownImage.setVisibility(View.GONE);
                        startIcon.setVisibility(View.INVISIBLE);
                        // An exception from startRound or from the game type report is swallowed
                        // here, and the countdown still ends.
                        try {
                            startRound();
                            WebAccess.getInstance().reportGameType("1");//瞬间记忆
                        } catch (Exception ex) {

                        }
                        break;
                    } else {
                        goText.setVisibility(View.VISIBLE);
                        startIcon.setVisibility(View.VISIBLE);
                        countdownImage.setVisibility(View.VISIBLE);
                    }
                    // Tick 0 replaces the digit image with the GO text; ticks 1 to 3 choose the
                    // matching digit image.
                    if (countdown == 0) {
                        goText.setText("GO");
                        countdownImage.setVisibility(View.GONE);
                    } else if (countdown == 1) {
                        countdownImage.setImageResource(R.drawable.insmemory_count_1);
                    } else if (countdown == 2) {
                        countdownImage.setImageResource(R.drawable.insmemory_count_2);
                    } else if (countdown == 3) {
                        countdownImage.setImageResource(R.drawable.insmemory_count_3);
                    }
                    // Sent before the decrement, so the next pass sees the lower value.
                    handler.sendEmptyMessageDelayed(222, 1000);
                    countdown--;
                    break;
                }
                // Timer bar loop started by showSequence when the cells light up; it runs until
                // remainingTime drops below zero.
                case 333://顶部进度条
                {
                    // Stops the loop and hides the bar; return skips the reschedule below.
                    if (remainingTime < 0) {
                        handler.removeMessages(333);
                        timerBar.setVisibility(View.GONE);
                        return;
                    }
                    // Turns the bar on only near the full level. At the first tick remainingTime
                    // equals showDuration, which gives 100, so the bar appears at the start of
                    // each reveal.
                    if (remainingTime * 100 / showDuration > 90)//如果进度大于90%，才显示进度条
                    {
                        timerBar.setVisibility(View.VISIBLE);
                    }
                    timerBar.setMax(100);
                    // Guards the division, since a zero showDuration would throw.
                    if (showDuration > 0 && remainingTime >= 0) {
                        timerBar.setProgress(remainingTime * 100 / showDuration);
                    }
                    // Takes 31 ms per 30 ms tick. With showDuration 1500 the ticks see 1500, 1469
                    // and so on down to 12, then -19 stops the loop after about 1.5 s.
                    remainingTime -= 31;
                    handler.sendEmptyMessageDelayed(333, 30);
                    break;
                }
                default:
            }
        }
    };
    /**
     * Asset subfolder holding the sound effects that playSound loads.
     */
    public String voiceDir = "uivoice";
    public long totalScore = -1;
    public ImageView startIcon;
    /**
     * Kept so that onDestroy can unregister the same listener with LISTEN_NONE.
     */
    private CallStateListener callStateListener;

    /**
     * Plays a sound from the asset folder. It stops and releases any current player, opens
     * voiceDir/name, prepares the new player synchronously and starts it. Only IOException is
     * caught, so a missing asset prints a stack trace and plays nothing.
     */
    public void playSound(String n) {
        try {
            // Errors from stopping a player in a bad state are swallowed, so the new player is
            // still created.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {

        }
        mediaPlayer = new MediaPlayer();
        try {
            // Reads through the application context's AssetManager rather than the activity's.
            AssetManager am = MyApplication.appContext.getAssets();
            // Example: "正确.mp3" becomes "uivoice" + separator + "正确.mp3".
            String spath = voiceDir + File.separator + n;
            // AssetManager.openFd works only on assets stored uncompressed in the package;
            // otherwise it throws IOException and the catch below skips the sound.
            AssetFileDescriptor afd = am.openFd(spath);
            // Offset and length select the asset's bytes inside the package file that the
            // descriptor points into.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            // prepare() is the synchronous form, so start() below runs on a ready player.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion it releases whatever player the field holds at that moment.
                    InstantMemoryActivity.this.mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs one round's display phase on a timer. At 0 ms it shows the hint and blank cells, at 700
     * and 1400 ms the countdown text becomes 2 and 1, and at 2000 ms the items are lit and the
     * timer bar starts. At 2000 + showDuration ms the cells blank and accept taps. The data
     * argument is null in mode 0, a String in modes 1 and 3, and a TripleString in mode 2.
     */
    public void showSequence(final int[] indexes, final Object data) {

        //显示题目
        resultLayout.setVisibility(View.VISIBLE);
        // Hides the result image left over from the previous round, while the overlay stays up
        // during the display phase.
        resultImage.setVisibility(View.GONE);
        // Default hint, also used for any mode outside 0 to 3.
        String hintContent = "请记住框中显示的数字";
        switch (mode) {
            case 0:
                hintContent = "请记住框中显示的数字";
                break;
            case 1:
                // In idiom mode the hint is the idiom itself.
                hintContent = (String) data;
                break;
            case 2:
                // startRound fills third with the word, second with its meaning and first with the
                // voice path.
                TripleString ts = (TripleString) data;
                String eng = ts.third;
                String cn = ts.second;
                String voicePath = ts.first;
                // The hint shows the word and its meaning joined by a space.
                hintContent = NetUtil.concat(eng, " ", cn);
                //直接播放声音。
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception ex) {

                }
                mediaPlayer = new MediaPlayer();
                try {
                    // Streams the word's voice from a remote base address followed by voicePath;
                    // an IOException here only skips the audio.
                    mediaPlayer.setDataSource(NetUtil.buildBaseUri("https", "service.example", "courses", "") + voicePath);
                    mediaPlayer.prepare();
                    // PlayerReleaseListener is given the activity rather than the player.
                    mediaPlayer.setOnCompletionListener(new PlayerReleaseListener(InstantMemoryActivity.this));
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                hintContent = (String) data;
                break;
            default:
                break;
        }
        hintText.setText(hintContent);
        //启用九宫格
        for (int i = 0; i < indexes.length; i++) {
            resetCell(indexes[i]);
        }
        //显示3，2，1倒计时，设置字符串
        countdownText.setText("3");
        // The text goes from 3 to 2 after 700 ms and to 1 after 1400 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < indexes.length; i++) {
                    countdownText.setText("2");
                }
            }
        }, 700);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < indexes.length; i++) {
                    countdownText.setText("1");
                }
            }
        }, 1400);
        // The reveal at 2000 ms: each target cell shows its item, and the timer bar loop is
        // started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownText.setText("");
                //将倒计时文字清空，显示框
                for (int i = 0; i < indexes.length; i++) {
                    // Pairs grid position indexes[i] with expectedItems[i], so expectedItems needs
                    // at least as many entries as indexes.
                    showCell(indexes[i], expectedItems.get(i));
                    // Resets the countdown for the bar that message 333 animates.
                    remainingTime = showDuration;
                }
                handler.sendEmptyMessage(333);
            }
        }, 2000);

        //展示结束后提示开始输入，开放输入
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs when display ends at 2000 + showDuration ms. Mode 0 changes its hint to a
                // tap-in-order instruction, while the other modes keep showing the content.
                String hintContent = "请按从小到大的顺序点触数字";
                switch (mode) {
                    case 0:
                        hintContent = "请按从小到大的顺序点触数字";
                        break;
                    case 1:
                        hintContent = (String) data;
                        break;
                    case 2:
                        TripleString ts = (TripleString) data;
                        hintContent = NetUtil.concat(ts.third, " ", ts.second);
                        break;
                    case 3:
                        hintContent = (String) data;
                        break;
                    default:
                        break;
                }

                hintText.setText(hintContent);
                //隐藏遮罩层，清空方块
                resultLayout.setVisibility(View.GONE);
                resultImage.setVisibility(View.GONE);
                // Blanks the texts but keeps their tags, which the click listener compares with
                // expectedItems.
                for (int i = 0; i < indexes.length; i++) {
                    resetCell(indexes[i]);
                }
                //启用方块点击
                inputIndex = 0;
                // Listeners go only on this round's target cells.
                for (int i = 0; i < indexes.length; i++) {
                    numberTexts[indexes[i]].setOnClickListener(cellClickListener);
                }
                // Hides the bar even if its loop has not yet reached zero.
                timerBar.setVisibility(View.GONE);
            }
        }, 2000 + showDuration);
    }

    /**
     * Sets up one round. It maps the saved grade to a speed tier, maps level to a mode and
     * computes showDuration. It then fills expectedItems and targetIndexes from the mode's content
     * source and hands them to showSequence.
     */
    public void startRound() {
        //目前年级越高，观察时间越短。
        String level = getSharedPreferences("SharedPrefsStrList", Context.MODE_PRIVATE).getString("GradeSave", "Grade1");
        int rootValue = 0;
        // Grade0 to Grade2 give tier 0, Grade3 to Grade5 give tier 1, and any other value,
        // including an unknown string, gives tier 2.
        if ("Grade0".equals(level) ||
                "Grade1".equals(level) ||
                "Grade2".equals(level)) {
            rootValue = 0;
        } else if ("Grade3".equals(level) ||
                "Grade4".equals(level) ||
                "Grade5".equals(level)) {
            rootValue = 1;
        } else {
            rootValue = 2;
        }

        // Levels 0 to 2 match no branch, so mode keeps its previous value, which starts at 0.
        if (this.level > 2 && this.level < 5) {
            mode = 1;
        } else if (this.level >= 5 && this.level < 7) {
            mode = 2;
        } else if (this.level >= 7) {
            mode = 3;
        }
        NetUtil.setRankText(this.level, 1, NetUtil.newBuilder("进度 "), "/10", this.progressText);
        //先隐藏所有方块，然后再显示
        for (RelativeLayout l : cellLayouts) {
            l.setVisibility(View.GONE);
        }

        // Base display time of 1000 ms, plus 500 for tier 0, 250 for tier 1 and nothing for tier
        // 2.
        this.showDuration = 1000;
        switch (rootValue) {
            case 0: {
                showDuration += 500;
                break;
            }
            case 1: {
                showDuration += 250;
                break;
            }
            case 2: {
                showDuration += 0;
                break;
            }
        }
        // Scaled by content: numbers times 1, idioms and words times 2, poems times 4. Example:
        // Grade4 in poem mode gives (1000 + 250) * 4 = 5000 ms.
        switch (mode) {
            case 0: {
                showDuration = showDuration;
                break;
            }
            case 1: {
                showDuration = showDuration * 2;
                break;
            }
            case 2: {
                showDuration = showDuration * 2;
                break;
            }
            case 3: {
                showDuration = showDuration * 4;
                break;
            }
        }
        // Number mode: picks itemCount distinct values from 1 to 10 and sorts them, so the tap
        // order is ascending.
        if (mode == 0) {
            int[] mandInts = null;
            //从1-10中随机选出itemCount个不重复的数字，itemCount大于10时不选
            int finalCount = itemCount;
            // itemCount stays between 4 and 9 through adjustItemCount, so finalCount normally
            // falls within this check and mandInts is filled.
            if (finalCount <= 10) {
                int[] data = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
                mandInts = new int[finalCount];//方块中要输入的数字集合。
                Random random = new Random();
                int len = data.length;
                int targetIndex;
                // Partial shuffle: each pick takes a slot in the live prefix, then moves the last
                // live value into that slot. Example: with len 10 a pick of slot 3 yields 4,
                // data[3] becomes 10 and len becomes 9, so no value repeats.
                for (int i = 0; i < finalCount; i++) {
                    // The remainder of nextInt() by len lies between -(len-1) and len-1, so
                    // Math.abs gives a valid slot.
                    targetIndex = Math.abs(random.nextInt() % len);
                    len -= 1;
                    mandInts[i] = data[targetIndex];
                    data[targetIndex] = data[len];
                }
                // Sorted ascending to match the hint telling the player to tap from smallest to
                // largest.
                Arrays.sort(mandInts);
            }
            // Each number becomes its decimal string, the same form showCell writes into the cell
            // tags.
            expectedItems.clear();
            for (int i = 0; i < mandInts.length; i++) {
                expectedItems.add(mandInts[i] + "");
            }
            //挑选出9个方块中的N个
            targetIndexes = RandomUtil.pickUniqueInts(0, 8, itemCount);
            showSequence(targetIndexes, null);
        } else if (mode == 1) {
            // Idiom mode: the list lives in the shared PoemProvider's poemText. A missing value or
            // one of 100 characters or fewer is replaced from the "data_chenyu" preference, and
            // the built-in JSON list serves as the preference default.
            PoemProvider content = PoemProvider.getInstance();
            String contentValue = null;
            if (content.poemText == null || content.poemText.length() <= 100) {
                content.poemText = AppUtils.getPrefString(content.context, "data_chenyu", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
            }
            NetUtil.appendAndLog(NetUtil.newBuilder("获取成语:"), content.poemText, "ADGN");
            try {
                // Picks a random element of the JSON array and casts it to String, so each element
                // must be a JSON string.
                JSONArray jsonArray = new JSONArray(content.poemText);
                if (jsonArray.length() > 0) {
                    int index = RandomUtil.randomInt(0, jsonArray.length() - 1);
                    contentValue = (String) jsonArray.get(index);
                } else {
                    // A fixed four-character fallback is used for an empty list and, below, for a
                    // list that fails to parse.
                    contentValue = "哈哈哈哈";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                contentValue = "哈哈哈哈";
            }
            // One expected item per character, in reading order. A four-character idiom fills four
            // cells.
            char[] chars = contentValue.toCharArray();
            expectedItems.clear();
            for (int i = 0; i < chars.length; i++) {
                expectedItems.add(chars[i] + "");
            }
            // The character count sets how many grid positions are requested, so the content must
            // fit the nine cells.
            targetIndexes = RandomUtil.pickUniqueInts(0, 8, chars.length);
            showSequence(targetIndexes, contentValue);
        } else if (mode == 2) {
            // Word mode: the list lives in PoemProvider's poemAuthor and is reloaded from the
            // "data_english" preference when it is missing or 100 characters or fewer.
            PoemProvider content = PoemProvider.getInstance();
            TripleString contentValue = new TripleString();

            if (content.poemAuthor == null || content.poemAuthor.length() <= 100) {
                content.poemAuthor = AppUtils.getPrefString(content.context, "data_english", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
            }
            NetUtil.appendAndLog(NetUtil.newBuilder("获取单词:"), content.poemAuthor, "ADGN");
            try {
                JSONArray jsonArray = new JSONArray(content.poemAuthor);
                if (jsonArray.length() > 0) {
                    int index = RandomUtil.randomInt(0, jsonArray.length() - 1);
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    // An object element supplies word, ch and voice. A plain string element is
                    // used as the word, with an empty meaning and no voice.
                    String word = jsonObject != null ? jsonObject.optString("word") : jsonArray.optString(index);
                    String ch = jsonObject != null ? jsonObject.optString("ch") : "";
                    String voice = jsonObject != null ? jsonObject.optString("voice") : "";

                    // Stored as third for the word, second for the meaning and first for the voice
                    // path, the layout showSequence reads back.
                    contentValue.third = word;
                    contentValue.second = ch;
                    contentValue.first = voice;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each letter becomes an item, so "cat" becomes c, a and t to be tapped in that order.
            char[] chars = contentValue.third.toCharArray();
            expectedItems.clear();
            for (int i = 0; i < chars.length; i++) {
                expectedItems.add(chars[i] + "");
            }
            targetIndexes = RandomUtil.pickUniqueInts(0, 8, chars.length);
            showSequence(targetIndexes, contentValue);
        } else {
            //挑选古诗，低年级只取7字以内
            PoemProvider content = PoemProvider.getInstance();
            // Poem mode: draws a line from PoemProvider.getPoem().
            String contentValue = content.getPoem();
            // In grade tier 0 it keeps drawing while the line has 7 or more characters, so these
            // grades get lines of at most 6 characters.
            while (contentValue.length() >= 7 && rootValue == 0) {
                contentValue = content.getPoem();
            }
            // One item per character, like the idiom mode.
            char[] chars = contentValue.toCharArray();
            expectedItems.clear();
            for (int i = 0; i < chars.length; i++) {
                expectedItems.add(chars[i] + "");
            }

            targetIndexes = RandomUtil.pickUniqueInts(0, 8, chars.length);
            showSequence(targetIndexes, contentValue);
        }
    }

    //百分比进度显示
    public void animateProgress(final CircleProgressView c, final int progress, final int p) {
        // Sets the ring at once, then eases it forward in 20 steps 50 ms apart. One progress unit
        // is 20 percent. Example: progress 1 and p 2 start at 20 percent and reach 20 + 40 * 10 /
        // 20 = 40 percent at step 10, 500 ms in.
        int p1 = progress * 100 / 5;
        Logger.logInfo("ADGN", "进度条修改:" + progress + "__" + p);
        c.setProgress(p1);
        for (int j = 0; j < 20; j++) {
            final int i = j;
            // The loop index is copied into a final local because the runnable captures it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int p1 = progress * 100 / 5;
                    c.setProgress(p1 + (p * 100 / 5 * i / 20));
                }
            }, i * 50);
        }
    }

    /**
     * Shows the cell with the blank background and empty text. Tags are not touched, so a cell
     * keeps the item showCell gave it.
     */
    public void resetCell(int index) {
        cellLayouts[index].setVisibility(View.VISIBLE);
        //重新定义背景
        cellLayouts[index].setBackgroundResource(R.drawable.insmemory_cell_blank);
        numberTexts[index].setText("");
    }


    /**
     * Lights a cell with an item. The item is written as text and as the tag of both container and
     * text view; the click listener reads the text view's tag.
     */
    public void showCell(int index, String tag) {
        cellLayouts[index].setVisibility(View.VISIBLE);
        cellLayouts[index].setBackgroundResource(R.drawable.insmemory_cell_lit);
        cellLayouts[index].setTag(tag);
        String index_tag = index + " "
                + "设置Tag: " + tag;
        // Logs the position and item with the location of a frame further up the stack, only when
        // Logger.level is 3 or lower.
        if (Logger.level <= 3) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            Log.i(Logger.getTag(element), Logger.formatLocation(element) + index_tag);
        }
        numberTexts[index].setVisibility(View.VISIBLE);
        numberTexts[index].setText(tag);
        numberTexts[index].setTag(tag);
    }

    /**
     * Steps itemCount by one in the given direction and clamps it to 4 through 9. For example, 9
     * up stays 9 and 4 down stays 4. A null argument throws when it is unboxed.
     */
    public void adjustItemCount(Boolean up) {
        if (up) {
            itemCount++;
        } else {
            itemCount--;
        }

        if (itemCount < 4) {
            itemCount = 4;
        } else if (itemCount > 9) {
            itemCount = 9;
        }
    }

    /**
     * 展示等级进度条、称号、图片并标色
     */
    public void showProgressView(String progressRecord, CircleProgressView cpv,
                                    ImageView img1, ImageView img2,
                                    ImageView img3, ImageView img4,
                                    ImageView img5, ImageView img6,
                                    TextView title) {
        // Draws a "tier_step" record. The tier picks the badge image in img1 and the image used
        // for lit slots. Steps 1 to 5 light that many of img2 to img6 and fill the rest with the
        // placeholder. The ring shows (step - 1) * 20 percent. Example: "3_2" gives badge a114,
        // img2 and img3 as a116, the other slots as placeholders, and the ring at 20.
        Logger.logInfo("ADGN", "显示view:" + progressRecord);
        // An empty record draws nothing. A non-empty record without "_" makes split(...)[1] throw.
        if ("".equals(progressRecord)) {
            return;
        }
        String progress = progressRecord.split("_")[0];
        String level = progressRecord.split("_")[1];
        if ("".equals(progress) || "".equals(level)) {
            return;
        }
        // A step that fails to parse stays 0, which puts the ring at 0.
        int intLevel = 0;
        try {
            intLevel = Integer.parseInt(level);
        } catch (Exception ex) {

        }
        NetUtil.logInt("当前进度条:", intLevel - 1, "ADGN");
        // Clamped so steps 0 and 1 both give 0 percent, while step 5 gives 80.
        cpv.setProgress((intLevel - 1 < 0 ? 0 : intLevel - 1) * 100 / 5);
        // The tier must be numeric: parseInt is not caught here and throws on anything else.
        title.setText(AppUtils.getLevelTitle(Integer.parseInt(progress)));
        cpv.setNormalColor(Color.parseColor("#CFC09F"));
        cpv.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(progress))));
        // Tiers 1 to 9 set the badge, with tier 9 reusing tier 1's image. Any other tier leaves
        // img1 as it was.
        switch (progress) {
            case "1":
            {
                img1.setImageResource(R.drawable.a108);
                break;
            }
            case "2":
            {
                img1.setImageResource(R.drawable.a111);
                break;
            }
            case "3":
            {
                img1.setImageResource(R.drawable.a114);
                break;
            }
            case "4":
            {
                img1.setImageResource(R.drawable.a117);
                break;
            }
            case "5":
            {
                img1.setImageResource(R.drawable.a120);
                break;
            }
            case "6":
            {
                img1.setImageResource(R.drawable.a123);
                break;
            }
            case "7":
            {
                img1.setImageResource(R.drawable.a126);
                break;
            }

            case "8":
            {
                img1.setImageResource(R.drawable.a132);
                break;
            }
            case "9":
            {
                img1.setImageResource(R.drawable.a108);
                break;
            }
        }
        // Inner switches light slots by step. Steps outside 0 to 5 match no case and leave img2 to
        // img6 unchanged.
        int levelInt = 0;
        switch (Integer.parseInt(progress)) {
            // Tier 1: lit slots use a110.
            case 1:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    // Step 0 leaves all five slots as they are, placeholders included.
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a110);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a110);
                        img3.setImageResource(R.drawable.a110);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a110);
                        img3.setImageResource(R.drawable.a110);
                        img4.setImageResource(R.drawable.a110);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a110);
                        img3.setImageResource(R.drawable.a110);
                        img4.setImageResource(R.drawable.a110);
                        img5.setImageResource(R.drawable.a110);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    // Step 5 lights all five slots.
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a110);
                        img3.setImageResource(R.drawable.a110);
                        img4.setImageResource(R.drawable.a110);
                        img5.setImageResource(R.drawable.a110);
                        img6.setImageResource(R.drawable.a110);
                        break;
                    }
                }

                break;
            }
            // Tier 2: lit slots use a113, with the same step pattern as tier 1.
            case 2:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a113);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a113);
                        img3.setImageResource(R.drawable.a113);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a113);
                        img3.setImageResource(R.drawable.a113);
                        img4.setImageResource(R.drawable.a113);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a113);
                        img3.setImageResource(R.drawable.a113);
                        img4.setImageResource(R.drawable.a113);
                        img5.setImageResource(R.drawable.a113);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a113);
                        img3.setImageResource(R.drawable.a113);
                        img4.setImageResource(R.drawable.a113);
                        img5.setImageResource(R.drawable.a113);
                        img6.setImageResource(R.drawable.a113);
                        break;
                    }
                }

                break;
            }
            // Tier 3: lit slots use a116.
            case 3:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a116);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a116);
                        img3.setImageResource(R.drawable.a116);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a116);
                        img3.setImageResource(R.drawable.a116);
                        img4.setImageResource(R.drawable.a116);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a116);
                        img3.setImageResource(R.drawable.a116);
                        img4.setImageResource(R.drawable.a116);
                        img5.setImageResource(R.drawable.a116);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a116);
                        img3.setImageResource(R.drawable.a116);
                        img4.setImageResource(R.drawable.a116);
                        img5.setImageResource(R.drawable.a116);
                        img6.setImageResource(R.drawable.a116);
                        break;
                    }
                }

                break;
            }
            // Tier 4: lit slots use a119.
            case 4:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a119);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a119);
                        img3.setImageResource(R.drawable.a119);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a119);
                        img3.setImageResource(R.drawable.a119);
                        img4.setImageResource(R.drawable.a119);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a119);
                        img3.setImageResource(R.drawable.a119);
                        img4.setImageResource(R.drawable.a119);
                        img5.setImageResource(R.drawable.a119);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a119);
                        img3.setImageResource(R.drawable.a119);
                        img4.setImageResource(R.drawable.a119);
                        img5.setImageResource(R.drawable.a119);
                        img6.setImageResource(R.drawable.a119);
                        break;
                    }
                }

                break;
            }
            // Tier 5: lit slots use a122.
            case 5:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a122);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a122);
                        img3.setImageResource(R.drawable.a122);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a122);
                        img3.setImageResource(R.drawable.a122);
                        img4.setImageResource(R.drawable.a122);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a122);
                        img3.setImageResource(R.drawable.a122);
                        img4.setImageResource(R.drawable.a122);
                        img5.setImageResource(R.drawable.a122);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a122);
                        img3.setImageResource(R.drawable.a122);
                        img4.setImageResource(R.drawable.a122);
                        img5.setImageResource(R.drawable.a122);
                        img6.setImageResource(R.drawable.a122);
                        break;
                    }
                }

                break;
            }
            // Tier 6: lit slots use a125.
            case 6:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a125);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a125);
                        img3.setImageResource(R.drawable.a125);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a125);
                        img3.setImageResource(R.drawable.a125);
                        img4.setImageResource(R.drawable.a125);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a125);
                        img3.setImageResource(R.drawable.a125);
                        img4.setImageResource(R.drawable.a125);
                        img5.setImageResource(R.drawable.a125);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a125);
                        img3.setImageResource(R.drawable.a125);
                        img4.setImageResource(R.drawable.a125);
                        img5.setImageResource(R.drawable.a125);
                        img6.setImageResource(R.drawable.a125);
                        break;
                    }
                }

                break;
            }
            // Tier 7: lit slots use a128.
            case 7:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a128);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a128);
                        img3.setImageResource(R.drawable.a128);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a128);
                        img3.setImageResource(R.drawable.a128);
                        img4.setImageResource(R.drawable.a128);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a128);
                        img3.setImageResource(R.drawable.a128);
                        img4.setImageResource(R.drawable.a128);
                        img5.setImageResource(R.drawable.a128);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a128);
                        img3.setImageResource(R.drawable.a128);
                        img4.setImageResource(R.drawable.a128);
                        img5.setImageResource(R.drawable.a128);
                        img6.setImageResource(R.drawable.a128);
                        break;
                    }
                }

                break;
            }
            // Tier 8: lit slots use a131.
            case 8:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a131);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a131);
                        img3.setImageResource(R.drawable.a131);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a131);
                        img3.setImageResource(R.drawable.a131);
                        img4.setImageResource(R.drawable.a131);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a131);
                        img3.setImageResource(R.drawable.a131);
                        img4.setImageResource(R.drawable.a131);
                        img5.setImageResource(R.drawable.a131);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a131);
                        img3.setImageResource(R.drawable.a131);
                        img4.setImageResource(R.drawable.a131);
                        img5.setImageResource(R.drawable.a131);
                        img6.setImageResource(R.drawable.a131);
                        break;
                    }
                }

                break;
            }
            // Tier 9: lit slots use a134.
            case 9:
            {
                levelInt = Integer.parseInt(level);
                //按进度点亮格子
                switch (levelInt) {
                    case 0:
                    {
                        break;
                    }

                    case 1:
                    {
                        img2.setImageResource(R.drawable.a134);
                        img3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 2:
                    {
                        img2.setImageResource(R.drawable.a134);
                        img3.setImageResource(R.drawable.a134);
                        img4.setImageResource(R.drawable.guardian_showpic_qiepian);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 3:
                    {
                        img2.setImageResource(R.drawable.a134);
                        img3.setImageResource(R.drawable.a134);
                        img4.setImageResource(R.drawable.a134);

                        img5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 4:
                    {
                        img2.setImageResource(R.drawable.a134);
                        img3.setImageResource(R.drawable.a134);
                        img4.setImageResource(R.drawable.a134);
                        img5.setImageResource(R.drawable.a134);

                        img6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    }
                    case 5://全满
                    {
                        img2.setImageResource(R.drawable.a134);
                        img3.setImageResource(R.drawable.a134);
                        img4.setImageResource(R.drawable.a134);
                        img5.setImageResource(R.drawable.a134);
                        img6.setImageResource(R.drawable.a134);
                        break;
                    }
                }

                break;
            }
            // Other tiers have had the ring, title and colours set above but leave every image
            // unchanged.
            default:
                break;
        }
    }


    /**
     * Registered in onCreate for call state changes only. A ringing call pauses the game and
     * offers the exit popup, and the other states are just logged.
     */
    public class CallStateListener extends PhoneStateListener {

        public String logTag = "CALL_STATE";

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // Service state updates are only logged.
            super.onServiceStateChanged(serviceState);
            Log.d(logTag, "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
        }

        /**
         * Callback invoked when device call state changes.
         *
         * @param state       call state
         * @param phoneNumber incoming or outgoing call phone number
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            Log.d(logTag, "CustomPhoneStateListener state: " + state + " incomingNumber: " + phoneNumber);
            // Ringing sets paused, so if the call moves the activity out of view, onResume offers
            // the exit popup again. showResultPopup returns early while one is already showing.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING://来电
                {
                    Log.d(logTag, "电话状态: 响铃");
                    paused = true;
                    //显示退出窗口
                    showResultPopup();
                    break;
                }
                // Answering and hanging up change no game state.
                case TelephonyManager.CALL_STATE_OFFHOOK://接听
                {
                    Log.d(logTag, "电话状态: 接通");
                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE://待机
                {
                    Log.d(logTag, "电话状态: 挂断");
                    break;
                }
            }
        }
    }

    /**
     * Binds the views, builds the grid arrays, shows the opening countdown and starts it with
     * message 222 after 5 ms. The ready-go sound task runs after 1 ms, and the call state listener
     * is registered. Every grid view must exist before the handler's first message reaches
     * startRound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_memory);

        cellLayout0 = (RelativeLayout) findViewById(R.id.cellLayout0);
        cellLayout1 = (RelativeLayout) findViewById(R.id.cellLayout1);
        cellLayout2 = (RelativeLayout) findViewById(R.id.cellLayout2);
        cellLayout3 = (RelativeLayout) findViewById(R.id.cellLayout3);
        cellLayout4 = (RelativeLayout) findViewById(R.id.cellLayout4);
        cellLayout5 = (RelativeLayout) findViewById(R.id.cellLayout5);
        cellLayout6 = (RelativeLayout) findViewById(R.id.cellLayout6);
        cellLayout7 = (RelativeLayout) findViewById(R.id.cellLayout7);
        cellLayout8 = (RelativeLayout) findViewById(R.id.cellLayout8);

        numberText0 = (TextView) findViewById(R.id.numberText0);
        numberText1 = (TextView) findViewById(R.id.numberText1);
        numberText2 = (TextView) findViewById(R.id.numberText2);
        numberText3 = (TextView) findViewById(R.id.numberText3);
        numberText4 = (TextView) findViewById(R.id.numberText4);
        numberText5 = (TextView) findViewById(R.id.numberText5);
        numberText6 = (TextView) findViewById(R.id.numberText6);
        numberText7 = (TextView) findViewById(R.id.numberText7);
        numberText8 = (TextView) findViewById(R.id.numberText8);
        progressText = (TextView) findViewById(R.id.progressText);
        // At level 0 this reads 进度 1/10.
        progressText.setText(NetUtil.newBuilder("进度 ").append(level + 1).append("/10").toString());
        TextView progressTitle = (TextView) findViewById(R.id.instantmemory_tv_rightNum);
        countdownText = (TextView) findViewById(R.id.countdownText);

        hintText = (TextView) findViewById(R.id.hintText);

        resultImage = (ImageView) findViewById(R.id.resultImage);
        resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
        // The overlay starts hidden and is shown by showSequence.
        resultLayout.setOnClickListener(new NoOpClickListener(this));
        resultLayout.setVisibility(View.GONE);

        // The order here must match numberTexts below, because grid position i refers to entry i
        // of both arrays.
        cellLayouts = new RelativeLayout[]{
                cellLayout0,
                cellLayout1,
                cellLayout2,
                cellLayout3,
                cellLayout4,
                cellLayout5,
                cellLayout6,
                cellLayout7,
                cellLayout8
        };

        // Stores each container's grid index as a keyed tag, using the container's own view id as
        // the key. View.setTag(int, Object) needs an application resource id for the key, which
        // these ids are.
        for (int i = 0; i < cellLayouts.length; i++) {
            RelativeLayout obj = cellLayouts[i];
            int key = cellLayouts[i].getId();
            obj.setTag(key, i);
        }

        numberTexts = new TextView[]{
                numberText0,
                numberText1,
                numberText2,
                numberText3,
                numberText4,
                numberText5,
                numberText6,
                numberText7,
                numberText8
        };

        timerBar = (ProgressBar) findViewById(R.id.timerBar);


        goText = (TextView) findViewById(R.id.goText);
        countdownImage = (ImageView) findViewById(R.id.countdownImage);

        countdownLayout = (RelativeLayout) findViewById(R.id.countDownLayout);
        startText = (TextView) findViewById(R.id.simpleProgress2);
        startText.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        startIcon = (ImageView) findViewById(R.id.startIcon);
        startIcon.setVisibility(View.VISIBLE);
        //开始图标触摸消费
        startIcon.setOnTouchListener(new TouchConsumeListener(this));
        AnimationUtils.loadAnimation(this, R.anim.insmemory_start);
        //发送消息开始倒计时
        handler.sendEmptyMessageDelayed(222, 5);
        handler.postDelayed(new ReadyGoSoundTask(this), 1);

        //phone state listener
        Logger.logInfo("CALL_STATE", "注册来电状态");
        // Kept in a field so onDestroy can unregister it.
        callStateListener = new CallStateListener();
        TelephonyManager tManager = (TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null, for example on a device without telephony, so
        // registration is skipped then.
        if (tManager != null) {
            tManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    //游戏结束，显示成绩弹窗
    public void showScorePopup() {
        // challengeOver is set before the early return so the exit popup stays suppressed even
        // when the score popup is already showing. The method then inflates the panel, sends the
        // score report, shows the panel and requests achievements.
        challengeOver = true;
        if (this.scorePopup != null && this.scorePopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        View _view = NetUtil.inflateView((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE),
                R.layout.pop_instant_memory_score, null, true, true);

        scorePopup = new PopupWindow(_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView valueText = (TextView) NetUtil.findPopupView(0, scorePopup, _view, R.id.valueText);
        TextView titleText = (TextView) _view.findViewById(R.id.titleText);
        TextView orderText = (TextView) _view.findViewById(R.id.Order);
        TextView diffText = (TextView) _view.findViewById(R.id.diff);
        ImageView diffSign = (ImageView) _view.findViewById(R.id.diffSign);
        // Hidden here; both views are handed to ScoreResultCallback together with the title and
        // order texts.
        diffSign.setVisibility(View.GONE);
        diffText.setVisibility(View.GONE);

        // Shows the count of correct taps from the whole game.
        valueText.setText(score + "个");
        Button bt1 = (Button) _view.findViewById(R.id.button1);

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level popup opens only when loggedIn is true and both records are non-empty;
                // any other case finishes the activity.
                if (loggedIn && (answerRecord != null && !"".equals(answerRecord)) && (progressRecord != null && !"".equals(progressRecord))) {
                    // ab is the older record drawn first, and bc is the newer one passed to
                    // ProgressTask and compared below.
                    final String ab = InstantMemoryActivity.this.progressRecord;
                    final String bc = InstantMemoryActivity.this.answerRecord;
                    if (progressPopup != null && progressPopup.isShowing()) {
                        Logger.logInfo("SCD", "popwindow在显示中,被return");
                        return;
                    }
                    View _view = NetUtil.inflateView((LayoutInflater)
                            InstantMemoryActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE),
                            R.layout.pop_instant_memory_level, null, true, true);

                    progressPopup = new PopupWindow(_view,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    CircleProgressView m = (CircleProgressView) NetUtil.findPopupView(0, progressPopup, _view, R.id.circleProgressView1);
                    final ImageView iv1 = (ImageView) _view.findViewById(R.id.view1);
                    final ImageView iv2 = (ImageView) _view.findViewById(R.id.view2);
                    final ImageView iv3 = (ImageView) _view.findViewById(R.id.view3);
                    final ImageView iv4 = (ImageView) _view.findViewById(R.id.view4);
                    final ImageView iv5 = (ImageView) _view.findViewById(R.id.view5);

                    final ImageView iv6 = (ImageView) _view.findViewById(R.id.view6);
                    TextView descText = (TextView) _view.findViewById(R.id.descText);
                    // Draws the old state at once. ProgressTask gets the new record 1000 ms later.
                    showProgressView(ab, m, iv1, iv2, iv3, iv4, iv5, iv6, descText);
                    //设置进度
                    handler.postDelayed(new ProgressTask(InstantMemoryActivity.this, bc, m, iv1, iv2, iv3, iv4, iv5, iv6, descText), 1000);

                    // Both records are split on "_"; a record without it throws here.
                    String c = ab.split("_")[0];
                    String d = ab.split("_")[1];
                    String e = bc.split("_")[0];
                    String f = bc.split("_")[1];
                    NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????",
                            c, "...",
                            d, "..."),
                            e, "...",
                            f, "ADGN");
                    if ("".equals(c) || "".equals(d) || "".equals(e) || "".equals(f)) {
                        Logger.logInfo("ADGN", "ab有空的????");
                    } else {
                        // Same tier with different steps: the ring grows from old - 1 by the
                        // difference. Example: d "2" and f "4" give count 2 and pre 1, so the ring
                        // runs from 20 toward 60.
                        if (c.equals(e)) {//同等级
                            if (f.equals(d) == false)//进度不同
                            {
                                int mm = 0;
                                int nn = 0;
                                // A step that fails to parse counts as 0.
                                try {
                                    mm = Integer.parseInt(d);
                                    nn = Integer.parseInt(f);
                                } catch (Exception ex) {

                                }

                                int count = nn - mm;
                                if (count > 0) {
                                    int pre = --mm;
                                    if (pre < 0) {//pre值为-1时设置为0
                                        pre = 0;
                                    }

                                    animateProgress(m, pre, count);
                                } else {
                                    int nnn = --nn;
                                    if (nnn < 0) {
                                        nnn = 0;
                                    }
                                    animateProgress(m, 0,
                                            nnn);
                                }
                            }
                            //如果两个是一样的就不处理了。
                        } else {//跨等级
                            // Different tiers: a positive step difference animates from old - 1 as
                            // above.
                            int mm = 0;
                            int nn = 0;
                            try {
                                mm = Integer.parseInt(d);
                                nn = Integer.parseInt(f);
                            } catch (Exception ex) {

                            }
                            int count = nn - mm;
                            int pre = --mm;
                            if (pre < 0) {//pre值为-1时设置为0
                                pre = 0;
                            }

                            if (count > 0) {
                                animateProgress(m, pre, count);
                            } else {
                                // Otherwise pre drops once more, clamped at 0, and the ring moves
                                // by 6 - pre. Example: d "5" and f "1" give pre 3, so it runs from
                                // 60 by 3 units.
                                pre--;
                                if (pre < 0) {
                                    pre = 0;
                                }
                                animateProgress(m, pre, 6 - pre);
                            }
                            // ImageAnimTask gets the new record and the badge view 500 ms later,
                            // only when the tier changed.
                            handler.postDelayed(new ImageAnimTask(InstantMemoryActivity.this, bc, iv1), 500);
                        }
                    }
                    View parent = _view.findViewById(R.id.dismissLayout);
                    // InstantMemoryDismissListener handles taps on the popup's dismiss area.
                    parent.setOnClickListener(new InstantMemoryDismissListener(InstantMemoryActivity.this));
                    // A failure to show the popup is only logged, and the activity stays open.
                    try {
                        progressPopup.showAtLocation(getWindow().getDecorView(),
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } catch (Exception ex) {
                        NetUtil.logException(ex, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");
                    }
                } else {
                    //没有数据时直接退出
                    finish();
                }
            }
        });
        // Score report, request code 1010, carrying the user id and the number of correct taps as
        // a string.
        JSONObject jsonObj;
        jsonObj = new JSONObject();
        try {
            jsonObj.put("code", "1010");
            jsonObj.put("userid", WebAccess.userId);
            jsonObj.put("score", String.valueOf(score));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(jsonObj, NetUtil.buildBaseUri(
                "https",
                "service.example",
                "api",
                "api.php"), "param");
        Log.d("uri", "uri1010:" + uri);

        // createHttpCall must return an HttpManagerImpl, because the cast below throws otherwise.
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        ScoreResultCallback callback = new ScoreResultCallback(this, titleText, orderText, diffSign, diffText);
        ((HttpManagerImpl) call).get(request, callback);

        // Shown after the request is sent. If showing fails, popupFailed is set so onResume stops
        // re-offering the exit popup.
        try {
            scorePopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception ex) {
            popupFailed = true;
            NetUtil.logException(ex, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
        }

        // Second request, code 1003, with only the user id; AchievementResultCallback handles the
        // reply.
        JSONObject jsonObj2;
        jsonObj2 = new JSONObject();
        try {
            jsonObj2.put("code", "1003");
            jsonObj2.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri2 = NetUtil.buildRequestUri(jsonObj2, NetUtil.buildBaseUri(
                "https",
                "service.example",
                "api",
                "api.php"), "param");
        Log.d("uri", "uri1003:" + uri2);
        RequestParams request2 = new RequestParams(null, null, null, null);
        HttpManager call2 = NetUtil.createHttpCall(uri2, request2);
        AchievementResultCallback callback2 = new AchievementResultCallback(this);
        ((HttpManagerImpl) call2).get(request2, callback2);
    }

    /**
     * Clears queued messages with what 1, 0 and 222, each in its own try so one failure does not
     * skip the rest. It then stops and releases the player and unregisters the call listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("NCDA", "挑战界面生命周期 onDestroy");
        try {
            handler.removeMessages(1);
        } catch (Exception ex) {

        }
        try {
            handler.removeMessages(0);
        } catch (Exception ex) {

        }
        try {
            handler.removeMessages(222);
        } catch (Exception ex) {

        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {

        }
        if (callStateListener != null) {
            TelephonyManager tManager = (TelephonyManager)
                    this.getSystemService(Context.TELEPHONY_SERVICE);
            if (tManager != null) {
                tManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    /**
     * Any pause, not only a call, makes the next onResume offer the exit popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * 暂停时主动调用此方法，显示退出确认画面
     */
    public final void showResultPopup() {
        // Returns when the exit popup is already up or the game has ended. Otherwise it builds a
        // popup whose close icon finishes the activity and whose other button dismisses it and
        // resumes play.
        if (exitPopup != null && exitPopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        if (challengeOver) {
            Logger.logInfo("ADGN", "挑战结束了哦,被return");
            return;
        }
        View _view = NetUtil.inflateView((LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE), R.layout.pop_instant_memory_exit, null, true, true);

        exitPopup = new PopupWindow(_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView closeIcon = (ImageView) NetUtil.findPopupView(0, exitPopup, _view, R.id.closeIcon);
        RelativeLayout button1 = (RelativeLayout) _view.findViewById(R.id.wjnstop_bottom_right);

        // Close icon: dismisses and clears the popup, then finishes the activity whether or not
        // the dismiss threw.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (exitPopup != null) {
                        exitPopup.dismiss();
                        exitPopup = null;
                    }
                } catch (Exception ex) {

                }
                finish();
            }
        });

        // Continue button: dismisses the popup and clears paused, which is the only path in this
        // code that clears it without a failure.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (exitPopup != null) {
                        exitPopup.dismiss();
                        exitPopup = null;
                    }
                } catch (Exception ex) {

                }
                paused = false;
            }
        });

        // Reset on each attempt so a failure from an earlier attempt does not carry over; set
        // again if showing throws.
        popupFailed = false;
        try {
            exitPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception ex) {
            popupFailed = true;
        }
    }

    /**
     * While paused, each resume offers the exit popup. If any popup failed to show, paused is
     * cleared so later resumes stop retrying. Example: after a failed show, popupFailed is true
     * and the next resume skips the popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            try {
                showResultPopup();
            } catch (Exception ex) {
                Logger.logInfo("NCDA", NetUtil.newBuilder("显示POP的过程中出现差错....  ").append(ex.getMessage()).toString());
                popupFailed = true;
            }
            //不能将 paused设置为false.需要在点击了pop里面的回到游戏后才可以
        }
        if (popupFailed) {
            paused = false;//如果弹出框show错误，则不需要此变量参与
        }
    }
}
