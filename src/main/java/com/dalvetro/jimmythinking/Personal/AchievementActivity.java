/*
 * Shows a score-based achievement screen for the local user or another user, with a header and a
 * grid of levels up to 9. onCreate reads a total score and a self/other flag from the launching
 * Intent and asks AppUtils for two pairs: levelDetail, which holds the rank and its star count,
 * and scoreInfo, which holds the progress numerator and denominator. Every later step reads those
 * two fields. The header gets the rank's badge, name, colors and star rating. The achievements
 * list is then filled in level order: finished levels through the add...Achievement helpers, then
 * the live level, then locked levels. MyAdapter renders that same list in a three-column
 * RecyclerView, where each entry's locked flag, level, badgeLevel and starCount decide its badge,
 * ring progress and star images.
 */
package com.dalvetro.jimmythinking.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.battle.data.AchievementCloseListener;
import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.core.Logger;
import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.View.ratingbar.CBRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose state lives in public fields; onCreate builds the header, the list and the grid
 * in one pass, and no other method here updates the views or the list afterward.
 */
public class AchievementActivity extends BaseActivity {

    /**
     * Grid entries in display order. For a rank n from 1 to 9 this ends with exactly nine entries:
     * n - 1 finished, then the live level, then 9 - n locked; rank 9 has eight finished entries
     * before its live one. Position in this list matters, because onBindViewHolder picks a locked
     * entry's gray badge by its position.
     */
    public ArrayList<AchievementItem> achievements = new ArrayList<AchievementItem>();
    public TextView titleText;
    public TextView totalScoreText;
    /**
     * Stays 0 when the totalScore extra is missing or is not a whole number, because the parse
     * failure is swallowed below; the header then shows 0, and the rank and progress come from
     * AppUtils for a score of 0.
     */
    public long totalScore = 0;
    /**
     * Only decides the wording of the two header texts; the grid is built the same way for either
     * value.
     */
    public boolean isSelf = false;
    public RelativeLayout rootLayout;
    public ImageView badgeImage;
    public TextView scoreText;
    public TextView levelNameText;
    /**
     * Header star bar; its star count, progress and colors are all set in onCreate from the rank
     * and scoreInfo.
     */
    public CBRatingBar starRating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below; without the layout set, those lookups return
        // null and the first setter on them would throw NullPointerException.
        setContentView(R.layout.activity_achievement);
        //获取数据
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and Long.parseLong(null) then throws
        // NumberFormatException; the empty catch leaves totalScore at 0 and isSelf false. Because
        // both reads share one try, a bad totalScore also skips the isMe check, so isSelf stays
        // false even when isMe is "true".
        try {
            totalScore = Long.parseLong(intent.getStringExtra("totalScore"));
            String isMe = intent.getStringExtra("isMe");
            // Only the exact lowercase string "true" sets isSelf. A null isMe throws
            // NullPointerException here, which the empty catch ignores.
            if (isMe.equals("true")) {//如果是自己的成就
                isSelf = true;
            }
        } catch (Exception e) {
        }
        rootLayout = (RelativeLayout) this.findViewById(R.id.activity_achievement);
        badgeImage = findViewById(R.id.achievement_badge_image);
        scoreText = findViewById(R.id.achievement_score_tv);
        levelNameText = findViewById(R.id.achievement_level_name);
        starRating = findViewById(R.id.mRatingBar);
        // The star count is fixed at five before the percentage from scoreInfo is given to
        // setStarProgress further down.
        starRating.setStarCount(5);

        // Clicks anywhere on the root layout go to an AchievementCloseListener that receives this
        // activity.
        rootLayout.setOnClickListener(new AchievementCloseListener(this));

        titleText = findViewById(R.id.activity_achievement_t1);
        totalScoreText = findViewById(R.id.activity_achievement_t2);

