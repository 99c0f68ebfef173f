/*
 * Sets up the screen for every activity that extends it and keeps process-wide state in static
 * fields. On create, once the agreement flag "firstShowYSXY" is "true" and no user id is held yet,
 * it fills the static device id and user id on WebAccess. It then makes the status bar transparent
 * and places a translucent dark view under it. It registers an ExitReceiver so an "action.exit"
 * broadcast finishes the activity, turns on left-edge swipe-back, sends the user to FlashActivity
 * while AppStateTracker's appState is 0, and pushes itself onto the shared ActivityStackManager
 * stack, which onDestroy removes it from.
 */
package com.dalvetro.jimmythinking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.core.util.ActivityStackManager;
import app.core.AppStateTracker;
import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import app.statusbar.StatusBarIds;

import java.util.Stack;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Subclasses get this behaviour only by calling super.onCreate and super.onDestroy. FlashActivity
 * sets appState to 1 before its super call so the redirect below does not fire for the splash
 * screen itself.
 */
public class BaseActivity extends SwipeBackActivity {
    /**
     * Points at the shared ActivityStackManager.instance, which onCreate creates if it is still
     * null.
     */
    public ActivityStackManager stackManager;
    public SwipeBackLayout swipeBackLayout;
    /**
     * Each activity instance has its own receiver, registered in onCreate and unregistered in
     * onDestroy.
     */
    public ExitReceiver exitReceiver = new ExitReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // This runs before super.onCreate, so the ids are set before a subclass's code after its
        // super call. Once userId is non-empty, later activities skip the block, so it runs again
        // only while userId stays null or empty.
        if(AppUtils.getPrefString(getApplicationContext(),"firstShowYSXY","").equals("true")){
          if(WebAccess.userId==null||WebAccess.userId.equals("")){
              WebAccess webAccess = new WebAccess(MyApplication.appContext);
              Logger.logDebug("DebugLog", "WebAccess初始化调起3");
              // The application context is stored in the static WebAccess.appContext and kept in
              // the local, so both getDeviceId calls use the same context.
              Context context = WebAccess.appContext = MyApplication.appContext;
              try {
                  String deviceId = webAccess.getDeviceId(context);
                  WebAccess.deviceId = deviceId;
                  // 读取到无效的设备id时重新读取一次
                  if (deviceId == null || deviceId.isEmpty() || deviceId.equals("00000000") || WebAccess.deviceId.contains("000000")) {
                      WebAccess.deviceId = webAccess.getDeviceId(WebAccess.appContext);
                  }
                  // 仍然无效时生成一个设备id
                  String retriedId = WebAccess.deviceId;
                  // This second check also rejects one fixed literal that the first check does
                  // not. An id that still fails is replaced by AppUtils.getDeviceInfo().
                  if (retriedId == null || retriedId.isEmpty() || "9774d56d682e549c".equals(retriedId) || retriedId.equals("00000000") || WebAccess.deviceId.contains("000000")) {
                      WebAccess.deviceId = AppUtils.getDeviceInfo();
                  }
              } catch (Exception e) {
              }
              Logger.logDebug("ADGN", "code webAccessInit其他数据:" + webAccess.phoneType + webAccess.osVersion + webAccess.brand + webAccess.phoneType);
              // The user id is read only after the device id checks above have finished.
              WebAccess.userId = WebAccess.getUserId();
              Logger.logDebug("ADGN", "code webAccessInit 用户id数据:" + WebAccess.userId);
          }
        }




        super.onCreate(savedInstanceState);
        //修改状态栏
        int color = StatusBarIds.statusbarTranslucentViewId;
        //改变状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar colour set below takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set and FLAG_TRANSLUCENT_STATUS cleared.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // This runs after super.onCreate. A subclass such as FlashActivity calls setContentView
        // later, so at this point the content root may have no children and the loop does nothing.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        int count = mContentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mContentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // fitsSystemWindows pads the child so it starts below the status bar, and
                // clipToPadding keeps its drawing inside that padding.
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }

        ViewGroup contentLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // If a view with this id is already present, it is reused and made visible instead of a
        // second one being added.
        View statusbarView = contentLayout.findViewById(color);
        if (statusbarView != null) {
            if (statusbarView.getVisibility() == View.GONE) {
                statusbarView.setVisibility(View.VISIBLE);
            }
            // An alpha of 155 out of 255 gives black at about 61% opacity.
            statusbarView.setBackgroundColor(Color.argb(155, 0, 0, 0));
        } else {
            statusbarView = new View(this);
            // The platform dimen "status_bar_height" sizes the view to match the device's status
            // bar.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusbarView.setLayoutParams(lp);
            statusbarView.setBackgroundColor(Color.argb(155, 0, 0, 0));
            statusbarView.setId(color);
            contentLayout.addView(statusbarView);
        }
        // A failed registration is ignored. The unregister in onDestroy is wrapped the same way,
        // so that failure does not surface at teardown either.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.exit");
            // Any sender of "action.exit", such as the exit button in HwWebConfirmActivity, makes
            // every live activity registered here finish.
            registerReceiver(exitReceiver, intentFilter);
        }catch (Exception e){
        }



        // 设置是否可以下级左滑退出当前界面
        setSwipeBackEnable(true);
        swipeBackLayout = getSwipeBackLayout();
        // 设置滑动方向，可设置EDGE_LEFT, EDGE_RIGHT, EDGE_ALL, EDGE_BOTTOM
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
         AppStateTracker appStateTracker = AppStateTracker.getInstance();
            // appState is 0 until FlashActivity sets it, so an activity created first in a fresh
            // process opens the splash screen. This activity itself keeps running and is still
            // pushed onto the stack below.
            if(appStateTracker.appState==0){
                Intent intent = new Intent(this, FlashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }



        /**
         * 注释：栈管理类
         *        作用：便于后期使用清空栈所有activity的操作
         */

        if (ActivityStackManager.instance == null) {
            ActivityStackManager.instance = new ActivityStackManager();
        }
        stackManager = ActivityStackManager.instance;

        /**
         * 注释：创建stack对象  ---- 便于存储跳转过的activity
         */
        if (ActivityStackManager.activityStack == null) {
            ActivityStackManager.activityStack = new Stack<>();
        }
        // Every created activity is added here. HwWebConfirmActivity walks this stack to finish
        // them all.
        ActivityStackManager.activityStack.add(this);
    }

    /**
     * As an inner class, its finish call closes the enclosing activity.
     */
    public class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(exitReceiver);
        }catch (Exception e){

        }

        // This relies on activityStack already existing, which onCreate guarantees.
        ActivityStackManager.activityStack.remove(this);

        finish();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
