/*
 * Runs the home challenge page. On view creation it picks a tall or regular layout from the
 * screen's height-to-width ratio, binds the grade selector and four game tiles to listener objects
 * that receive this fragment, and starts WebAccess.fetchIdiomData. On every resume it sends a GET
 * request carrying the user id, passes the response to ChallengeStatsCallback with this fragment,
 * and shows the saved grade label. The view fields stay null until onCreateView assigns them.
 */
package com.dalvetro.jimmythinking.HomeFragments;

import com.dalvetro.jimmythinking.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.listeners.ChallengeCalculationClickListener;
import app.home.listeners.ChallengeInstantMemoryClickListener;
import app.home.listeners.ChallengeSetGradeClickListener;
import app.home.listeners.ChallengeStatsCallback;
import app.home.listeners.ChallengeSudokuClickListener;
import app.home.listeners.ChallengeWordsJustNowClickListener;
import app.core.WebAccess;

import app.util.AppUtils;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.MyApplication;

import org.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class ChallengeFragment extends Fragment {
    /**
     * Each layout is bound by id to one tile: practiceLayout to main_rl_Sudoku, reviewLayout to
     * main_rl_InstantMemory, ratingLayout to main_rl_Calculation15, rewardLayout to
     * main_rl_PreWord.
     */
    public RelativeLayout gradeLayout,practiceLayout,reviewLayout,ratingLayout,rewardLayout;
    public TextView titleText,timeText,scoreText,levelText,gradeText;
    public WebAccess loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        // The fallback ratio 16/9 is about 1.78, which is below the 11/6 threshold, so a failed
        // display query always gives the regular layout.
        float height = 16,width=9;//默认16:9
        try{
            // These are pixel sizes in the current orientation. Any exception, such as a
            // NullPointerException when getActivity() returns null, resets both values to the
            // fallback.
            height = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }catch (Exception e){
            height = 16;
            width = 9;//异常,使用默认值
        }
        // The threshold 11/6 is about 1.833. A 1080x2160 screen gives 2.0 and gets the tall
        // layout, while a 1080x1920 screen gives 1.78 and gets the regular one.
        if(height/width>11f/6f) {
            v = inflater.inflate(R.layout.fragment_challenge_tall, container, false);//高度更高

        }else{
            v = inflater.inflate(R.layout.fragment_challenge, container, false);//高度更低
        }
        gradeLayout  = (RelativeLayout)v.findViewById(R.id.main_btn_changeGrade);
        gradeText  = (TextView)v.findViewById(R.id.main_tv_myGrade);
        practiceLayout = (RelativeLayout) v.findViewById(R.id.main_rl_Sudoku);
        reviewLayout = (RelativeLayout) v.findViewById(R.id.main_rl_InstantMemory);
        ratingLayout = (RelativeLayout) v.findViewById(R.id.main_rl_Calculation15);
        rewardLayout = (RelativeLayout) v.findViewById(R.id.main_rl_PreWord);
        titleText = (TextView) v.findViewById(R.id.main_tv_Sudoku_best);
        timeText = (TextView) v.findViewById(R.id.main_tv_insmen_best);
        scoreText  = (TextView) v.findViewById(R.id.main_tv_cal15_best);
        levelText = (TextView) v.findViewById(R.id.main_tv_preWord_best);


        gradeLayout.setOnClickListener(new ChallengeSetGradeClickListener(this));

        practiceLayout.setOnClickListener(new ChallengeSudokuClickListener(this));
        reviewLayout.setOnClickListener(new ChallengeInstantMemoryClickListener(this));
        ratingLayout.setOnClickListener(new ChallengeCalculationClickListener(this));
        rewardLayout.setOnClickListener(new ChallengeWordsJustNowClickListener(this));

        // The loader is built on the application context. Because the idiom fetch starts whenever
        // the view is created, recreating the view repeats the fetch.
        loader = new WebAccess(MyApplication.appContext);
        loader.fetchIdiomData();
        MyApplication.exitFlag = false;
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request body is code 1019 plus the static WebAccess.userId, handed to NetUtil under
        // the name "param". If put throws, the stack trace is printed and the request is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "1019");
            jsonObject.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "api.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:"+uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        // The callback holds this fragment and runs when the response arrives, which may be after
        // the fragment has been paused.
        ChallengeStatsCallback callback = new ChallengeStatsCallback(this);
        ((HttpManagerImpl) call).get(request, callback);
        //设置等级
        String levelname = AppUtils.getPrefString(getActivity(), "GradeSave", "Grade1");//默认1级
        // With the "Grade1" default, 一年级 is shown when nothing is saved. A stored value that
        // matches no case leaves gradeText as the layout or an earlier resume left it.
        if (levelname != null && !"".equals(levelname)) {
            switch (levelname) {
                case "Grade0": gradeText.setText("幼儿园"); break;
                case "Grade1": gradeText.setText("一年级"); break;
                case "Grade2": gradeText.setText("二年级"); break;
                case "Grade3": gradeText.setText("三年级"); break;
                case "Grade4": gradeText.setText("四年级"); break;
                case "Grade5": gradeText.setText("五年级"); break;
                case "Grade6": gradeText.setText("六年级"); break;
                case "Grade999": gradeText.setText("小学毕业"); break;
            }
        }
    }
}