        // Both branches put the same total score after a different prefix; for example, a score of
        // 12345 shows as the prefix followed by 12345.
        if (isSelf) {//是自己的成就
            titleText.setText("我的成就");
            totalScoreText.setText(NetUtil.newBuilder("我的总积分：").append(String.valueOf(totalScore)).toString());
        } else {//是别人的成就
            titleText.setText("TA的成就");
            totalScoreText.setText(NetUtil.newBuilder("Ta的总积分：").append(String.valueOf(totalScore)).toString());
        }
        // Both pairs depend on totalScore alone, so they must be assigned only after the Intent is
        // read and before anything below reads them. levelDetail.first is parsed as the rank, an
        // integer string, and levelDetail.second becomes the live item's star count.
        levelDetail = AppUtils.getLevelDetail(totalScore);
        // scoreInfo.first and scoreInfo.second are numeric strings that are shown as "first /
        // second" and used as the numerator and denominator of every percentage in this method.
        scoreInfo = AppUtils.getProgressValues(totalScore);
        // For example, a pair of 2500 and 5000 shows as "2500 / 5000"; the live grid entry gets
        // the same label.
        scoreText.setText(scoreInfo.first + " / " + scoreInfo.second);
        levelNameText.setText(AppUtils.getLevelName(totalScore));
        try {
            // A float percentage for the header bar: 2500 and 5000 give 250000 / 5000 = 50.0, and
            // 3333 and 10000 give 33.33. A denominator of 0 does not throw in float arithmetic; it
            // yields Infinity, or NaN for 0 / 0. Only a string that Float.parseFloat cannot read
            // reaches the catch.
            float maxProgress = (Float.parseFloat(scoreInfo.first) * 100) / Float.parseFloat(scoreInfo.second);
            starRating.setStarProgress(maxProgress);
            // Logs the bar's own maximum next to the parsed pair under tag CCBB; neither call
            // changes the bar.
            Logger.logInfo("CCBB", "进度条默认最大:" + starRating.getStarMaxProgress());
            Logger.logInfo("CCBB", "进度条最大:" + Float.parseFloat(scoreInfo.second) + "进度条当前:" + Float.parseFloat(scoreInfo.first));
        } catch (Exception e) {
            // Parse failures of either part of scoreInfo land here and are logged under tag CCBB.
            // The rating bar keeps whatever progress it already had, and onCreate goes on building
            // the list.
            NetUtil.logException(e, NetUtil.newBuilder("设置进度条错误:"), "CCBB");
        }
        levelDetail = AppUtils.getLevelDetail(totalScore);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and this
        // line is not in a try. So getLevelColor must return a value parseColor accepts for every
        // rank this screen can reach, and levelDetail.first must be an integer string.
        scoreText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
        levelNameText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
        // Header badge and rating-bar colors follow the rank. A rank outside 1 to 9 matches no
        // case and leaves the badge image and star colors as the layout and CBRatingBar already
        // had them.
        switch (Integer.parseInt(levelDetail.first)) {
            case 1:
                badgeImage.setImageResource(R.mipmap.achievement_badge_1_1x);
                // Each rank pairs one fill color with one stroke color; these literals are in
                // #RRGGBB form, which Color.parseColor accepts.
                starRating.setStarFillColor(Color.parseColor("#ACF14E"));
                starRating.setStarStrokeColor(Color.parseColor("#23B50A"));
                break;
            case 2:
                badgeImage.setImageResource(R.mipmap.achievement_badge_2_1x);
                starRating.setStarFillColor(Color.parseColor("#B885F6"));
                starRating.setStarStrokeColor(Color.parseColor("#6438C3"));
                break;
            case 3:
                badgeImage.setImageResource(R.mipmap.achievement_badge_3_1x);
                starRating.setStarFillColor(Color.parseColor("#4BB5FE"));
                starRating.setStarStrokeColor(Color.parseColor("#315DE6"));
                break;
            case 4:
                badgeImage.setImageResource(R.mipmap.achievement_badge_4_1x);
                starRating.setStarFillColor(Color.parseColor("#E84040"));
                starRating.setStarStrokeColor(Color.parseColor("#C61616"));
                break;
            case 5:
                badgeImage.setImageResource(R.mipmap.achievement_badge_5_1x);
                starRating.setStarFillColor(Color.parseColor("#FDC001"));
                starRating.setStarStrokeColor(Color.parseColor("#DB6811"));
                break;
            case 6:
                badgeImage.setImageResource(R.mipmap.achievement_badge_6_1x);
                starRating.setStarFillColor(Color.parseColor("#8991FF"));
                starRating.setStarStrokeColor(Color.parseColor("#2569EE"));
                break;
            case 7:
                badgeImage.setImageResource(R.mipmap.achievement_badge_7_1x);
                starRating.setStarFillColor(Color.parseColor("#FF6BA6"));
                starRating.setStarStrokeColor(Color.parseColor("#DD2061"));
                break;
            case 8:
                badgeImage.setImageResource(R.mipmap.achievement_badge_8_1x);
                starRating.setStarFillColor(Color.parseColor("#17C684"));
                starRating.setStarStrokeColor(Color.parseColor("#1D9978"));
                break;
            case 9:
                badgeImage.setImageResource(R.mipmap.achievement_badge_9_1x);
                starRating.setStarFillColor(Color.parseColor("#7D7D7D"));
                starRating.setStarStrokeColor(Color.parseColor("#171717"));
                break;
        }

