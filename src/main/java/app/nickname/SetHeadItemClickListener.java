/*
 * Handles a tap on one head image in the SetHeadActivity grid, reaching the activity through its
 * adapter. A tap is throttled and checked against the VIP rule, then the image is shown
 * round-cropped in the header and the chosen head name is stored in preferences when it changed.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.SetHeadActivity;

import app.util.AppUtils;
import app.core.Logger;
import app.net.NetUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SetHeadItemClickListener implements View.OnClickListener {
    private final SetHeadActivity.MyAdapter adapter;
    private final int level;
    private final int resId;

    public SetHeadItemClickListener(SetHeadActivity.MyAdapter myAdapter, int lvl, int rid) {
        this.adapter = myAdapter;
        this.level = lvl;
        this.resId = rid;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastTime is only updated after the VIP check, so taps on locked heads do not restart the
        // 800 ms wait.
        if (now - adapter.activity.lastTime < 800) {
            return;
        }

        // Levels 6 and up are open to everyone; below that VIP is required, so a non-VIP tapping
        // level 3 gets the toast.
        if (level >= 6 || adapter.activity.isVip) {
            // allowed
        } else {
            adapter.activity.toast.setText("开通会员后才能使用这个头像哦");
            adapter.activity.toast.show();
            return;
        }

        adapter.activity.lastTime = now;
        adapter.activity.headChanged = true;
        adapter.activity.selectedIndex = level;
        DrawableTypeRequest<Integer> builder = Glide.with(adapter.activity).load(resId);
        builder.bitmapTransform(new CropCircleTransformation(adapter.activity));
        builder.into(adapter.activity.headImage);
        String uHead = adapter.activity.selectedHead = adapter.activity.getHeadName(adapter.activity.selectedIndex);
        String cUser = AppUtils.getPrefString(AppUtils.getAppContext(), "UserHeadUrl", "");
        Logger.logInfo("LHDH",
                NetUtil.concatBuilder("保存的头像地址:", cUser, "   现在的头像地址:", uHead, "   判断:")
                        .append(!"".equals(uHead) && !cUser.equals(uHead)).toString());
        if (!"".equals(uHead) && !cUser.equals(uHead)) {
            AppUtils.saveStringList(AppUtils.getAppContext(), "UserHeadUrl", uHead);
        }
    }
}
