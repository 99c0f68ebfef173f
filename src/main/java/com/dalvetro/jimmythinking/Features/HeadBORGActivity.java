/*
 * Lets the player pick a boy or girl avatar set before moving on to SetHeadActivity, and shows the
 * app version after a run of rapid taps on a hidden area. Both buttons and the hidden area share
 * lastClickTime, so the timing of each tap is measured against the last one recorded by any of
 * them: the buttons drop a tap within 800 ms, while the hidden area counts it. Picking a gender
 * requires an available network; it starts SetHeadActivity with isBoy and isGril extras, runs the
 * onHeadSelected hook and finishes this screen.
 */
package com.dalvetro.jimmythinking.Features;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.Logger;
import app.net.NetUtil;

import com.vondear.rxtools.RxDataTool;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import java.util.Objects;

public class HeadBORGActivity extends BaseActivity {
    public Button boyButton,girlButton;
    public Toast toast;
    public boolean isGirl = false;
    public long lastClickTime = 0;
    public RelativeLayout hiddenLayout;
    public int quickClickCount = 0;

    /**
     * Returns true only when the system reports an active network that is available; a null
     * ConnectivityManager or no active network gives false. The activity argument is only checked
     * for null, which throws NullPointerException.
     */
    public static boolean isNetworkAvailable(HeadBORGActivity activity, Context context) {
        Objects.requireNonNull(activity);
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the Toast made in onCreate, so it must not be called before onCreate has created it.
     */
    public void showToast(String tips) {//统一显示提示
        toast.setText(tips);
        toast.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_borg);

        boyButton = (Button) findViewById(R.id.head_borg_boy);
        girlButton = (Button) findViewById(R.id.head_borg_girl);
        hiddenLayout = (RelativeLayout)findViewById(R.id.head_borg_iv_claw);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        boyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isGirl is set before the debounce check, so it changes even when the click is
                // then dropped.
                isGirl = false;


                long currentTime = System.currentTimeMillis();
                // A tap within 800 ms of the last recorded tap is dropped, which keeps a double
                // tap from starting SetHeadActivity twice; a tap that passes records its time even
                // if the network check then fails.
                if (currentTime - lastClickTime < 800) {
                    return;
                }
                lastClickTime = currentTime;

                if (!isNetworkAvailable(HeadBORGActivity.this,HeadBORGActivity.this)) {
                    showToast("请连接网络后再试");
                    return;
                }
                Intent intent = new Intent(HeadBORGActivity.this, SetHeadActivity.class); // 定义 Intent 对象，跳转到 SetHeadActivity
                intent.putExtra("isBoy", true);
                // isBoy and isGril carry the same choice in opposite senses: here true and false,
                // on the girl button false and true.
                intent.putExtra("isGril", isGirl);// 添加要传输的数据
                 startActivity(intent);
                 onHeadSelected();
                // Finishing after starting the next screen means Back from SetHeadActivity does
                // not return to this picker.
                finish();
            }
        });
        girlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGirl = true;

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 800) {
                    return;
                }
                lastClickTime = currentTime;

                if (!isNetworkAvailable(HeadBORGActivity.this,HeadBORGActivity.this)) {
                    showToast("请连接网络后再试");
                    return;
                }
                Intent intent2 = new Intent(HeadBORGActivity.this, SetHeadActivity.class); // 定义 Intent 对象，跳转到 SetHeadActivity
                intent2.putExtra("isBoy", false);
                intent2.putExtra("isGril", isGirl);// 添加要传输的数据
                 startActivity(intent2);
                 onHeadSelected();
                 finish();
            }
        });

        hiddenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                Logger.logInfo("ADGN","111当前quickClickNum:"+quickClickCount);
                // A tap within 800 ms of the previous one adds to the count, and a slower tap
                // restarts it at 0. On a fresh screen lastClickTime is 0, so the first tap
                // restarts at 0 and the version appears on the eleventh quick tap in a row.
                if (currentTime - lastClickTime < 800) {
                    quickClickCount++;
                    lastClickTime = currentTime;
                } else {
                    lastClickTime = currentTime;
                    quickClickCount = 0;
                }
                Logger.logInfo("ADGN","222当前quickClickNum:"+quickClickCount);


                // 连续快速点击10次后显示版本信息
                if(quickClickCount>=10){
                    // Setting -100 instead of 0 means 110 more quick taps are needed to show it
                    // again, while any slow tap still resets the count to 0.
                    quickClickCount = -100;
                    try {
                        Logger.logInfo("ADGN","33333:吐司");
                        StringBuilder builder = new StringBuilder().append("当前版本:");

                        // 读取版本名
                        Context context = HeadBORGActivity.this;
                        String packageName = context.getPackageName();
                        String versionName = null;
                        // The name stays null if the package lookup fails, and StringBuilder then
                        // appends the text "null"; the code falls back to -1 the same way. The
                        // shown text has the form "当前版本:<name>(<code>)".
                        if (!RxDataTool.isSpace(packageName)) {
                            try {
                                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                                if (packageInfo != null) {
                                    versionName = packageInfo.versionName;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        StringBuilder versionBuilder = builder.append(versionName).append("(");

                        // 读取版本号
                        Context context1 = HeadBORGActivity.this;
                        String packageName1 = context1.getPackageName();
                        int versionCode = -1;
                        if (!RxDataTool.isSpace(packageName1)) {
                            try {
                                PackageInfo packageInfo = context1.getPackageManager().getPackageInfo(packageName1, 0);
                                if (packageInfo != null) {
                                    versionCode = packageInfo.versionCode;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(versionBuilder.append(versionCode).append(")").toString());


                    } catch (Exception e) {
                        // Any other failure is logged under the ADGN tag instead of closing the
                        // screen.
                        NetUtil.logException(e, new StringBuilder("444:出错:"), "ADGN");
                    }
                }

            }
        });

    }

    /**
     * Empty hook called right after starting SetHeadActivity and before finish; a subclass can
     * override it.
     */
    public void onHeadSelected(){

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