        // Each case n adds the completed items for levels 1 to n - 1 through the helpers, lowest
        // first, then the live item for level n built from levelDetail and scoreInfo. This order is
        // what lets onBindViewHolder pick gray badges by position. A rank outside 1 to 9 matches
        // no case and adds nothing here.
        switch (Integer.parseInt(levelDetail.first)) {
            // Rank 1 has no finished levels, so the live item is the first entry and the locked
            // loop below adds levels 2 to 9 after it.
            case 1:
            {
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                // levelDetail.second becomes the current level's star count. onBindViewHolder draws
                // stars only for values 1 to 5.
                item1.starCount = levelDetail.second;
                // Integer percentage for the grid ring. 2500 and 5000 give 250000 / 5000 = 50, and
                // 3333 and 10000 give 33 because the fraction is truncated. Multiplying before
                // dividing keeps small ratios from truncating to 0. A denominator of "0" throws
                // ArithmeticException here, outside any try. A numerator above 21474836 overflows
                // int once it is multiplied by 100.
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                // badgeLevel is fixed per case and equals the rank, so onBindViewHolder shows the
                // colored badge of this level for the live entry.
                item1.badgeLevel = "1";
                // The title comes from the score through the same call that filled levelNameText
                // in the header, so the header and the live cell show the same name.
                item1.title = AppUtils.getLevelName(totalScore);
                // Built the same way as the header's scoreText, so the two labels match.
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 2:
            {
                // From rank 2 upward, every finished level below the rank is added through the
                // helpers before the live item, lowest level first.
                addBeginnerAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "2";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 3:
            {
                addBeginnerAchievement();
                // Rank 3 adds the helpers for levels 1 and 2, so the live level lands at position
                // 2.
                addCampusEliteAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "3";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 4:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                // Rank 4 adds three finished levels, so the live level lands at position 3, the
                // end of the first grid row.
                addYouthGuestAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "4";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 5:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                addYouthGuestAchievement();
                addGiftedChildAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "5";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 6:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                addYouthGuestAchievement();
                addGiftedChildAchievement();
                // Rank 6 adds five finished levels; the live level lands at position 5, the last
                // cell of the second row.
                addWisdomDoctorAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "6";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 7:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                addYouthGuestAchievement();
                addGiftedChildAchievement();
                addWisdomDoctorAchievement();
                addEinsteinAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "7";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 8:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                addYouthGuestAchievement();
                addGiftedChildAchievement();
                addWisdomDoctorAchievement();
                addEinsteinAchievement();
                // Rank 8 uses all seven helpers; the live level lands at position 7, and the
                // locked loop then adds only level 9.
                addAiAchievement();
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = levelDetail.first;
                item1.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                item1.badgeLevel = "8";
                item1.title = AppUtils.getLevelName(totalScore);
                item1.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }
            break;
            case 9:
            {
                addBeginnerAchievement();
                addCampusEliteAchievement();
                addYouthGuestAchievement();
                addGiftedChildAchievement();
                addWisdomDoctorAchievement();
                addEinsteinAchievement();
                addAiAchievement();
                // No helper builds a finished level 8, so rank 9 adds it inline with fixed values:
                // five stars, progress 100 and the level-8 total of 80000, which the locked loop
                // also uses for level 8.
                AchievementItem item1 = new AchievementItem();
                item1.locked = "false";
                item1.level = "8";
                item1.starCount = "5";
                item1.progress = 100;
                item1.badgeLevel = "8";
                // A fixed title, unlike the live entries, whose titles come from
                // AppUtils.getLevelName(totalScore).
                item1.title = "外星科技";
                item1.progressLabel = "80000 / 80000";
                item1.textColor = AppUtils.getLevelColor(8);
                achievements.add(item1);
                //第九等级
                AchievementItem item2 = new AchievementItem();
                item2.locked = "false";
                // The second entry for rank 9 is the live level 9, built like the live item of
                // every other case, with scoreInfo giving its percentage and label.
                item2.level = levelDetail.first;
                item2.starCount = levelDetail.second;
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item2.progress = percent;
                // Colored badge 9. Rank 9 never reaches the locked loop, so no gray badge is shown
                // at this rank.
                item2.badgeLevel = "9";
                item2.title = AppUtils.getLevelName(totalScore);
                item2.progressLabel = scoreInfo.first + " / " + scoreInfo.second;
                item2.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item2);
            }
            break;
        }
        //补上尚未达到的级别，作为未完成的成就
        if (Integer.parseInt(levelDetail.first) < 9) {
            // Locked entries continue from the rank. For rank 3, diff is 6 and i runs from 0 to 5,
            // giving levels 4 to 9 at list positions 3 to 8. A rank of 0 would give nine locked
            // entries, for levels 1 to 9.
            int level = Integer.parseInt(levelDetail.first);
            int diff = 9 - Integer.parseInt(levelDetail.first);
            for (int i = 0; i < diff; i++) {
                String finishScore = "5000";
                if (totalScore <= 5000) finishScore = String.valueOf(10000);
                else if (totalScore > 5000 && totalScore <= 15000) finishScore = String.valueOf(15000);
                else if (totalScore > 15000 && totalScore <= 30000) finishScore = String.valueOf(20000);
                else if (totalScore > 30000 && totalScore <= 50000) finishScore = String.valueOf(30000);
                else if (totalScore > 50000 && totalScore <= 80000) finishScore = String.valueOf(40000);
                else if (totalScore > 80000 && totalScore <= 120000) finishScore = String.valueOf(60000);
                else if (totalScore > 120000 && totalScore <= 180000) finishScore = String.valueOf(80000);
                else if (totalScore > 180000 && totalScore <= 260000) finishScore = String.valueOf(100000);
                else if (totalScore > 260000 && totalScore <= 360000) finishScore = String.valueOf(100000);
                else finishScore = String.valueOf(100000);
                AchievementItem item1 = new AchievementItem();
                // Stored as the string "true"; onBindViewHolder compares it with equals, so any
                // other value, "True" included, renders the entry as finished.
                item1.locked = "true";
                item1.level = String.valueOf(level + i + 1);
                // Zero stars; the locked branch of onBindViewHolder draws all five stars gray and
                // does not parse this value.
                item1.starCount = "0";
                // Copies the live level's percentage, but onBindViewHolder shows every locked
                // entry with progress 0 whatever this value is.
                int percent = (Integer.parseInt(scoreInfo.first) * 100) / Integer.parseInt(scoreInfo.second);
                item1.progress = percent;
                // onBindViewHolder takes a locked entry's gray badge from its list position, not
                // from this field.
                item1.badgeLevel = "9";
                // Titles here come from the level number through getLevelTitle, while the live
                // entry's title comes from the score through getLevelName.
                item1.title = AppUtils.getLevelTitle(level + i + 1);
                // 5000 is the total for level 1 and for any level the switch does not list; it
                // matches the label that addBeginnerAchievement writes for level 1.
                int finalScore = 5000;
                // Per-level totals that must agree with the fixed labels of the helpers and the
                // inline level-8 entry. For rank 3 the labels come out as 0 / 20000, 0 / 30000, 0
                // / 40000, 0 / 60000, 0 / 80000 and 0 / 100000 for levels 4 to 9.
                switch (level + i + 1) {
                    case 2:
                        finalScore = 10000;
                        break;
                    case 3:
                        finalScore = 15000;
                        break;
                    case 4:
                        finalScore = 20000;
                        break;
                    case 5:
                        finalScore = 30000;
                        break;
                    case 6:
                        finalScore = 40000;
                        break;
                    case 7:
                        finalScore = 60000;
                        break;
                    case 8:
                        finalScore = 80000;
                        break;
                    case 9:
                        finalScore = 100000;
                        break;
                }
                // A locked entry always shows 0 as its numerator, whatever the user's current
                // score is.
                item1.progressLabel = NetUtil.newBuilder("0 / ").append(String.valueOf(finalScore)).toString();
                // onBindViewHolder colors locked text with a fixed gray instead of this value.
                item1.textColor = AppUtils.getLevelColor(Integer.parseInt(levelDetail.first));
                achievements.add(item1);
            }

        }

        // Writes each entry's fields to the debug log, one tag per field; the list itself is not
        // changed.
        for (int i = 0; i < achievements.size(); i++) {
            AchievementItem temp = achievements.get(i);
            Log.d("getscore", temp.progressLabel);
            Log.d("getstar", temp.starCount);
            Log.d("getname", temp.title);
            Log.d("getimage", temp.badgeLevel);
            Log.d("gettextColor", temp.textColor);
            Log.d("getprogress", String.valueOf(temp.progress));
        }

        //处理成就
        recyclerView = (RecyclerView) this.findViewById(R.id.activity_achievement_rv);
        // Three columns, so the nine entries of a rank from 1 to 9 fill three full rows, with
        // levels 1 to 3 on the first row.
        layoutManager = new GridLayoutManager(this, 3);
        // The adapter keeps a reference to achievements itself. The list is complete before the
        // adapter is attached, so no change notification is needed.
        adapter = new MyAdapter(achievements);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Appends the finished level-1 entry: five stars, progress 100 and a fixed label whose total
     * of 5000 matches the locked loop's default for level 1. Like every helper below, it must run
     * in level order so that positions stay aligned with levels.
     */
    public void addBeginnerAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "1";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "1";
        item1.title = "初学新星";
        item1.progressLabel = "5000 / 5000";
        item1.textColor = AppUtils.getLevelColor(1);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-2 entry; its total of 10000 matches the locked loop's value for
     * level 2. It is called only for ranks 3 to 9.
     */
    public void addCampusEliteAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "2";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "2";
        item1.title = "学堂精英";
        item1.progressLabel = "10000 / 10000";
        item1.textColor = AppUtils.getLevelColor(2);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-3 entry; its total of 15000 matches the locked loop's value for
     * level 3.
     */
    public void addYouthGuestAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "3";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "3";
        item1.title = "少年骇客";
        item1.progressLabel = "15000 / 15000";
        item1.textColor = AppUtils.getLevelColor(3);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-4 entry; its total of 20000 matches the locked loop's value for
     * level 4.
     */
    public void addGiftedChildAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "4";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "4";
        item1.title = "天才儿童";
        item1.progressLabel = "20000 / 20000";
        item1.textColor = AppUtils.getLevelColor(4);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-5 entry; its total of 30000 matches the locked loop's value for
     * level 5.
     */
    public void addWisdomDoctorAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "5";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "5";
        item1.title = "智慧博士";
        item1.progressLabel = "30000 / 30000";
        item1.textColor = AppUtils.getLevelColor(5);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-6 entry; its total of 40000 matches the locked loop's value for
     * level 6.
     */
    public void addEinsteinAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "6";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "6";
        item1.title = "爱因斯坦";
        item1.progressLabel = "40000 / 40000";
        item1.textColor = AppUtils.getLevelColor(6);
        achievements.add(item1);
    }

