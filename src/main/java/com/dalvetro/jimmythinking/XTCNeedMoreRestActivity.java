/*
 * Shows how many more minutes of rest are needed, derived from the seconds elapsed since the
 * stored lastRestTime. It picks the limit text from lastContinuousLearning and hands the confirm
 * click to an XtcNeedMoreRestClickListener built on this activity.
 */
package com.dalvetro.jimmythinking;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.home.XtcNeedMoreRestClickListener;
import app.core.Logger;
import app.net.NetUtil;
import app.util.AppUtils;

public class XTCNeedMoreRestActivity extends BaseActivity {
    public TextView tipText;
    public TextView minutesText;
    public Button okButton;

    public boolean exitOnDestroy=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtc_need_more_rest);
        tipText= (TextView) findViewById(R.id.xtc_need_more_1);
        minutesText= (TextView) findViewById(R.id.xtc_need_more_2);
        TextView lastText= (TextView) findViewById(R.id.xtc_need_more_3);
        okButton= (Button) findViewById(R.id.confirm_button);

        String leftStr="";
        String lastRestTime=getSharedPreferences("SharedPrefsStrList", 0).getString("lastRestTime","0");
        String currTime=AppUtils.currentTimeSeconds();
        int min=-9999999;
        try{
            int lastV=Integer.parseInt(lastRestTime);
            int currV=Integer.parseInt(currTime);
            int difV=currV-lastV;
             // Integer division gives whole minutes left of a ten-minute rest. Example: 1250 -
             // 1000 = 250 s, 250/60 = 4, so 6 minutes remain. At 600 s or more, or if parsing
             // fails, the text shows 1.
             min=10-difV/60;
            Logger.logInfo("ReatAC","休息了"+min+"分钟  "+lastV+"  |  "+currV);
        }catch (Exception e){
        }
        leftStr= NetUtil.newBuilder("还需休息 ").append(min<=0?1:min).append(" 分钟").toString();
        minutesText.setText(leftStr);
        // A stored 2 selects the 20-minute wording; any other value, including the default 1,
        // selects the 10-minute one.
        if("2".equals(getSharedPreferences("SharedPrefsStrList", 0).getString("lastContinuousLearning","1"))){
            tipText.setText("  小朋友,您已经连续使用超过20分钟了,休息10分钟再来哦.");
        }else{
            tipText.setText("  小朋友,您已经连续使用超过10分钟了,休息10分钟再来哦.");
        }
        okButton.setOnClickListener(new XtcNeedMoreRestClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(exitOnDestroy){
            System.exit(0);
        }
    }
}
