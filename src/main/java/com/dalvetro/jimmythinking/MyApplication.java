/*
 * Sets up process-wide state when the application starts and holds static flags that activities
 * read and write, such as the refresh flags MainActivity.onResume acts on. onCreate stores the
 * context, sets the log level from the debuggable flag, starts AppUtils and its crash handler only
 * once the agreement flag is saved, registers the shared Foreground lifecycle tracker with a
 * listener, and queues four delayed preload tasks.
 */
package com.dalvetro.jimmythinking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.util.AppUtils;
import app.home.AppForegroundListener;
import app.home.AppPreloadTask1;
import app.home.AppPreloadTask2;
import app.home.AppPreloadTask3;
import app.home.AppPreloadTask4;
import app.main.home.core.Foreground;
import app.core.Logger;
import app.core.Marker;

public class MyApplication  extends Application implements Marker {
	public long startTime=System.currentTimeMillis();
	/**
	 * Assigned at the start of onCreate, so it is null before the application object is created.
	 */
	public static Context appContext;
	public static boolean debugMode= true;

	public static boolean needRefreshUser=false;//是否需要联网刷新用户信息

	public static boolean needRefreshOffline=false;//刷新离线

	public static boolean appInForeground;
	public static boolean flashStarted;
	public static boolean debuggable;
	/**
	 * Created with the no-argument constructor on the thread building the application, so posted
	 * tasks run on the main thread; messages sent to it are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	public static boolean needRefreshRecords=false;//是否更新后台纪录
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;

		//初始化日志等级
		Logger.level = 1;
		boolean debuggable = false;
        try
        {
            // Debuggable builds log from level 1, other builds only from level 6.
            debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch(Exception e)
        {
			debuggable = false;
        }
        if (debuggable) {
			Logger.level = 1;
        } else {
			Logger.level = 6;
        }

		appInForeground = false;

		// AppUtils and the crash handler start only after the agreement flag has been saved as
		// "true".
		if (isAgreementShown()) {
			AppUtils.init(this);
			AppUtils.initCrashHandler(this);
		}
        // The static instance is created and registered only when it is null, so the tracker is
        // registered at most once per process.
        if (Foreground.instance == null) {
            registerActivityLifecycleCallbacks(Foreground.instance = new Foreground());
        }
        Foreground listener = Foreground.instance;
        if (listener == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        AppForegroundListener appForegroundListener = new AppForegroundListener(this);

        listener.listeners.add(appForegroundListener);//添加侦听器

		// The four preload tasks are staggered at 3, 5, 7.5 and 10 seconds after startup.
		handler.postDelayed(new AppPreloadTask1(this),3000);
		handler.postDelayed(new AppPreloadTask2(this),5000);
		handler.postDelayed(new AppPreloadTask3(this),7500);
		handler.postDelayed(new AppPreloadTask4(this),10000);

		try{
			//判断 debug 开关
			boolean isDebuggable =  0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
			MyApplication.debuggable = isDebuggable;
		}catch(Exception e){
			MyApplication.debuggable = false;
		}
	}
	public static boolean adShown;
	public static boolean exitFlag;
	public boolean isAgreementShown(){
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"SharedPrefsStrList", MODE_PRIVATE);
		// Only the exact value "true" counts as shown; absent or any other value returns false.
		String isShown = mSharedPreferences.getString("firstShowYSXY","");
		return isShown!=null && "true".equals(isShown);
	}
	public int launchCount = 0;

	@Override
	public void onLowMemory() {
		Log.d("MAPP", "onLowMemory低内存");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		Log.d("MAPP", "onTrimMemory程序在内存清理");
		super.onTrimMemory(level);
	}
}