    /**
     * Appends the finished level-7 entry, the highest level any helper covers; its total of 60000
     * matches the locked loop's value for level 7.
     */
    public void addAiAchievement() {
        AchievementItem item1 = new AchievementItem();
        item1.locked = "false";
        item1.level = "7";
        item1.starCount = "5";
        item1.progress = 100;
        item1.badgeLevel = "7";
        item1.title = "人工智能";
        item1.progressLabel = "60000 / 60000";
        item1.textColor = AppUtils.getLevelColor(7);
        achievements.add(item1);
    }

    /**
     * Plain holder for one grid cell. Most values are strings that onBindViewHolder either parses
     * with Integer.parseInt (level, badgeLevel, starCount) or compares with equals (locked), so
     * they must hold plain decimal digits or the exact word.
     */
    public class AchievementItem {
        /**
         * Level 1 to 9. For finished entries it selects the ring and text colors through
         * getLevelColor and the family of star images.
         */
        public String level;
        public String title;
        /**
         * Text shown under the badge as-is, such as "2500 / 5000" or "0 / 20000".
         */
        public String progressLabel;
        /**
         * Color string from AppUtils.getLevelColor; onBindViewHolder derives the displayed colors
         * from level instead.
         */
        public String textColor;
        /**
         * Whole percentage passed to CircleProgressView.setProgress for finished entries; every
         * completed level uses 100.
         */
        public int progress;
        /**
         * Selects the colored badge of a finished entry; a value outside 1 to 9 sets no badge
         * image.
         */
        public String badgeLevel;
        /**
         * Count of filled stars for a finished entry; completed levels use "5" and locked entries
         * use "0".
         */
        public String starCount;
        /**
         * "true" marks a locked level and "false" a finished or live one.
         */
        public String locked;
    }

