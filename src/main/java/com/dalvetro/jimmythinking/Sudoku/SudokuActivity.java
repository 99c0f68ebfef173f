/*
 * Runs a timed 4×4 number puzzle in which every row and column, and in bonus mode every 2×2 box,
 * must hold 1 to 4 once. onCreate builds a random full solution with generateSolution and reveals
 * blankCount of its cells as fixed givens. It then starts a countdown through uiHandler message 0,
 * which hands off to a 100 ms tick loop on message 1. Tapping a cell stores
 * selectedRow/selectedCol, and a digit or clear tap writes into currentGrid and userGrid;
 * checkBoard then recolours duplicates and shows the success overlay once the grid is full and
 * valid. The flags paused and destroyed are shared by the tick loop, the lifecycle callbacks, the
 * pause popup and the phone-call listener, so leaving the screen or a ringing call stops the count
 * until the player taps continue.
 */
package com.dalvetro.jimmythinking.Sudoku;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.battle.data.LabelPair;
import app.sudoku.callback.ScorePopupRunnable;
import app.sudoku.callback.TouchConsumeListener;
import app.sudoku.callback.PlayReadyGoRunnable;
import app.core.RandomUtil;
import app.core.WebAccess;
import app.core.Logger;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

/**
 * 4*4数独挑战界面
 * 倒计时为0的时候显示“GO”,倒计时结束后开始计时
 */
public class SudokuActivity extends BaseActivity {
    /**
     * Tag value carried by the clear button; numberClickListener compares a pad button's tag with
     * it to choose between clearing the selected cell and writing a digit.
     */
    public static final int ZERO_TAG = 0;
    //16个格子里的数字
    public TextView cellText0, cellText1, cellText2, cellText3, cellText4,cellText5, cellText6, cellText7, cellText8,
            cellText9, cellText10, cellText11, cellText12, cellText13, cellText14, cellText15;
    /**
     * Cells are numbered row-major, so position p is row p / 4 and column p % 4; onCreate packs
     * these views into cellLayouts and cellTexts in that order, and every index calculation in the
     * class relies on it.
     */
    public RelativeLayout cell0, cell1, cell2, cell3, cell4,cell5, cell6, cell7, cell8,
            cell9, cell10, cell11, cell12, cell13, cell14, cell15;
    //用于同时点击整个格子
    public RelativeLayout[] cellLayouts;
    //用于填充里面的数字的
    public TextView[] cellTexts;
    /**
     * numberPad holds the digit and clear buttons and starts hidden; choicePad is shown instead
     * until a cell is tapped, and cellClickListener swaps the two.
     */
    public RelativeLayout numberPad;
    public RelativeLayout choicePad;
    /**
     * Each digit button carries its own value 1 to 4 as its plain view tag and the clear button
     * carries 0; onCreate sets these and numberClickListener reads them back.
     */
    public RelativeLayout digit1Button, digit2Button, digit3Button, digit4Button;
    public RelativeLayout clearButton;

    //标识用户填入的数字
    public int[][] userGrid;
    //标识当前的格子数据
    public int[][] currentGrid;
    //标识初始给出的数字
    public int[][] givenGrid;
    //标识初始给出数字的格子位置
    public int[] emptyCells;
    //标识当前答案
    public int[][] solution;
    //标识当前答案(格式化一维数组)
    public int[] solutionFlat;
    public LabelPair levelDetail;
    public RelativeLayout bonusLayout;
    /**
     * Number of solution cells revealed at the start; onCreate asks RandomUtil.pickUniqueInts for
     * this many positions and stores them in emptyCells, which from then on lists the fixed,
     * pre-filled cells.
     */
    public int blankCount = 3;
    /**
     * Recomputed on every checkBoard call: set true at its start and cleared when any filled cell
     * has a duplicate. The success overlay appears only when it is still true and the grid is
     * full.
     */
    public boolean boardValid = false;
    /**
     * Read from the "haveGon" intent extra, default false; when true the bonus rules panel is
     * shown and checkBoard also rejects duplicates inside each 2×2 box, the same box rule
     * generateSolution always follows.
     */
    public boolean bonusMode = false;

