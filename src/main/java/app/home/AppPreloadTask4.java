/*
 * Runnable matching AppPreloadTask1 through 3: it checks the application reference is non-null and
 * reads MyApplication.adShown into a local, changing no state.
 */
package app.home;

import com.dalvetro.jimmythinking.MyApplication;

import java.util.Objects;

/**
 * 读取 MyApplication 状态标志的任务4
 */
public class AppPreloadTask4 implements Runnable {
    public final MyApplication application;

    public AppPreloadTask4(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        Objects.requireNonNull(application);
        // 仅读取标志，无其他操作
        boolean adReady = MyApplication.adShown;
    }
}