    /**
     * These three are assigned near the end of onCreate, once the achievements list is complete.
     */
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to the nested
     * ViewHolder type that onCreateViewHolder creates.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        public List<AchievementItem> items;

        public MyAdapter(List<AchievementItem> achievements) {
            // Stores the reference it is given, not a copy; onCreate passes achievements, so items
            // and achievements are the same list.
            items = achievements;
        }

        /**
         * Caches the progress ring, badge, five star images and two texts of one grid cell, so
         * binding does not look up views again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public CircleProgressView progressView;
            public TextView titleText;
            public TextView scoreText;
            public ImageView starImage1;
            public ImageView starImage2;
            public ImageView starImage3;
            public ImageView starImage4;
            public ImageView starImage5;
            public ImageView badgeImage;


            /**
             * Every id must exist in item_achievement, because findViewById returns null for a
             * missing id and the first setter in onBindViewHolder would then throw.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                progressView = (CircleProgressView) itemView.findViewById(R.id.item_achievement_progressview);
                badgeImage = (ImageView) itemView.findViewById(R.id.item_achievement_image);
                starImage1 = (ImageView) itemView.findViewById(R.id.item_achievement_star1);
                starImage2 = (ImageView) itemView.findViewById(R.id.item_achievement_star2);
                starImage3 = (ImageView) itemView.findViewById(R.id.item_achievement_star3);
                starImage4 = (ImageView) itemView.findViewById(R.id.item_achievement_star4);
                starImage5 = (ImageView) itemView.findViewById(R.id.item_achievement_star5);
                scoreText = (TextView) itemView.findViewById(R.id.item_achievement_score);
                titleText = (TextView) itemView.findViewById(R.id.item_achievement_title);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty; otherwise the count equals the number of entries
            // onCreate added, nine for any rank from 1 to 9.
            return items == null ? 0 : items.size();
        }

        /**
         * Binds one cell. Locked entries get a gray look chosen by position; other entries are
         * colored by level, with the badge chosen by badgeLevel and the stars by level and
         * starCount.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Reads the outer achievements list, which is the same list object held in items.
            AchievementItem item = achievements.get(position);
            //判断是否是未完成的
            if (item.locked.equals("true")) {
                //未完成，徽章和星星全部置灰
                holder.progressView.setNormalColor(Color.parseColor("#CFC09F"));
                // Locked rings always show 0, ignoring the percentage stored on the entry.
                holder.progressView.setProgress(0);
                holder.scoreText.setText(item.progressLabel);
                holder.titleText.setText(item.title);
                // Fixed gray text for both labels; a locked entry's textColor is not used.
                holder.scoreText.setTextColor(Color.parseColor("#848484"));
                holder.titleText.setTextColor(Color.parseColor("#848484"));
                // The gray badge number is position + 1. For rank 3, locked entries sit at
                // positions 3 to 8, so they get gray badges 4 to 9, matching their levels.
                switch (position + 1) {
                    case 1:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_1_1x);
                        break;
                    case 2:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_2_1x);
                        break;
                    case 3:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_3_1x);
                        break;
                    case 4:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_4_1x);
                        break;
                    case 5:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_5_1x);
                        break;
                    case 6:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_6_1x);
                        break;
                    case 7:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_7_1x);
                        break;
                    case 8:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_8_1x);
                        break;
                    case 9:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_gray_9_1x);
                        break;
                }
                // All five stars gray, whatever starCount holds.
                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_small_1x);
                holder.starImage2.setImageResource(R.mipmap.achievement_star_gray_small_1x);
                holder.starImage3.setImageResource(R.mipmap.achievement_star_gray_small_1x);
                holder.starImage4.setImageResource(R.mipmap.achievement_star_gray_small_1x);
                holder.starImage5.setImageResource(R.mipmap.achievement_star_gray_small_1x);
            } else {
                //已经完成，正常处理即可
                holder.progressView.setNormalColor(Color.parseColor("#CFC09F"));
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // getLevelColor must return a valid color for every level from 1 to 9.
                holder.progressView.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(item.level))));
                // 100 for completed levels, and the live level's integer percentage for the
                // current one.
                holder.progressView.setProgress(item.progress);
                holder.scoreText.setText("");
                holder.scoreText.setText(item.progressLabel);
                holder.titleText.setText(item.title);
                holder.scoreText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(item.level))));
                holder.titleText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(item.level))));
                // The badge comes from badgeLevel; for the finished entries built here it always
                // equals level.
                switch (Integer.parseInt(item.badgeLevel)) {
                    case 1:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_1_1x);
                        break;
                    case 2:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_2_1x);
                        break;
                    case 3:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_3_1x);
                        break;
                    case 4:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_4_1x);
                        break;
                    case 5:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_5_1x);
                        break;
                    case 6:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_6_1x);
                        break;
                    case 7:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_7_1x);
                        break;
                    case 8:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_8_1x);
                        break;
                    case 9:
                        holder.badgeImage.setImageResource(R.mipmap.achievement_badge_9_1x);
                        break;
                }

                // The outer switch picks the star image for the level, and the inner switch fills
                // the first starCount stars with it.
                switch (Integer.parseInt(item.level)) {
                    case 1:
                        // The inner switch fills the first starCount slots and leaves the rest
                        // empty; for example, starCount 3 gives three filled stars and two empty
                        // ones.
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_yellow_small_1x);
                                break;
                        }
                        break;
                    // Level 2 fills its stars with the green small star image.
                    case 2:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_green_small_1x);
                                break;
                        }
                        break;
                    // Level 3 uses the blue small star image.
                    case 3:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_blue_small_1x);
                                break;
                        }
                        break;
                    // Level 4 uses the red small star image.
                    case 4:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_red_small_1x);
                                break;
                        }
                        break;
                    // Level 5 uses the purple small star image.
                    case 5:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_purple_small_1x);
                                break;
                        }
                        break;
                    // Level 6 uses the orange small star image.
                    case 6:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_orange_small_1x);
                                break;
                        }
                        break;
                    // Level 7 uses the light orange small star image.
                    case 7:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_lightorange_small_1x);
                                break;
                        }
                        break;
                    // Level 8 uses the light green small star image; this includes the inline
                    // finished level-8 entry at rank 9.
                    case 8:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_lightgreen_small_1x);
                                break;
                        }
                        break;
                    // Level 9 uses the all-color gray small star image; only the live entry at
                    // rank 9 is a finished level 9.
                    case 9:
                        switch (Integer.parseInt(item.starCount)) {
                            case 1:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 2:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 3:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 4:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_empty_small_1x);
                                break;
                            case 5:
                                holder.starImage1.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage2.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage3.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage4.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                holder.starImage5.setImageResource(R.mipmap.achievement_star_gray_allcolor_small_1x);
                                break;
                        }
                        break;
                }
            }

        }

        /**
         * Creates one cell from item_achievement with attachToRoot false, since RecyclerView
         * attaches the view itself, and wraps it in a ViewHolder that caches the cell's views.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = NetUtil.inflate(parent, R.layout.item_achievement, parent, false);
            // The only holder type this adapter creates, which is what makes the cast in
            // onBindViewHolder hold.
            AchievementActivity.MyAdapter.ViewHolder viewHolder = new AchievementActivity.MyAdapter.ViewHolder(itemView);
            return viewHolder;
        }
    }

    /**
     * Rank pair from AppUtils.getLevelDetail: first is the rank as an integer string, parsed
     * repeatedly in onCreate, and second becomes the live item's star count.
     */
    public LabelPair levelDetail;
    /**
     * Progress pair from AppUtils.getProgressValues: both parts are numeric strings, shown as
     * "first / second" and divided to give the header and ring percentages.
     */
    public ValuePair scoreInfo;
}
