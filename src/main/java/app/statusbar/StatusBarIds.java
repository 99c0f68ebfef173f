package app.statusbar;

import com.dalvetro.jimmythinking.R;

/**
 * 状态栏工具的常量ID
 * 对应statusbar-util库的id资源
 */
public class StatusBarIds {
    // 状态栏透明视图的ID
    public static final int statusbarTranslucentViewId = R.id.statusbarutil_translucent_view;
}
