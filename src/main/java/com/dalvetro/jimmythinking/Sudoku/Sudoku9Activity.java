/*
 * Runs a timed 3x3 number puzzle in which every row and every column must hold 1, 2 and 3 once
 * each. onCreate builds a random solution with generateSolution, retrying after a dead end,
 * reveals givenCount of its cells, and then waits for the user to tap a cell (cellClickListener)
 * and then a number or erase button (numberClickListener). Each entry is stored in checkGrid and
 * triggers checkBoard, which colours repeated values and, once no cell is 0 and no row or column
 * repeats, plays a sound and schedules the result popup. The shared handler first runs a 3-2-1-GO
 * countdown (what 0) and then a 100 ms tick loop (what 1) that counts tickCount only while paused
 * is false. paused is set by onPause and by a ringing call through CallStateListener, and is
 * cleared by the pause popup's continue button or when that popup cannot be shown.
 */
package com.dalvetro.jimmythinking.Sudoku;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.battle.data.LabelPair;
import app.sudoku.callback.NoTouchListener;
import app.sudoku.callback.ReadySoundTask;
import app.sudoku.callback.ShowResultPopupTask;
import app.core.Logger;
import app.core.RandomUtil;
import app.core.WebAccess;
import app.net.NetUtil;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Activity holding the puzzle state, the nine cell views and the handler; throughout the class a
 * cell index i maps to row i / 3 and column i % 3.
 */
public class Sudoku9Activity extends BaseActivity {
    /**
     * Full answer built by generateSolution; each row and each column holds distinct values from 1
     * to 3.
     */
    public int[][] solutionGrid;
    /**
     * Values the user has entered, by row and column, with erase writing EMPTY_CELL; checkBoard
     * validates checkGrid and not this grid.
     */
    public int[][] userGrid;
    /**
     * Board that checkBoard validates: the given cells from onCreate plus every user entry, with 0
     * for an empty cell.
     */
    public int[][] checkGrid;
    /**
     * Given values only, copied from flatSolution for each index in fixedIndices; every other cell
     * stays 0.
     */
    public int[][] initialGrid;
    /**
     * Row-major indices of the cells revealed at start; their layouts are tagged so
     * cellClickListener ignores taps on them, and both cellClickListener and checkBoard use this
     * list to restore their given styling.
     */
    public int[] fixedIndices;
    /**
     * Value of an empty cell in the grids and also the tag of the erase button, so erasing writes
     * the same value an untouched cell holds.
     */
    public final static int EMPTY_CELL = 0;
    /**
     * Kept so that repeated taps without a selected cell update and re-show one toast instead of
     * creating a new one each time.
     */
    public Toast toast;
    /**
     * Shown only after a cell has been selected; selectHint is visible in its place until then.
     */
    public RelativeLayout numberPad;
    public RelativeLayout selectHint;
    public RelativeLayout oneButton;
    public RelativeLayout twoButton;
    public RelativeLayout threeButton;
    public RelativeLayout eraseButton;
    /**
     * Cell containers bound in onCreate; cellLayouts below holds them in index order, so
     * cellLayouts[i] is row i / 3, column i % 3.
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
    public RelativeLayout[] cellLayouts;
    public TextView cell0;
    public TextView cell1;
    public TextView cell2;
    public TextView cell3;
    public TextView cell4;
    public TextView cell5;
    public TextView cell6;
    public TextView cell7;
    public TextView cell8;
    /**
     * Text views of the cells, in the same order as cellLayouts; checkBoard reads the entered
     * number back from their text.
     */
    public TextView[] cells;
    /**
     * Countdown overlay shown from onCreate until the handler's countdown reaches -1.
     */
    public RelativeLayout countdownLayout;
    public TextView infoText;
    public TextView countdownText;
    /**
     * Touch-blocking image given a NoTouchListener in onCreate and hidden when the countdown ends.
     */
    public ImageView touchButton;
    public ImageView countdownImage;
    /**
     * Row and column of the selected cell; -1 means nothing has been selected yet, which
     * numberClickListener checks before writing anything.
     */
    public int selectedRow = -1;
    public int selectedCol = -1;
    /**
     * Row-major copy of solutionGrid, so flatSolution[row * 3 + col] is the answer for a cell
     * index; onCreate reads it to fill the given cells.
     */
    public int[] flatSolution;
    /**
     * Current sound player; playSound releases the previous player before creating a new one, and
     * onDestroy releases the last one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Assets subfolder that playSound prepends to each sound file name.
     */
    public String voiceFolder = "uivoice";
    /**
     * Result of the last checkBoard run: false when any filled cell repeats a value in its row or
     * column.
     */
    public boolean boardValid = false;
    /**
     * Pause dialog built by showPausePopup, which checks it first so a second copy is never
     * stacked on a showing one.
     */
    public PopupWindow pausePopup;
    public PopupWindow auxPopup;
    public PopupWindow exitPopup;
    public LabelPair levelDetail;
    /**
     * Kept so onDestroy can unregister the same listener that onCreate registered with the
     * TelephonyManager.
     */
    private CallStateListener callListener;