    //此处存放点击事件
    public View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag(R.id.floor_id);
            if (tag == -1) {
                //1.首先要做的是修改其他的一些格子的背景,变成默认的那种颜色
                for (RelativeLayout sLayout : cellLayouts) {
                    sLayout.setBackgroundResource(R.drawable.ssj_grid);
                }
                //2.改回初始给出数字的格子的颜色和背景
                if (emptyCells != null && emptyCells.length > 0) {
                    for (int j = 0; j < emptyCells.length; j++) {
                        // Given cells get their given text colour back on every selection, which
                        // also clears any red duplicate marking checkBoard put on them until the
                        // next check runs.
                        cellTexts[emptyCells[j]].setTextColor(getResources().getColor(R.color.doubleball));
                        cellLayouts[emptyCells[j]].setBackgroundResource(R.drawable.ssj_white);
                    }
                }
                //3.修改当前格子的背景
                v.setBackgroundResource(R.drawable.ssj_white_green);
                //4.将修改的背景用当前格子进行标识
                int index = (Integer) v.getTag(R.id.floor_position);
                // The position tag is row-major: for p = 6 this gives row 1 and column 2.
                int row = index / 4;
                int cell = index % 4;
                //标识现在选中的格子位置
                selectedRow = row;
                selectedCol = cell;
                //5.显示填数字选择页面
                choicePad.setVisibility(View.GONE);
                numberPad.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * -1 means no cell has been chosen yet. A selection lasts until another cell is tapped, so
     * repeated digit taps overwrite the same cell.
     */
    public int selectedRow = -1;
    public int selectedCol = -1;
    /**
     * A single Toast is reused, so repeated taps without a selection update one message instead of
     * queueing a new toast each time.
     */
    public Toast toast;
    public View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedRow == -1 || selectedCol == -1) {
                if (toast == null) {
                    toast = Toast.makeText(SudokuActivity.this, "请先选择要填充的框", Toast.LENGTH_SHORT);
                } else {
                    toast.setText("请先选择要填充的框");
                }
                toast.show();
            } else {
                // Converts the selection back to a row-major index into cellTexts; for example row
                // 2, column 1 gives 9.
                int index = selectedRow * 4 + selectedCol;
                // The unboxed tag equal to ZERO_TAG clears the cell; any other tag, 1 to 4, is
                // written as the digit.
                if (ZERO_TAG == (Integer) v.getTag()) {
                    cellTexts[index].setText("");
                    // Both grids go back to 0, which checkBoard treats as an empty cell that is
                    // skipped in duplicate checks and keeps the board unfinished.
                    userGrid[selectedRow][selectedCol] = 0;
                    currentGrid[selectedRow][selectedCol] = 0;
                    checkBoard();
                } else {
                    // The text and currentGrid must change together, because checkBoard reads the
                    // cell's digit from its text but compares it against neighbours taken from
                    // currentGrid.
                    cellTexts[index].setText("" + (Integer) v.getTag());
                    userGrid[selectedRow][selectedCol] = (Integer) v.getTag();
                    currentGrid[selectedRow][selectedCol] = (Integer) v.getTag();
                    checkBoard();
                }

            }
        }
    };
    /**
     * countdownImage shows the 3, 2, 1 pictures, countdownText shows "GO", and countdownLayout is
     * the overlay that uiHandler hides when the countdown ends.
     */
    public ImageView countdownImage;
    public TextView countdownText;
    public RelativeLayout countdownLayout;
    /**
     * Step counter consumed by uiHandler message 0: the values 3, 2, 1 and 0 each stay on screen
     * for 800 ms, and reaching -1 ends the countdown.
     */
    public int countdown = 3;
    public long totalScore = -1L;
    /**
     * Counts 100 ms ticks of play after the countdown. The tick runnable adds one each time and
     * takes it back while paused, so paused time adds nothing.
     */
    public int tickCount = 0;

    //检查填入的数字在行、列(加赛时还有四宫)中是否重复,全部填满且没有重复时显示成功界面
    public void checkBoard() {
        // finished starts true and is cleared by the final scan if any cell of currentGrid still
        // holds 0.
        boolean finished = true;
        boardValid = true;
        //1.检查所有的行
        if (currentGrid != null && currentGrid.length > 0) {
            for (int i = 0; i < currentGrid.length; i++) {
                int[] line = currentGrid[i];
                if (line != null && line.length > 0) {
                    for (int j = 0; j < line.length; j++) {
                        int currentCell = line[j];
                        // Only filled cells are checked; 0 (empty) and -1 are skipped.
                        if (currentCell != -1 && currentCell != 0) {
                            Logger.logInfo("ADGN", "这个位置有数据" + i + "..." + j);
                            int shuju = -1;
                            // The digit under test comes from the cell's displayed text; an empty
                            // or non-numeric text leaves shuju at -1, and the cell is then not
                            // checked.
                            try {
                                String ee = cellTexts[j + i * 4].getText().toString();
                                if (ee != null && !"".equals(ee)) {
                                    shuju = Integer.parseInt(ee);
                                }
                            } catch (Exception e) {
                            }
                            if (shuju != -1 && shuju != 0) {
                                //如果有数据,要验证X,Y轴
                                int xYuanLai = i;
                                int yYuanLai = j;
                                // Row-major index of the cell under test; the row, column and box
                                // scans rebuild each neighbour's index in the same form so the
                                // cell is never compared with itself.
                                int daimaPostion = xYuanLai * 4 + yYuanLai;
                                boolean amCHongFu = false;

                                for (int i1 = 0; i1 < currentGrid.length; i1++) {
                                    System.out.println(Arrays.toString(currentGrid[i1]));
                                }
                                //要检测的行
                                int[] xZhou = currentGrid[xYuanLai];
                                // Scans the cell's row in currentGrid; a neighbour at row*4 +
                                // column holding the same digit flags a duplicate and ends the row
                                // scan.
                                if (xZhou != null && xZhou.length > 0) {
                                    for (int i1 = 0; i1 < xZhou.length; i1++) {
                                        //拿到X轴的数据
                                        int xShuJu = xZhou[i1];
                                        int xShuJuShiJuZuoBiao = xYuanLai * 4 + i1;
                                        if (xShuJuShiJuZuoBiao == daimaPostion) {
                                            Logger.logInfo("ADGN", "X轴对比位置_重复" + xShuJuShiJuZuoBiao);
                                            //do nothing
                                        } else {
                                            Logger.logInfo("ADGN", "X轴对比位置_不重复" + xShuJuShiJuZuoBiao);

                                            if (xShuJu == shuju) {
                                                Logger.logInfo("ADGN", "X轴数据重复," + "位置" + i1 + "数字" + shuju + "原点位置:" + daimaPostion);
                                                Logger.logInfo("ADGN", "X轴数据重复,该行" + xYuanLai + "全部数据:" + Arrays.toString(xZhou));
                                                amCHongFu = true;
                                                break;
                                            }
                                        }
                                    }
                                }


                                //Y轴要检查的数值
                                int[] yNow = new int[4];
                                // Copies column yYuanLai of currentGrid into yNow from top to
                                // bottom, so yNow[r] is the value in row r of that column.
                                for (int i1 = 0; i1 < 4; i1++) {
                                    for (int i2 = 0; i2 < 4; i2++) {
                                        if (yYuanLai == i2) {
                                            //拿到的是正确的Y轴组成
                                            yNow[i1] = currentGrid[i1][i2];
                                        }
                                    }
                                }
                                // Uses the same self-skip with neighbour index r*4 + column; this
                                // scan runs even when the row scan has already found a duplicate.
                                for (int i1 = 0; i1 < 4; i1++) {
                                    int yShuju = yNow[i1];
                                    int yShujuShijuZuobiao = i1 * 4 + yYuanLai;
                                    if (yShujuShijuZuobiao == daimaPostion) {
                                        //代表自己,不做比较
                                        Logger.logInfo("ADGN", "Y轴对比位置_重复" + yShujuShijuZuobiao);
                                    } else {
                                        Logger.logInfo("ADGN", "Y轴对比位置_不重复" + yShujuShijuZuobiao);

                                        if (yShuju == shuju) {
                                            Logger.logInfo("ADGN", "Y轴数据重复," + i1 + "数字" + shuju + "原点位置:" + daimaPostion);
                                            Logger.logInfo("ADGN", "Y轴数据重复,该列" + yYuanLai + "全部数据:" + Arrays.toString(yNow));
                                            amCHongFu = true;
                                            break;
                                        }
                                    }
                                }

                                if (bonusMode) {
                                    //四宫格重复的判定
                                    int xYuanLaiWei=-1;
                                    int yYuanLaiWei=-1;
                                    // The box's top-left corner is at row 0 or 2 and column 0 or
                                    // 2. For example, cell (1,3) at position 7 gives corner (0,2)
                                    // and box positions 2, 3, 6 and 7.
                                    if(xYuanLai<2){
                                        xYuanLaiWei=0;
                                    }else{
                                        xYuanLaiWei=2;
                                    }
                                    if(yYuanLai<2){
                                        yYuanLaiWei=0;
                                    }else{
                                        yYuanLaiWei=2;
                                    }
                                    int[] floor_arr= new int[4];
                                    floor_arr[0]=xYuanLaiWei*4+yYuanLaiWei;
                                    floor_arr[1]=xYuanLaiWei*4+yYuanLaiWei+1;
                                    floor_arr[2]=(xYuanLaiWei+1)*4+yYuanLaiWei;
                                    floor_arr[3]=(xYuanLaiWei+1)*4+yYuanLaiWei+1;

                                    // Flattens currentGrid row-major so the box positions in
                                    // floor_arr can index it directly.
                                    int[] fourCorner=new int[16];
                                    for (int i1 = 0; i1 <  currentGrid.length; i1++) {
                                        for (int i2 = 0; i2 < currentGrid[i1].length; i2++) {
                                            fourCorner[4*i1+i2]=currentGrid[i1][i2];
                                        }
                                    }
                                    for (int i1 = 0; i1 < floor_arr.length; i1++) {
                                        Logger.logInfo("ADGN","四个点位置分别是: "+floor_arr[i1]);
                                    }
                                    for (int i1 = 0; i1 <  floor_arr.length; i1++) {
                                        if (floor_arr[i1] == daimaPostion) {
                                            Logger.logInfo("ADGN", "四宫对比位置_自我" + floor_arr[i1]);
                                            //do nothing
                                        } else {
                                            Logger.logInfo("ADGN", "四宫对比位置_非自我" + floor_arr[i1]);
                                            if (fourCorner[floor_arr[i1]] == shuju) {
                                                amCHongFu = true;
                                                break;
                                            }
                                        }

                                    }
                                }

                                // Every filled cell is checked in turn, so both cells of a
                                // clashing pair turn red and boardValid stays false for this pass.
                                if (amCHongFu) {
                                    cellTexts[daimaPostion].setTextColor(getResources().getColor(R.color.doubleball_red));
                                    boardValid = false;
                                } else {
                                    //恢复成白色
                                    cellTexts[daimaPostion].setTextColor(getResources().getColor(R.color.doubleball_white));
                                    boolean amSomeGiven = false;

                                    if (emptyCells != null && emptyCells.length > 0) {
                                        for (int i1 = 0; i1 < emptyCells.length; i1++) {
                                            if (emptyCells[i1] == daimaPostion) {
                                                amSomeGiven = true;
                                            }
                                        }
                                    }
                                    if (amSomeGiven) {
                                        cellTexts[daimaPostion].setTextColor(getResources().getColor(R.color.doubleball));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any 0 left in currentGrid means the board is unfinished. The break leaves only the
        // current row, which is enough because finished is never set back to true.
        for (int i1 = 0; i1 < currentGrid.length; i1++) {
            int[] ints = currentGrid[i1];
            for (int i2 = 0; i2 < ints.length; i2++) {
                if (ints[i2] == 0) {
                    finished = false;
                    break;
                }
            }
        }
        //判断数据是完成了,并且没有重复
        if (finished && boardValid) {
            //结束了
            RelativeLayout mainRootView = ((RelativeLayout) findViewById(R.id.sudoku_success));
            // The success overlay is shown at once with the success sound, and ScorePopupRunnable
            // is posted on uiHandler one second later with that overlay view.
            mainRootView.setVisibility(View.VISIBLE);
            playSound("正确.mp3");
            uiHandler.postDelayed(new ScorePopupRunnable(this, mainRootView), 1000);
        }
    }

    public TextView startText;
    public ImageView touchImage;
    /**
     * Runs two loops on the main thread: message 0 steps the countdown, and message 1 with arg1 0
     * starts or continues the play timer.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Once countdown has passed 0, the overlays and touchImage are hidden, pending
                    // countdown messages are removed and the first timer message is sent. The
                    // report call sits inside the same try, so an exception there does not stop
                    // the timer, which has already been started.
                    if (countdown < 0) {
                        uiHandler.removeMessages(0);
                        countdownLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.INVISIBLE);
                        countdownImage.setVisibility(View.GONE);
                        touchImage.setVisibility(View.INVISIBLE);
                        try {
                            //计时开始
                            Message startMsg = new Message();
                            startMsg.what = 1;
                            startMsg.arg1 = 0;
                            uiHandler.sendMessage(startMsg);
                            WebAccess.getInstance().reportGameType("3");
                        } catch (Exception e) {
                        }
                        return;
                    } else {
                        // Each step re-shows the overlay and schedules the next message. The first
                        // message arrives 5 ms after onCreate with countdown 3, then 2, 1 and "GO"
                        // follow at 800 ms intervals, and the message carrying -1 starts the timer
                        // about 3.2 s after creation.
                        countdownText.setVisibility(View.VISIBLE);
                        touchImage.setVisibility(View.VISIBLE);
                        countdownImage.setVisibility(View.VISIBLE);
                        if (countdown == 0) {
                            countdownText.setText("GO");
                            countdownImage.setVisibility(View.GONE);
                        } else if (countdown == 1) {
                            countdownImage.setImageResource(R.drawable.icon_countdown_1);
                        } else if (countdown == 2) {
                            countdownImage.setImageResource(R.drawable.icon_countdown_2);
                        } else if (countdown == 3) {
                            countdownImage.setImageResource(R.drawable.icon_countdown_3);
                        }
                        uiHandler.sendEmptyMessageDelayed(0, 800);
                        countdown--;
                    }
                    break;
                case 1:
                    // A message with arg1 of 1 or -1 is dropped without scheduling a tick, so only
                    // arg1 0 keeps the timer chain alive.
                    if (msg.arg1 == 1) {
                        return;
                    } else if (msg.arg1 == -1) {
                        return;
                    }
                    // Each accepted message schedules one runnable 100 ms later, and that runnable
                    // sends the next message, giving one tick per 100 ms. The runnable sits on a
                    // separate Handler, so removeMessages cannot cancel it; only the destroyed
                    // check ends the chain.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            tickCount++;
                            //点击返回的时候,一定要销毁掉,否则还在计时
                            if (destroyed) {
                                return;
                            }
                            //暂停时不计时
                            if (paused == true) {
                                tickCount--;
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 0;
                            uiHandler.sendMessage(msg);
                        }
                    }, 100);
                    break;
            }
        }
    };

    /**
     * Asset subfolder that playSound joins with File.separator to the file name, for example
     * uivoice followed by 正确.mp3.
     */
    public String voiceFolder = "uivoice";
    public MediaPlayer mediaPlayer;
    /**
     * Set when the pause popup could not be shown; onResume then clears paused so the timer is not
     * left stopped with no continue button to restart it.
     */
    public boolean popupFailed = false;


    /**
     * Stops and releases any player still held before creating a new one, so sounds replace each
     * other rather than overlap. The asset is opened as a descriptor with start offset and length
     * because asset files are read from inside the app package. The descriptor is closed in
     * finally after prepare; only IOException is caught, for example for a missing file.
     */
    public void playSound(String str) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
        mediaPlayer = new MediaPlayer();
        AssetManager assetManager = MyApplication.appContext.getAssets();
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = assetManager.openFd(voiceFolder + File.separator + str);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                }
            });
            mediaPlayer.start();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    //进度条从from分20步动画增加add
    public void animateProgress(final CircleProgressView progressView, final int from, final int add) {
        // Progress is measured in fifths of 100, so each unit of from or add is worth 20. The bar
        // jumps to the from value, then 20 runnables posted 50 ms apart raise it. With from = 2
        // and add = 1 it shows 40, 41, 42 … 59 over about one second, because add*100/5*step/20
        // reduces to step here.
        Logger.logInfo("ADGN", "进度条修改:" + from + "__" + add);
        progressView.setProgress(from * 100 / 5);
        for (int i = 0; i < 20; i++) {
            final int step = i;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int base = from * 100 / 5;
                    progressView.setProgress(add * 100 / 5 * step / 20 + base);
                }
            }, i * 50);
        }
    }

    //根据"等级_进度"格式的字符串显示等级图标、进度条和星星
    public void updateProgressView(String levelInfo, CircleProgressView progressView, ImageView levelImage,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5,
            TextView levelText) {
        // levelInfo has the form "level_progress", for example "3_2". An empty string does
        // nothing; any other string must contain an underscore and a numeric level, since neither
        // is guarded. For "3_2" the bar is set to (2 − 1)*100/5 = 20, title and colour come from
        // AppUtils for level 3, the icon is level_icon_3, and two of five stars show level_star_3
        // while the rest show star_empty.
        Logger.logInfo("ADGN", "显示view:" + levelInfo);
        if ("".equals(levelInfo)) {
            return;
        }
        String level = levelInfo.split("_")[0];
        String progress = levelInfo.split("_")[1];
        if (!"".equals(level) && !"".equals(progress)) {
            int progressValue = 0;
            try {
                progressValue = Integer.parseInt(progress);
            } catch (Exception e) {
            }
            // The bar runs one step behind the star count and is clamped at 0, so a progress of 0
            // or 1 both give an empty bar.
            int current = progressValue - 1;
            Logger.logInfo("ADGN", "当前进度条:" + current);
            progressView.setProgress((current < 0 ? 0 : current) * 100 / 5);
            levelText.setText(AppUtils.getLevelTitle(Integer.parseInt(level)));
            progressView.setNormalColor(Color.parseColor("#CFC09F"));
            progressView.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(level))));
            //等级图标
            switch (level) {
                case "1":
                    levelImage.setImageResource(R.drawable.level_icon_1);
                    break;
                case "2":
                    levelImage.setImageResource(R.drawable.level_icon_2);
                    break;
                case "3":
                    levelImage.setImageResource(R.drawable.level_icon_3);
                    break;
                case "4":
                    levelImage.setImageResource(R.drawable.level_icon_4);
                    break;
                case "5":
                    levelImage.setImageResource(R.drawable.level_icon_5);
                    break;
                case "6":
                    levelImage.setImageResource(R.drawable.level_icon_6);
                    break;
                case "7":
                    levelImage.setImageResource(R.drawable.level_icon_7);
                    break;
                case "8":
                    levelImage.setImageResource(R.drawable.level_icon_8);
                    break;
                case "9":
                    levelImage.setImageResource(R.drawable.level_icon_1);
                    break;
                default:
                    break;
            }
            //该等级的星星图片
            int starResource = 0;
            switch (Integer.parseInt(level)) {
                case 1:
                    starResource = R.drawable.level_star_1;
                    break;
                case 2:
                    starResource = R.drawable.level_star_2;
                    break;
                case 3:
                    starResource = R.drawable.level_star_3;
                    break;
                case 4:
                    starResource = R.drawable.level_star_4;
                    break;
                case 5:
                    starResource = R.drawable.level_star_5;
                    break;
                case 6:
                    starResource = R.drawable.level_star_6;
                    break;
                case 7:
                    starResource = R.drawable.level_star_7;
                    break;
                case 8:
                    starResource = R.drawable.level_star_8;
                    break;
                case 9:
                    starResource = R.drawable.level_star_9;
                    break;
                default:
                    break;
            }
            // Stars are redrawn only for levels 1 to 9 with a progress from 1 to 5; in any other
            // case the star views keep what they showed before.
            if (starResource != 0) {
                //进度为1到5时,前几颗星星点亮,其余为空
                int starCount = Integer.parseInt(progress);
                if (starCount >= 1 && starCount <= 5) {
                    ImageView[] stars = new ImageView[]{star1, star2, star3, star4, star5};
                    for (int k = 0; k < stars.length; k++) {
                        stars[k].setImageResource(k < starCount ? starResource : R.drawable.star_empty);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku);
        Intent intent = getIntent();
        // Defaults to the plain rules when the extra is absent.
        bonusMode = intent.getBooleanExtra("haveGon", false);
        RelativeLayout mainRoot = (RelativeLayout) findViewById(R.id.sudoku_mainroot);
        cell0 = (RelativeLayout) findViewById(R.id.__0);
        cell1 = (RelativeLayout) findViewById(R.id.__1);
        cell2 = (RelativeLayout) findViewById(R.id.__2);
        cell3 = (RelativeLayout) findViewById(R.id.__3);
        cell4 = (RelativeLayout) findViewById(R.id.__4);
        cell5 = (RelativeLayout) findViewById(R.id.__5);
        cell6 = (RelativeLayout) findViewById(R.id.__6);
        cell7 = (RelativeLayout) findViewById(R.id.__7);
        cell8 = (RelativeLayout) findViewById(R.id.__8);
        cell9 = (RelativeLayout) findViewById(R.id.__9);
        cell10 = (RelativeLayout) findViewById(R.id.__10);
        cell11 = (RelativeLayout) findViewById(R.id.__11);
        cell12 = (RelativeLayout) findViewById(R.id.__12);
        cell13 = (RelativeLayout) findViewById(R.id.__13);
        cell14 = (RelativeLayout) findViewById(R.id.__14);
        cell15 = (RelativeLayout) findViewById(R.id.__15);

        cellText0 = (TextView) findViewById(R.id.num_0);
        cellText1 = (TextView) findViewById(R.id.num_1);
        cellText2 = (TextView) findViewById(R.id.num_2);
        cellText3 = (TextView) findViewById(R.id.num_3);
        cellText4 = (TextView) findViewById(R.id.num_4);
        cellText5 = (TextView) findViewById(R.id.num_5);
        cellText6 = (TextView) findViewById(R.id.num_6);
        cellText7 = (TextView) findViewById(R.id.num_7);
        cellText8 = (TextView) findViewById(R.id.num_8);
        cellText9 = (TextView) findViewById(R.id.num_9);
        cellText10 = (TextView) findViewById(R.id.num_10);
        cellText11 = (TextView) findViewById(R.id.num_11);
        cellText12 = (TextView) findViewById(R.id.num_12);
        cellText13 = (TextView) findViewById(R.id.num_13);
        cellText14 = (TextView) findViewById(R.id.num_14);
        cellText15 = (TextView) findViewById(R.id.num_15);
        //1.获取数字选择区域
        numberPad = (RelativeLayout) findViewById(R.id.number_pad);
        choicePad = (RelativeLayout) findViewById(R.id.choice_pad);
        //1.1默认数字选择页面隐藏
        choicePad.setVisibility(View.VISIBLE);
        numberPad.setVisibility(View.GONE);
        //3.获取数字选择
        digit1Button = (RelativeLayout) findViewById(R.id.digit_1);
        digit2Button = (RelativeLayout) findViewById(R.id.digit_2);
        digit3Button = (RelativeLayout) findViewById(R.id.digit_3);
        digit4Button = (RelativeLayout) findViewById(R.id.digit_4);
        clearButton = (RelativeLayout) findViewById(R.id.clear_btn);

        digit1Button.setTag(1);
        digit2Button.setTag(2);
        digit3Button.setTag(3);
        digit4Button.setTag(4);
        clearButton.setTag(0);

        digit1Button.setOnClickListener(numberClickListener);
        digit2Button.setOnClickListener(numberClickListener);
        digit3Button.setOnClickListener(numberClickListener);
        digit4Button.setOnClickListener(numberClickListener);
        clearButton.setOnClickListener(numberClickListener);
        //4.获取奖励规则
        bonusLayout = (RelativeLayout) findViewById(R.id.bonus_layout);
        if (bonusMode) {
            bonusLayout.setVisibility(View.VISIBLE);
        } else {
            bonusLayout.setVisibility(View.GONE);
        }
        cellLayouts = new RelativeLayout[]{cell0, cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10, cell11, cell12, cell13, cell14, cell15};
        cellTexts = new TextView[]{cellText0, cellText1, cellText2, cellText3, cellText4, cellText5, cellText6, cellText7, cellText8, cellText9, cellText10, cellText11, cellText12, cellText13, cellText14, cellText15};
        //所有的文字默认设置为空
        for (int i = 0; i < cellTexts.length; i++) {
            cellTexts[i].setText("", TextView.BufferType.NORMAL);
            // Every cell starts blank in plain white text; the given cells are overwritten further
            // down once the solution exists.
            cellTexts[i].setTag(R.id.floor_id, "");
            cellTexts[i].setTextColor(getResources().getColor(R.color.white));
        }
        //从左至右标记
        for (int i = 0; i < cellLayouts.length; i++) {
            // floor_position records each layout's row-major index for cellClickListener, and
            // floor_id -1 marks every cell selectable until the given cells are re-tagged below.
            cellLayouts[i].setTag(R.id.floor_position, i);
        }
        //为格子设置点击方法
        for (RelativeLayout cellLayout : cellLayouts) {
            cellLayout.setTag(R.id.floor_id, -1);
            cellLayout.setOnClickListener(cellClickListener);
        }
        //检测过程耗时,由于当前检测过程每一行检测完毕之后,需要进行考虑下一个数字时,可能会造成行内无满足条件的数值
        //出现此问题时需要进行重新排布和生成
        boolean ex = true;
        // generateSolution throws ArithmeticException when a cell has no digit left, so this loop
        // retries with a new random grid until one is completed.
        while (ex) {
            try {
                //生成游戏数字的地方
                generateSolution();
                ex = false;
            } catch (ArithmeticException exception) {
                System.out.println(exception);
            }
        }


        //根据位置抽取
        userGrid = new int[4][4];
        currentGrid = new int[4][4];
        givenGrid = new int[4][4];
        // The returned values are used directly as 0-based board positions; each becomes a fixed
        // cell showing the solution digit in bold, in the given colour, on a white background.
        emptyCells = RandomUtil.pickUniqueInts(0, 15, blankCount);
        for (int i = 0; i < emptyCells.length; i++) {
            //填写数据
            int currentEmpty = emptyCells[i];
            cellTexts[currentEmpty].setTextColor(getResources().getColor(R.color.doubleball));
            //填上数值
            cellTexts[currentEmpty].setText(String.valueOf(solutionFlat[currentEmpty]), TextView.BufferType.SPANNABLE);
            cellTexts[currentEmpty].getPaint().setFakeBoldText(true);
            //标识该位置为初始给出的数字并设置背景
            cellLayouts[currentEmpty].setTag(R.id.floor_id, currentEmpty);
            cellLayouts[currentEmpty].setBackgroundResource(R.drawable.ssj_white);
            //记录当前的格子数据和初始给出的数据
            int row = currentEmpty / 4;
            int cell = currentEmpty % 4;
            // Givens are stored in currentGrid so checkBoard counts them as filled and checks them
            // against the player's digits; userGrid stays 0 there and so holds only player
            // entries.
            currentGrid[row][cell] = solutionFlat[currentEmpty];
            givenGrid[row][cell] = solutionFlat[currentEmpty];
        }

        countdownText = (TextView) findViewById(R.id.countdown_text);
        countdownImage = (ImageView) findViewById(R.id.countdown_image);
        countdownLayout = (RelativeLayout) findViewById(R.id.countdown_layout);
        startText = (TextView) findViewById(R.id.start_text);
        startText.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        //点击
        touchImage = (ImageView) findViewById(R.id.touch_image);
        // touchImage stays visible during the countdown and is made invisible when the countdown
        // ends.
        touchImage.setVisibility(View.VISIBLE);
        touchImage.setOnTouchListener(new TouchConsumeListener(this));
        AnimationUtils.loadAnimation(this, R.anim.spiral_timer);

        // The countdown starts 5 ms after creation, and PlayReadyGoRunnable is posted 1 ms after
        // creation on the same handler.
        uiHandler.sendEmptyMessageDelayed(0, 5);
        uiHandler.postDelayed(new PlayReadyGoRunnable(this), 1);
        Logger.logInfo("CALL_STATE", "注册来电状态");

        // The listener is kept in callStateListener so onDestroy can unregister it with
        // LISTEN_NONE; with no TelephonyManager nothing is registered.
        CallStateListener listener = new CallStateListener();
        callStateListener = listener;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(listener, CallStateListener.LISTEN_CALL_STATE);
        }
    }
    public PopupWindow popupWindow;
    public PopupWindow hintPopup;
    public PopupWindow exitPopup;
    /**
     * Shows the full-screen pause popup unless one is already showing or gameOver is set; both
     * early returns leave paused unchanged. Exit dismisses the popup and finishes the activity,
     * and continue dismisses it and clears paused, which restarts the tick count.
     */
    public final void showPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        if (gameOver) {
            Logger.logInfo("ADGN", "挑战结束了哦,被return");
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.popup_pause, null);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ImageView exitImage = (ImageView) popupView.findViewById(R.id.exit);
        RelativeLayout continueImage = (RelativeLayout)popupView.findViewById(R.id.continue_btn);
        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } catch (Exception ex) {

                }
                SudokuActivity.this.finish();
            }
        });
        continueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                } catch (Exception ex) {

                }
                paused = false;
            }
        });
        // Reset before each attempt so the flag reflects only this call; showAtLocation can throw
        // when the activity window is not ready, and that case is recorded instead of crashing.
        popupFailed = false;
        try {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception ex) {
            popupFailed = true;
        }
    }

    /**
     * destroyed ends the tick chain, paused makes ticks count as zero, and gameOver blocks the
     * pause popup.
     */
    public boolean destroyed = false;
    public boolean paused = false;
    public boolean gameOver = false;
    public boolean pendingFlag = false;
    private CallStateListener callStateListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("NCDA", "挑战界面生命周期 onDestroy");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        destroyed = true;
        try {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(0);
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
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground always suspends the tick count; onResume then asks the player to
        // continue through the pause popup.
        paused = true;
    }

    @Override
    public void onResume() {
        //用户离开页面又返回挑战的时候是不可以直接进入的
        super.onResume();
        // Because onPause always sets paused, every return to the screen tries to show the pause
        // popup. If showing it throws or popupFailed is set, paused is cleared so play resumes
        // without a popup.
        if (paused) {
            try {
                showPopup();
            } catch (Exception ex) {
                Logger.logInfo("NCDA", "显示POP的过程中出现差错....  " + ex.getMessage());
                popupFailed = true;
            }
        }
        if (popupFailed) {
            paused = false;
        }
    }

    /**
     * Fills solution row by row, picking each cell at random from the digits 1 to 4 not yet used
     * in its row to the left, its column above or its 2×2 box. Unfilled cells still hold 0, which
     * removeAll ignores since 0 is never a candidate. For example, rows [1,2,3,4] and [3,4,2,1]
     * followed by a third row starting 4, 1 leave cell (2,2) with no digit. n is then 0, ran % n
     * throws ArithmeticException, and onCreate retries.
     */
    public final void generateSolution() {
        solution = new int[4][4];
        solutionFlat = new int[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                //行	获取同行已生成的数字数值,其中的索引j控制截取从0到j之前的数值
                //当前行的截取
                int[] blk1 = Arrays.copyOf(solution[i], j);
                //获取竖着的数字数值,其中i控制从0到i之间的数字
                int[] blk2 = new int[i];
                for (int k = 0; k < i; k++) {
                    blk2[k] = solution[k][j];
                }
                //四宫
                ArrayList<Integer> tmpBLK = new ArrayList<>();
                int tmpBLK0 = i / 2;
                int tmpBLK1 = j / 2;
                for (int k = 0; k < 2; k++) {
                    for (int l = 0; l < 2; l++) {
                        tmpBLK.add(solution[tmpBLK0 * 2 + k][tmpBLK1 * 2 + l]);
                    }
                }
                int[] blk3 = new int[tmpBLK.size()];
                int blk3Index = 0;
                for (Integer value : tmpBLK) {
                    blk3[blk3Index++] = value;
                }
                //合并
                HashSet<Integer> blk4 = new HashSet<>();

                for (int k = 0; k < blk1.length; k++) {
                    blk4.add(blk1[k]);
                }
                for (int k = 0; k < i; k++) {
                    blk4.add(blk2[k]);
                }
                for (int k = 0; k < blk3.length; k++) {
                    blk4.add(blk3[k]);
                }
                HashSet<Integer> blk4p = new HashSet<>();
                //可选数字1到4
                for (int k = 1; k < 5; k++) {
                    blk4p.add(k);
                }
                blk4p.removeAll(blk4);
                //获取我能用的数字集合
                int[] blk5 = new int[blk4p.size()];
                int blk5Index = 0;
                for (Integer value : blk4p) {
                    blk5[blk5Index++] = value;
                }
                int n;
                n = blk5.length;
                int ran = Math.abs(new Random().nextInt());
                solution[i][j] = blk5[ran % n];
            }
        }
        for (int i = 0; i < solution.length; i++) {
            System.out.println(Arrays.toString(solution[i]));
        }
        // Row-major copy of the solution, which onCreate indexes by board position to show the
        // givens.
        for (int i = 0; i < solution.length; i++) {
            for (int i1 = 0; i1 < solution[i].length; i1++) {
                solutionFlat[i * 4 + i1] = solution[i][i1];
            }
        }
        Logger.logInfo("ADGN", "intSource的值是:" + solutionFlat);
    }

    public String lastSound = "";
    public String lastAction = "";

    //来电时暂停并弹出暂停窗口
    public class CallStateListener extends PhoneStateListener {
        public String tag = "CALL_STATE";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d(tag, "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(tag, "电话状态: 挂断");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(tag, "电话状态: 响铃");
                    paused = true;
                    showPopup();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(tag, "电话状态: 接通");
                    break;
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState state) {
            // Only logs the new service state; onCreate registers this listener for call-state
            // events alone.
            super.onServiceStateChanged(state);
            Log.d(tag, "CustomPhoneStateListener onServiceStateChanged: " + state);
        }
    }
}
