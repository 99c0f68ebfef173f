/*
 * PermissionListener that does not keep the MainActivity it is given. A grant only writes an info
 * log with tag "ADGN", and a denial does nothing.
 */
package app.home;

import android.support.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;

import com.dalvetro.jimmythinking.MainActivity;

import app.core.Logger;

/**
 * 权限申请回调处理
 *
 * 该类处理权限申请结果，
 * 负责处理权限授予成功的回调。
 */
public class MainPermissionCallback implements PermissionListener {
    public MainPermissionCallback(MainActivity mainActivity) {
    }

    @Override
    public void permissionGranted(@NonNull String[] permissions) {
        // 权限已经被授予
        Logger.logInfo("ADGN", "已经申请到权限,进入BiliBili页面");
    }

    @Override
    public void permissionDenied(@NonNull String[] permissions) {
        // 权限未被授予，不处理
    }
}