    /**
     * 生成数独题目（9宫格数独）
     */
    public final void generateSolution() {
        // The grid side is 3 and the block side is (int) Math.sqrt(3) = 1, so each block is a
        // single cell and only the row and column rules constrain the values.
        int length = 3;
        int deviation = (int) Math.sqrt(length);
        solutionGrid = new int[length][length];
        flatSolution = new int[length * length];

        // Cells are filled in row-major order; each cell's candidates are 1 to 3 minus the values
        // already placed to its left in the row, above it in the column and in its block.
        for (int row = 0; row < length; row++) {
            for (int col = 0; col < length; col++) {
                // Fill with normal number list
                int[] firstrowNeighborNums = Arrays.copyOf(solutionGrid[row], col);

                // Fill with transposed number list
                int[] firstColNeighborNums = new int[row];
                // Collects the values above this cell in the same column; rows below are still
                // unfilled.
                for (int vacancysArr = 0; vacancysArr < row; vacancysArr++) {
                    firstColNeighborNums[vacancysArr] = solutionGrid[vacancysArr][col];
                }
                List<Integer> intList = new ArrayList<>();
                // Top-left corner of the block holding this cell; with a block side of 1 this is
                // the cell itself, which still holds 0, so the block only adds 0 to the exclusions
                // and 0 is never a candidate anyway.
                int firstBairtitePoint = row / deviation * deviation;
                int firstBairtiteCol = col / deviation * deviation;

                for (int _deviation = 0; _deviation < deviation; _deviation++) {
                    for (int _col = 0; _col < deviation; _col++) {
                        intList.add(solutionGrid[firstBairtitePoint + _deviation][firstBairtiteCol + _col]);
                    }

                }
                // Reference to the current row, so writing originalPointArrs[col] fills
                // solutionGrid[row][col].
                int[] originalPointArrs = solutionGrid[row];

                /** 以下代码为Stream的操作 */
                IntStream intSource = Stream.of(intList).mapToInt(a -> a);
                int[] selectedArrs = intSource.toArray();
                // selectedSet gathers every value this cell must avoid, from the row, the column
                // and the block.
                HashSet<Integer> selectedSet = new HashSet<>();
                for (int i = 0; i < firstrowNeighborNums.length; i++) {
                    selectedSet.add(firstrowNeighborNums[i]);
                }
                for (int i = 0; i < row; i++) {
                    selectedSet.add(firstColNeighborNums[i]);
                }
                for (int i = 0; i < selectedArrs.length; i++) {
                    selectedSet.add(selectedArrs[i]);
                }

                HashSet<Integer> excludeArrs = new HashSet<>();
                // Starts from all values 1 to length and removes the excluded ones, leaving this
                // cell's candidates.
                for (int mm = 1; mm < 1 + length; mm++) {
                    excludeArrs.add(mm);
                }

                excludeArrs.removeAll(selectedSet);
                IntStream intSource2 = Stream.of(excludeArrs).mapToInt(a -> a);
                int[] excludeArrs2 = intSource2.toArray();
                // Picks a random remaining candidate. With no candidate left the array length is 0
                // and the modulo throws ArithmeticException, which onCreate catches to start
                // again; for example rows [1,2,3] and then [2,1,?] leave the last cell with 2 and
                // 1 in its row and 3 above it, so nothing remains.
                originalPointArrs[col] = excludeArrs2[Math.abs(new Random().nextInt()) % excludeArrs2.length];
            }
        }

        // Prints each generated row to standard output.
        for (int lll = 0; lll < solutionGrid.length; lll++) {
            System.out.println(Arrays.toString(solutionGrid[lll]));
        }
        // Flattens row-major: cell (1,2) goes to index 1 * 3 + 2 = 5.
        for (int i = 0; i < solutionGrid.length; i++) {
            for (int j = 0; j < solutionGrid[i].length; j++) {
                flatSolution[i * length + j] = solutionGrid[i][j];
            }
        }
        Logger.logInfo("ADGN", "intSource的值是:" + flatSolution);
    }

