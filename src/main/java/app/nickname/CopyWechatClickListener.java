/*
 * Copies a fixed account name as plain text to the system clipboard on tap, then shows a toast
 * through the hosting MenuMoreActivity.
 */
package app.nickname;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;

public class CopyWechatClickListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public CopyWechatClickListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", "吉米猫思维");
        // setPrimaryClip replaces whatever clip the clipboard held before, so the toast only
        // follows a completed copy.
        cm.setPrimaryClip(clipData);
        activity.showToast("已复制,请前往微信搜索公众号");
    }
}
