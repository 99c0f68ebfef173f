/*
 * Confirms the first-run privacy prompt on FlashActivity. It hides bgMask and stores
 * "firstShowYSXY" as "true". It then reads that value back and, if it reads "true", runs
 * crash-handler and AppUtils initialization on the application. It finally asks the activity to
 * checkAppReady.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.MyApplication;

import app.util.AppUtils;

import java.util.Objects;

/**
 * 首次启动点击监听器
 *
 * 负责处理用户首次启动应用时的确认操作，
 * 记录首次显示状态并初始化应用配置。
 */
public class FlashFirstRunClickListener implements View.OnClickListener {
    public final FlashActivity flashActivity;

    public FlashFirstRunClickListener(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 隐藏隐私政策界面
        flashActivity.bgMask.setVisibility(View.GONE);
        
        // 记录用户已确认首次显示隐私政策
        AppUtils.saveStringList(flashActivity, "firstShowYSXY", "true");
        
        // 获取应用实例
        MyApplication application = (MyApplication) flashActivity.getApplication();
        Objects.requireNonNull(application);
        // The value is read back through MyApplication.appContext rather than flashActivity.
        // Initialization depends on that read seeing "true", while checkAppReady below runs either
        // way.
        String showYsxyValue = AppUtils.getPrefString(MyApplication.appContext, "firstShowYSXY", "false");
        if(showYsxyValue.equals("true")) {
            AppUtils.initCrashHandler(application);
            AppUtils.init(application);
        }
        
        // 检查应用准备状态
        flashActivity.checkAppReady();
    }
}