    /**
     * Number of solution cells revealed at the start, passed to RandomUtil.pickUniqueInts in
     * onCreate.
     */
    public int givenCount = 3;
    /**
     * Selection handler for the cell containers. A layout's cellTag stays -1 unless onCreate
     * tagged it as a given cell, so only cells the user fills can be selected.
     */
    public RelativeLayout.OnClickListener cellClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if ((int) v.getTag(R.id.cellTag) == -1) {
                // Clears the previous highlight on every cell, then re-applies the given-cell
                // background and text colour that this loop just overwrote.
                for (RelativeLayout cellLayout : cellLayouts) {
                    cellLayout.setBackgroundResource(R.drawable.board_cell_selector);
                }
                if (fixedIndices != null && fixedIndices.length > 0) {
                    for (int i = 0; i < fixedIndices.length; i++) {
                        int fixedCellIndex = fixedIndices[i];
                        cells[fixedCellIndex].setTextColor(getResources().getColor(R.color.cellTextInput));
                        cellLayouts[fixedCellIndex].setBackgroundResource(R.drawable.cell_input_bg);
                    }
                }
                // Highlights the tapped cell and turns its stored index into row and column; index
                // 7 gives row 2, column 1.
                v.setBackgroundResource(R.drawable.board_cell_seleted);
                int row = (int) v.getTag(R.id.cellIndex) / 3;
                int col = (int) v.getTag(R.id.cellIndex) % 3;
                selectedRow = row;
                selectedCol = col;
                // From the first selection on, the hint is replaced by the number pad and stays
                // that way.
                selectHint.setVisibility(View.GONE);
                numberPad.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * Number and erase handler: the button's tag (1, 2, 3, or 0 for erase) is written to the
     * selected cell's text, userGrid and checkGrid, and checkBoard then re-validates the whole
     * board.
     */
    public RelativeLayout.OnClickListener numberClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (selectedRow != -1 && selectedCol != -1) {
                int row = selectedRow;
                int col = selectedCol;
                // The tag is the Integer set on the button in onCreate, unboxed here.
                int num = (int) v.getTag();
                int currentCellIndex = row * 3 + col;
                // Erase clears the text and stores 0, which checkBoard treats as empty and which
                // keeps the board from counting as complete.
                if (EMPTY_CELL == ((Integer) v.getTag()).intValue()) {// 清除
                    cells[currentCellIndex].setText("");
                    userGrid[selectedRow][selectedCol] = ((Integer) v.getTag()).intValue();
                    checkGrid[selectedRow][selectedCol] = ((Integer) v.getTag()).intValue();
                    checkBoard();
                } else {
                    // The digit is written as text; checkBoard reads each cell's value back from
                    // this text rather than from checkGrid.
                    cells[currentCellIndex].setText(NetUtil.newBuilder("").append(num).toString());
                    userGrid[selectedRow][selectedCol] = ((Integer) v.getTag()).intValue();
                    checkGrid[selectedRow][selectedCol] = ((Integer) v.getTag()).intValue();
                    checkBoard();
                }
            } else {
                // No cell selected yet: the input is dropped and a toast asks the user to choose a
                // cell first.
                if (toast == null) {
                    toast = Toast.makeText(Sudoku9Activity.this, "请先选择要填充的框", Toast.LENGTH_SHORT);
                } else {
                    toast.setText("请先选择要填充的框");
                }
                toast.show();
            }
        }
    };

    /**
     * Re-validates every filled cell against the other cells of its row and column, recolours each
     * one, and starts the completion sequence when the board is full and has no repeat. It begins
     * with boardValid = true, so a single repeat found anywhere during the scan leaves it false.
     */
    public void checkBoard() {
        boardValid = true;
        if (checkGrid != null && checkGrid.length > 0) {
            for (int i = 0; i < checkGrid.length; i++) {
                if (checkGrid[i] != null && checkGrid[i].length > 0) {
                    for (int j = 0; j < checkGrid[i].length; j++) {
                        // Cells holding -1 or 0 are skipped; only filled cells are checked.
                        if (checkGrid[i][j] != -1) {
                            if (checkGrid[i][j] != 0) {
                                Logger.logInfo("ADGN", "这个位置有数据" + i + "..." + j);
                                int originalIndex = i * 3 + j;
                                int changeValueNow = -1;
                                try {
                                    // The value compared is the one shown in the cell's text;
                                    // empty or non-numeric text counts as empty and the cell is
                                    // skipped.
                                    String v = cells[originalIndex].getText().toString();
                                    if (v == null || "".equals(v)) {
                                        changeValueNow = -1;
                                    } else {
                                        changeValueNow = Integer.valueOf(cells[originalIndex].getText().toString()).intValue();
                                    }
                                } catch (Exception e) {
                                    changeValueNow = -1;
                                }
                                if (changeValueNow == -1 || changeValueNow == 0) {// 空值，下一个
                                    continue;
                                }
                                // _y is the cell's row and _x its column; index 5 gives row 1,
                                // column 2.
                                int _y = originalIndex / 3;
                                int _x = originalIndex % 3;

                                boolean existSameDataX = false;
                                boolean existSameDataY = false;

                                for (int hh = 0; hh < checkGrid.length; hh++) {
                                    System.out.println(Arrays.toString(checkGrid[hh]));
                                }

                                // X轴检测
                                if (checkGrid[_y] != null && checkGrid[_y].length > 0) {
                                    // Row check: compares the cell with the other cells of its
                                    // row, skipping itself by index. For row [1,0,1], the cell at
                                    // column 0 finds the 1 at column 2 and the cell at column 2
                                    // finds the one at column 0, so both cells get marked.
                                    for (int y_Arry = 0; y_Arry < checkGrid[_y].length; y_Arry++) {
                                        if (_y * 3 + y_Arry == originalIndex) {
                                            int index1 = _y * 3 + y_Arry;
                                            NetUtil.logInt("X轴对比位置_重复", index1, "ADGN");
                                        } else {
                                            int index2 = _y * 3 + y_Arry;
                                            NetUtil.logInt("X轴对比位置_不重复", index2, "ADGN");
                                            if (checkGrid[_y][y_Arry] == changeValueNow) {
                                                // 有相同的数据
                                                existSameDataX = true;
                                                Logger.logInfo("ADGN", NetUtil.concatBuilder("X轴数据重复,位置", y_Arry, "数字", changeValueNow, "原点位置:").append(originalIndex).toString());
                                                Logger.logInfo("ADGN", "X轴数据重复,该行" + _y + "全部数据:" + Arrays.toString(checkGrid[_y]));
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Y轴检测
                                int[] newY = new int[3];
                                // Copies column _x into newY from top to bottom, so the column can
                                // be scanned the same way as a row.
                                for (int y_Arry = 0; y_Arry < 3; y_Arry++) {
                                    for (int x_Arry = 0; x_Arry < 3; x_Arry++) {
                                        if (_x == x_Arry) {
                                            newY[y_Arry] = checkGrid[y_Arry][x_Arry];
                                        }
                                    }
                                }
                                // Column check: the same comparison as the row check, skipping the
                                // cell's own row.
                                for (int y_Arry = 0; y_Arry < 3; y_Arry++) {
                                    if (y_Arry * 3 + _x == originalIndex) {
                                        int index1 = y_Arry * 3 + _x;
                                        NetUtil.logInt("Y轴对比位置_重复", index1, "ADGN");
                                    } else {
                                        int index2 = y_Arry * 3 + _x;
                                        NetUtil.logInt("Y轴对比位置_不重复", index2, "ADGN");
                                        if (newY[y_Arry] == changeValueNow) {
                                            // 有相同的数据
                                            existSameDataY = true;
                                            Logger.logInfo("ADGN", NetUtil.concatBuilder("Y轴数据重复,", y_Arry, "数字", changeValueNow, "原点位置:").append(originalIndex).toString());
                                            Logger.logInfo("ADGN", "Y轴数据重复,该列" + _x + "全部数据:" + Arrays.toString(newY));
                                            break;
                                        }
                                    }

                                }

                                // A repeat in either direction colours the cell with cellInputRet
                                // and marks the board invalid; otherwise the cell gets the plain
                                // input colour, or the given-cell colour when its index is in
                                // fixedIndices.
                                if (existSameDataX || existSameDataY) {
                                    cells[originalIndex].setTextColor(getResources().getColor(R.color.cellInputRet));
                                    boardValid = false;
                                } else {
                                    cells[originalIndex].setTextColor(getResources().getColor(R.color.cellTextInput_black));
                                    boolean findCellIndex = false;
                                    if (fixedIndices != null && fixedIndices.length > 0) {
                                        for (int November = 0; November < fixedIndices.length; November++) {
                                            if (fixedIndices[November] == originalIndex) {
                                                findCellIndex = true;
                                            }
                                        }
                                    }
                                    if (findCellIndex) {
                                        cells[originalIndex].setTextColor(getResources().getColor(R.color.cellTextInput));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any 0 left in checkGrid is an empty cell and blocks completion. The finished board is
        // not compared with solutionGrid, so any filling without a repeat in a row or column is
        // accepted.
        boolean canCheck = true;
        for (int i = 0; i < checkGrid.length; i++) {
            int[] topicArry = checkGrid[i];
            for (int j = 0; j < topicArry.length; j++) {
                if (topicArry[j] == 0) {
                    canCheck = false;
                    break;
                }
            }
        }

        // Completion: shows the popup layout at once, plays the success sound, and hands the
        // layout to ShowResultPopupTask after 800 ms on the shared handler.
        if (canCheck && boardValid) {// 所有数据都填写完毕开始校对
            final RelativeLayout popupLayout = (RelativeLayout) findViewById(R.id.popupLayout);
            popupLayout.setVisibility(View.VISIBLE);
            playSound("正确.mp3");
            handler.postDelayed(new ShowResultPopupTask(this, popupLayout), 800);
        }
    }

    /**
     * 播放声音
     * @param voiceFileName 音频文件名
     */
    public void playSound(final String voiceFileName) {
        // Stops and releases any player still held so sounds never overlap; exceptions here, such
        // as stopping a player already released by its completion listener, are swallowed.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
        mediaPlayer = new MediaPlayer();
        try {
            AssetManager assetMg = MyApplication.appContext.getAssets();
            // Opens uivoice/<name> from the app assets; a missing or unreadable file throws
            // IOException, which is only printed, and the new player is then left without a
            // started sound.
            AssetFileDescriptor fileDescriptor = assetMg.openFd(voiceFolder + File.separator + voiceFileName);
            // The player reads the asset's byte range (start offset and length) inside the package
            // file; the descriptor wrapper is closed once it has been handed over.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            //prepare方法被调用之前，必须调用setDataSource方法
            mediaPlayer.prepare();
            //播放完毕回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Frees the player as soon as its sound ends; the field keeps the reference
                    // until the next playSound or onDestroy replaces or releases it.
                    Sudoku9Activity.this.mediaPlayer.release();
                }
            });
            // start follows the synchronous prepare above, so the sound begins immediately.
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Animates a CircleProgressView in 20 frames 50 ms apart on the shared handler, at 20 progress
     * units per step (x * 100 / 5). Frame k shows from * 20 + to * 20 * k / 20, so from = 2, to =
     * 1 starts at 40, reaches 50 at frame 10 (500 ms) and ends at 59 at frame 19 (950 ms).
     */
    public void animateProgress(final CircleProgressView view, final int from, final int to) {
        Logger.logInfo("ADGN", "进度条修改:" + from + "__" + to);
        view.setProgress(from * 100 / 5);
        for (int i = 0; i < 20; i++) {
            final int step = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Integer arithmetic runs left to right, so the multiplication by step comes
                    // before the division by 20 and small steps are not truncated to 0.
                    view.setProgress(to * 100 / 5 * step / 20 + from * 100 / 5);
                }
            }, i * 50);
        }
    }

    /**
     * Shows a level badge from status "level_step", for example "3_2": level 3 picks the title,
     * progress colour and coin image, and step 2 gives progress (2 - 1) * 20 = 20 and fills the
     * first two of the five step images with the level's image while the rest show the empty
     * shape.
     */
    public void updateProgressView(String status, CircleProgressView circleProgressView, ImageView levelCoin, ImageView levelNum1, ImageView levelNum2, ImageView levelNum3, ImageView levelNum4, ImageView levelNum5, final TextView levelText) {
        Logger.logInfo("ADGN", "显示view:" + status);
        // An empty status leaves every view untouched; a status without '_' throws when index 1 of
        // the split is read.
        if ("".equals(status)) {
            return;
        }
        String level = status.split("_")[0];
        String step = status.split("_")[1];
        if ("".equals(level) || "".equals(step)) {
            return;
        }
        // A non-numeric step falls back to 0 here, but the step switch below parses it again with
        // Integer.valueOf and would throw; the level is parsed the same way for the title and
        // colour.
        int stepInt = 0;
        try {
            stepInt = Integer.valueOf(step);
        } catch (Exception e) {
            stepInt = 0;
        }
        // Steps are counted from 1 while progress starts at 0: step 1 shows 0 and step 5 shows 80;
        // results below 0 are clamped to 0.
        stepInt -= 1;
        NetUtil.logInt("当前进度条:", stepInt, "ADGN");
        if (stepInt < 0) {
            stepInt = 0;
        }
        circleProgressView.setProgress(stepInt * 100 / 5);
        levelText.setText(AppUtils.getLevelTitle(Integer.valueOf(level)));
        // The track colour is fixed and the progress colour comes from AppUtils for the level.
        circleProgressView.setNormalColor(Color.parseColor("#CFC09F"));
        circleProgressView.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.valueOf(level))));
        // Coin image by level string; a level outside "1" to "9" keeps the current image.
        switch (level) {
            case "1":
                levelCoin.setImageResource(R.drawable.level_1);
                break;
            case "2":
                levelCoin.setImageResource(R.drawable.level_2);
                break;
            case "3":
                levelCoin.setImageResource(R.drawable.level_3);
                break;
            case "4":
                levelCoin.setImageResource(R.drawable.level_4);
                break;
            case "5":
                levelCoin.setImageResource(R.drawable.level_5);
                break;
            case "6":
                levelCoin.setImageResource(R.drawable.level_6);
                break;
            case "7":
                levelCoin.setImageResource(R.drawable.level_7);
                break;
            case "8":
                levelCoin.setImageResource(R.drawable.level_8);
                break;
            case "9":
                levelCoin.setImageResource(R.drawable.level_1);
                break;
        }

        // For level L and step s from 1 to 5, the first s images show that level's filled image
        // and the others show shape; a level outside 1 to 9 or a step outside 1 to 5 leaves all
        // five images unchanged.
        switch (Integer.valueOf(level)) {
            case 1:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num11);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num11);
                        levelNum2.setImageResource(R.drawable.num11);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num11);
                        levelNum2.setImageResource(R.drawable.num11);
                        levelNum3.setImageResource(R.drawable.num11);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num11);
                        levelNum2.setImageResource(R.drawable.num11);
                        levelNum3.setImageResource(R.drawable.num11);
                        levelNum4.setImageResource(R.drawable.num11);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num11);
                        levelNum2.setImageResource(R.drawable.num11);
                        levelNum3.setImageResource(R.drawable.num11);
                        levelNum4.setImageResource(R.drawable.num11);
                        levelNum5.setImageResource(R.drawable.num11);
                        break;
                }
                break;

            case 2:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num21);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num21);
                        levelNum2.setImageResource(R.drawable.num21);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num21);
                        levelNum2.setImageResource(R.drawable.num21);
                        levelNum3.setImageResource(R.drawable.num21);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num21);
                        levelNum2.setImageResource(R.drawable.num21);
                        levelNum3.setImageResource(R.drawable.num21);
                        levelNum4.setImageResource(R.drawable.num21);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num21);
                        levelNum2.setImageResource(R.drawable.num21);
                        levelNum3.setImageResource(R.drawable.num21);
                        levelNum4.setImageResource(R.drawable.num21);
                        levelNum5.setImageResource(R.drawable.num21);
                        break;
                }
                break;
            case 3:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num31);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num31);
                        levelNum2.setImageResource(R.drawable.num31);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num31);
                        levelNum2.setImageResource(R.drawable.num31);
                        levelNum3.setImageResource(R.drawable.num31);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num31);
                        levelNum2.setImageResource(R.drawable.num31);
                        levelNum3.setImageResource(R.drawable.num31);
                        levelNum4.setImageResource(R.drawable.num31);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num31);
                        levelNum2.setImageResource(R.drawable.num31);
                        levelNum3.setImageResource(R.drawable.num31);
                        levelNum4.setImageResource(R.drawable.num31);
                        levelNum5.setImageResource(R.drawable.num31);
                        break;
                }
                break;
            case 4:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num41);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num41);
                        levelNum2.setImageResource(R.drawable.num41);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num41);
                        levelNum2.setImageResource(R.drawable.num41);
                        levelNum3.setImageResource(R.drawable.num41);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num41);
                        levelNum2.setImageResource(R.drawable.num41);
                        levelNum3.setImageResource(R.drawable.num41);
                        levelNum4.setImageResource(R.drawable.num41);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num41);
                        levelNum2.setImageResource(R.drawable.num41);
                        levelNum3.setImageResource(R.drawable.num41);
                        levelNum4.setImageResource(R.drawable.num41);
                        levelNum5.setImageResource(R.drawable.num41);
                        break;
                }
                break;
            case 5:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num51);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num51);
                        levelNum2.setImageResource(R.drawable.num51);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num51);
                        levelNum2.setImageResource(R.drawable.num51);
                        levelNum3.setImageResource(R.drawable.num51);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num51);
                        levelNum2.setImageResource(R.drawable.num51);
                        levelNum3.setImageResource(R.drawable.num51);
                        levelNum4.setImageResource(R.drawable.num51);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num51);
                        levelNum2.setImageResource(R.drawable.num51);
                        levelNum3.setImageResource(R.drawable.num51);
                        levelNum4.setImageResource(R.drawable.num51);
                        levelNum5.setImageResource(R.drawable.num51);
                        break;
                }
                break;
            case 6:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num61);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num61);
                        levelNum2.setImageResource(R.drawable.num61);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num61);
                        levelNum2.setImageResource(R.drawable.num61);
                        levelNum3.setImageResource(R.drawable.num61);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num61);
                        levelNum2.setImageResource(R.drawable.num61);
                        levelNum3.setImageResource(R.drawable.num61);
                        levelNum4.setImageResource(R.drawable.num61);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num61);
                        levelNum2.setImageResource(R.drawable.num61);
                        levelNum3.setImageResource(R.drawable.num61);
                        levelNum4.setImageResource(R.drawable.num61);
                        levelNum5.setImageResource(R.drawable.num61);
                        break;
                }
                break;
            case 7:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num71);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num71);
                        levelNum2.setImageResource(R.drawable.num71);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num71);
                        levelNum2.setImageResource(R.drawable.num71);
                        levelNum3.setImageResource(R.drawable.num71);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num71);
                        levelNum2.setImageResource(R.drawable.num71);
                        levelNum3.setImageResource(R.drawable.num71);
                        levelNum4.setImageResource(R.drawable.num71);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num71);
                        levelNum2.setImageResource(R.drawable.num71);
                        levelNum3.setImageResource(R.drawable.num71);
                        levelNum4.setImageResource(R.drawable.num71);
                        levelNum5.setImageResource(R.drawable.num71);
                        break;
                }
                break;
            case 8:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num81);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num81);
                        levelNum2.setImageResource(R.drawable.num81);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num81);
                        levelNum2.setImageResource(R.drawable.num81);
                        levelNum3.setImageResource(R.drawable.num81);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num81);
                        levelNum2.setImageResource(R.drawable.num81);
                        levelNum3.setImageResource(R.drawable.num81);
                        levelNum4.setImageResource(R.drawable.num81);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num81);
                        levelNum2.setImageResource(R.drawable.num81);
                        levelNum3.setImageResource(R.drawable.num81);
                        levelNum4.setImageResource(R.drawable.num81);
                        levelNum5.setImageResource(R.drawable.num81);
                        break;
                }
                break;
            case 9:
                switch (Integer.valueOf(step)) {
                    case 1:
                        levelNum1.setImageResource(R.drawable.num91);
                        levelNum2.setImageResource(R.drawable.shape);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 2:
                        levelNum1.setImageResource(R.drawable.num91);
                        levelNum2.setImageResource(R.drawable.num91);
                        levelNum3.setImageResource(R.drawable.shape);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 3:
                        levelNum1.setImageResource(R.drawable.num91);
                        levelNum2.setImageResource(R.drawable.num91);
                        levelNum3.setImageResource(R.drawable.num91);
                        levelNum4.setImageResource(R.drawable.shape);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 4:
                        levelNum1.setImageResource(R.drawable.num91);
                        levelNum2.setImageResource(R.drawable.num91);
                        levelNum3.setImageResource(R.drawable.num91);
                        levelNum4.setImageResource(R.drawable.num91);
                        levelNum5.setImageResource(R.drawable.shape);
                        break;
                    case 5:
                        levelNum1.setImageResource(R.drawable.num91);
                        levelNum2.setImageResource(R.drawable.num91);
                        levelNum3.setImageResource(R.drawable.num91);
                        levelNum4.setImageResource(R.drawable.num91);
                        levelNum5.setImageResource(R.drawable.num91);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku9);
        RelativeLayout boardLayout = (RelativeLayout) findViewById(R.id.boardLayout);
        cellLayout1 = (RelativeLayout) findViewById(R.id.cellLayout1);
        cellLayout2 = (RelativeLayout) findViewById(R.id.cellLayout2);
        cellLayout3 = (RelativeLayout) findViewById(R.id.cellLayout3);
        cellLayout4 = (RelativeLayout) findViewById(R.id.cellLayout4);
        cellLayout5 = (RelativeLayout) findViewById(R.id.cellLayout5);
        cellLayout6 = (RelativeLayout) findViewById(R.id.cellLayout6);
        cellLayout7 = (RelativeLayout) findViewById(R.id.cellLayout7);
        cellLayout8 = (RelativeLayout) findViewById(R.id.cellLayout8);
        cellLayout0 = (RelativeLayout) findViewById(R.id.cellLayout0);
        cell0 = (TextView) findViewById(R.id.cell0);
        cell1 = (TextView) findViewById(R.id.cell1);
        cell2 = (TextView) findViewById(R.id.cell2);
        cell3 = (TextView) findViewById(R.id.cell3);
        cell4 = (TextView) findViewById(R.id.cell4);
        cell5 = (TextView) findViewById(R.id.cell5);
        cell6 = (TextView) findViewById(R.id.cell6);
        cell7 = (TextView) findViewById(R.id.cell7);
        cell8 = (TextView) findViewById(R.id.cell8);
        // Both arrays are in index order 0 to 8, so an index read from a layout tag addresses the
        // matching text view, the layout, and grid row index / 3, column index % 3.
        cellLayouts = new RelativeLayout[]{cellLayout0, cellLayout1, cellLayout2, cellLayout3, cellLayout4, cellLayout5, cellLayout6, cellLayout7, cellLayout8};
        cells = new TextView[]{cell0, cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8};
        // Every cell starts empty in the default text colour.
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText("", TextView.BufferType.NORMAL);
            cells[i].setTag(R.id.cellTag, "");
            cells[i].setTextColor(getResources().getColor(R.color.textColor));
        }

        // Each layout stores its own index under cellIndex, which cellClickListener turns into row
        // and column.
        for (int i = 0; i < cellLayouts.length; i++) {
            cellLayouts[i].setTag(R.id.cellIndex, i);
        }

        // cellTag -1 marks a selectable cell; the given cells get their own index in its place
        // further down.
        for (RelativeLayout cellLayout : cellLayouts) {
            cellLayout.setTag(R.id.cellTag, -1);
            cellLayout.setOnClickListener(cellClickListener);
        }
        numberPad = (RelativeLayout) findViewById(R.id.numberPadLayout);
        selectHint = (RelativeLayout) findViewById(R.id.selectHint);
        // The number pad stays hidden until the first cell is selected.
        selectHint.setVisibility(View.VISIBLE);
        numberPad.setVisibility(View.GONE);
        oneButton = (RelativeLayout) findViewById(R.id.oneButton);
        twoButton = (RelativeLayout) findViewById(R.id.twoButton);
        threeButton = (RelativeLayout) findViewById(R.id.threeButton);
        eraseButton = (RelativeLayout) findViewById(R.id.eraseButton);
        // Button tags carry the value numberClickListener writes; erase uses 0, the value of
        // EMPTY_CELL.
        oneButton.setTag(1);
        twoButton.setTag(2);
        threeButton.setTag(3);
        eraseButton.setTag(0);
        oneButton.setOnClickListener(numberClickListener);
        twoButton.setOnClickListener(numberClickListener);
        threeButton.setOnClickListener(numberClickListener);
        eraseButton.setOnClickListener(numberClickListener);

        // 若某格已无可选数字会抛出ArithmeticException，此时重新生成
        boolean disturbSeason = true;
        while (disturbSeason) {
            try {
                // Each attempt builds solutionGrid and flatSolution from new arrays, so a failed
                // attempt leaves nothing behind.
                generateSolution();
                disturbSeason = false;
            } catch (ArithmeticException e) {
                System.out.println(e);
            }
        }
        // All three grids start at 0, meaning every cell is empty.
        userGrid = new int[3][3];
        checkGrid = new int[3][3];
        initialGrid = new int[3][3];
        fixedIndices = RandomUtil.pickUniqueInts(0, 8, givenCount);
        // Each given cell shows its solution value in bold with the given colour and background,
        // is tagged with its index so it cannot be selected, and is entered into checkGrid and
        // initialGrid but not userGrid, so checkBoard counts it as filled; index 4 becomes row 1,
        // column 1.
        for (int i = 0; i < fixedIndices.length; i++) {
            int fixIndex = fixedIndices[i];
            cells[fixIndex].setTextColor(getResources().getColor(R.color.cellTextInput));
            cells[fixIndex].setText(String.valueOf(flatSolution[fixIndex]), TextView.BufferType.SPANNABLE);
            cells[fixIndex].getPaint().setFakeBoldText(true);
            cellLayouts[fixIndex].setTag(R.id.cellTag, fixIndex);
            cellLayouts[fixIndex].setBackgroundResource(R.drawable.cell_input_bg);
            int y = fixIndex / 3;
            int x = fixIndex % 3;
            checkGrid[y][x] = flatSolution[fixIndex];
            initialGrid[y][x] = flatSolution[fixIndex];
        }
        countdownText = (TextView) findViewById(R.id.countdownText);
        countdownImage = (ImageView) findViewById(R.id.countdownImage);
        countdownLayout = (RelativeLayout) findViewById(R.id.countdownLayout);
        infoText = (TextView) findViewById(R.id.infoText);
        // The countdown overlay and the touch-blocking button cover the board until the handler's
        // countdown ends.
        countdownLayout.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        touchButton = (ImageView) findViewById(R.id.touchButton);
        touchButton.setVisibility(View.VISIBLE);
        touchButton.setOnTouchListener(new NoTouchListener(this));
        AnimationUtils.loadAnimation(Sudoku9Activity.this, R.anim.anim_translate);
        // Starts the countdown: the first what 0 message arrives after 5 ms.
        handler.sendEmptyMessageDelayed(0, 5);
        handler.postDelayed(new ReadySoundTask(this), 1);
        Logger.logInfo("CALL_STATE", "注册来电状态");

        // The listener is stored in callListener for onDestroy; if getSystemService returns null,
        // calls are not watched at all.
        CallStateListener listener = new CallStateListener();
        callListener = listener;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);//获取电话管理器
        if (tm != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);//监听来电状态变化
        }
    }

    /**
     * Countdown value shown next; the what 0 branch lowers it once per second from 3 through 0
     * (GO) to -1, where the countdown ends.
     */
    public int countdownValue = 3;
    /**
     * Number of 100 ms ticks counted since the countdown ended, not counting ticks that fell while
     * paused.
     */
    public int tickCount = 0;
    /**
     * Set by onDestroy so the tick loop stops rescheduling itself.
     */
    public boolean destroyed = false;
    /**
     * True while the game is paused by onPause or a ringing call; ticks in that time are not
     * counted.
     */
    public boolean paused = false;
    /**
     * Main-thread handler shared by the countdown (what 0), the tick loop (what 1),
     * animateProgress and the completion popup.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reached on the fifth message, after 3, 2, 1 and GO: hides the overlay,
                    // starts the tick loop with arg1 0 and reports game type "3" through
                    // WebAccess, ignoring any error. Timeline: 3 at 5 ms, 2 at 1005 ms, 1 at 2005
                    // ms, GO at 3005 ms, end at 4005 ms.
                    if (countdownValue < 0) {
                        handler.removeMessages(0);
                        countdownLayout.setVisibility(View.GONE);
                        countdownText.setVisibility(View.INVISIBLE);
                        countdownImage.setVisibility(View.INVISIBLE);
                        touchButton.setVisibility(View.INVISIBLE);
                        try {
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = 0;
                            Sudoku9Activity.this.handler.sendMessage(message);
                            WebAccess.getInstance().reportGameType("3");
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    // Shows the overlay for the current value, then schedules the next what 0
                    // message one second later.
                    countdownText.setVisibility(View.VISIBLE);
                    touchButton.setVisibility(View.VISIBLE);
                    countdownImage.setVisibility(View.VISIBLE);
                    if (countdownValue == 0) {
                        countdownText.setText("GO");
                        countdownImage.setVisibility(View.GONE);
                    } else if (countdownValue == 1) {
                        countdownImage.setImageResource(R.drawable.one);
                    } else if (countdownValue == 2) {
                        countdownImage.setImageResource(R.drawable.two);
                    } else if (countdownValue == 3) {
                        countdownImage.setImageResource(R.drawable.three);
                    }
                    handler.sendEmptyMessageDelayed(0, 1000);
                    countdownValue--;
                    break;
                case 1:

                    // A message with arg1 1 or -1 schedules nothing and so ends the loop; any
                    // other value, such as the 0 sent here, keeps it going.
                    if (!(msg.arg1 == 1)) {
                        if (!(msg.arg1 == -1)) {
                            // The tick is posted through a separate Handler on the same thread, so
                            // handler.removeMessages(1) in onDestroy cannot cancel a pending tick;
                            // the destroyed check handles that case.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tickCount++;
                                    if (destroyed){
                                        return;
                                    }
                                    // While paused the increment is taken back, so tickCount holds
                                    // still while the loop keeps running and resumes counting
                                    // after continue.
                                    if (paused) {
                                        tickCount = tickCount - 1;
                                    }
                                    Message message = new Message();
                                    message.what = 1;
                                    message.arg1 = 0;
                                    handler.sendMessage(message);
                                }
                            }, 100);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set when the pause popup could not be shown; onResume then clears paused so the game is not
     * left paused with no popup on screen.
     */
    public boolean popupFailed = false;
    /**
     * When true, showPausePopup returns without showing anything.
     */
    public boolean challengeOver = false;
    public boolean hintShown = false;
    public String pendingText = "";
    public String pendingKey = "";
    public long totalScore = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo("NCDA", "挑战界面生命周期 onDestroy");
        // The destroyed flag is set first so a tick already posted stops at its next run.
        destroyed = true;
        // Unregisters the call listener with LISTEN_NONE; the null checks match onCreate, where
        // registration is skipped without a TelephonyManager.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null && callListener != null) {
            tm.listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            // Drops pending countdown and tick messages on the shared handler.
            handler.removeMessages(1);
            handler.removeMessages(0);
        } catch (Exception e) {
        }
        try {
            // Releases the last sound player; exceptions from a player already released after it
            // finished are swallowed.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the tick count; onResume then shows the pause popup.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after a pause goes through the popup, and paused stays true until its continue
        // button is pressed.
        if (paused) {
            try {
                showPausePopup();
            } catch (Exception e) {
                Logger.logInfo("NCDA", NetUtil.newBuilder("显示POP的过程中出现差错....  ").append(e.getMessage()).toString());
                popupFailed = true;
            }
        }
        // If the popup could not be shown, whether it threw here or inside showPausePopup, the
        // game resumes at once.
        if (popupFailed) {
            paused = false;
        }
    }

    /**
     * Shows a full-screen pause popup with exit and continue actions. It returns early when a
     * popup is already showing or the challenge is over, and in those cases paused is left
     * unchanged.
     */
    public final void showPausePopup() {
        if (pausePopup != null && pausePopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        if (challengeOver) {
            Logger.logInfo("ADGN", "挑战结束了哦,被return");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//加载菜单布局
        View contentView = NetUtil.inflateView(inflater, R.layout.pause, null, true, true);
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
        pausePopup = new PopupWindow(contentView, -1, -1);//加载popupWindow的界面
        ImageView pauseExit = (ImageView) NetUtil.findPopupView(0, pausePopup, contentView, R.id.pauseExit);
        RelativeLayout pauseContinue = (RelativeLayout) contentView.findViewById(R.id.pauseContinue);
        // Exit dismisses the popup and finishes the activity; onDestroy then stops the tick loop.
        pauseExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (pausePopup != null) {
                        pausePopup.dismiss();
                        pausePopup = null;
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });
        // Continue dismisses the popup and clears paused so ticks count again.
        pauseContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (pausePopup != null) {
                        pausePopup.dismiss();
                        pausePopup = null;
                    }
                } catch (Exception e) {
                }
                paused = false;
            }
        });
        // popupFailed is reset before each attempt and set only if showAtLocation throws; onResume
        // reads it right after this call.
        popupFailed = false;
        try {
            pausePopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            popupFailed = true;
        }
    }

    /**
     * Phone listener registered in onCreate for LISTEN_CALL_STATE; only a ringing call changes the
     * game state, the other states are just logged.
     */
    public class CallStateListener extends PhoneStateListener {
        public String logTag = "CALL_STATE";

        /**
         * 监听电话状态测回调
         *
         * @param state           状态
         * @param incomingNumber  电话号码
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Logs every state change together with the incoming number as received.
            Log.d(logTag, "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);
            switch (state) {
                // 电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d(logTag, "电话状态: " + "挂断");
                    break;

                // 电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(logTag, "电话状态: " + "接通");
                    break;

                // 电话响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(logTag, "电话状态: " + "响铃");
                    // Ringing stops the tick count and shows the pause popup; hanging up or
                    // answering does not clear paused, so the game stays paused until the popup's
                    // continue button.
                    paused = true;
                    showPausePopup();//显示暂停弹出框
                    break;
            }
        }

        /**
         * 监听服务状态测回调
         *
         * @param serviceState 服务状态
         */
        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // Service state changes are only logged.
            super.onServiceStateChanged(serviceState);
            Log.d(logTag, "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
        }
    }
}
