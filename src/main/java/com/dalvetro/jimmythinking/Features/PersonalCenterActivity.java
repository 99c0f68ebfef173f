/*
 * Shows the user's profile screen, with avatar, nickname and membership term, using values kept in
 * the "SharedPrefsStrList" preferences. onCreate binds the views and gives each click listener
 * this activity, then draws the avatar once. Each onResume redraws the avatar, nickname and
 * membership text from the preferences. It then asks a lazily created WebAccess to fetch user
 * info, handing it a refresh callback that holds this activity. The avatar's source is chosen by
 * what the stored "UserHeadUrl" string contains.
 */
package com.dalvetro.jimmythinking.Features;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.nickname.PersonalCenterRefreshCallback;
import app.nickname.PersonalCenterHeadListener;
import app.nickname.PersonalCenterAvatarListener;
import app.nickname.PersonalCenterNicknameListener;
import app.nickname.PersonalCenterCloseListener;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.net.NetUtil;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

/**
 * 用户个人信息界面的实现
 * 含头像，昵称，账号，会员日期等基本信息的加载
 */
public class PersonalCenterActivity extends BaseActivity {

    public ImageView avatarView;
    public TextView accountView;
    public TextView nicknameView;
    public TextView expiredView;
    public TextView vipTimeView;
    public RelativeLayout vipLayout;
    public WebAccess userInfoStore;
    public long lastClickTime = 0;

    public void loadAvatar() {
        String avatarUrl = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE).getString("UserHeadUrl", "");

        Logger.logInfo("ADGN", "保存的头像:" + avatarUrl);
        // This test comes first, so a URL that also contains "head" still takes the network
        // branch.
        if(avatarUrl.contains("http")){// 判断是否为远程网址
            NetUtil.logPair("设置网络头像:  ", avatarUrl, "ADGN");
            try{
                DrawableTypeRequest<String> request = Glide.with(this).load(avatarUrl);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.placeholder(R.drawable.voopc);
                request.error(R.drawable.voopc);
                // ALL caches both the downloaded source and the 132x132 resized result on disk, so
                // later resumes avoid refetching.
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.dontAnimate();
                request.override(132, 132);
                request.into(avatarView);
            } catch(Exception e) {
            }
        } else if(avatarUrl.contains("boy")||avatarUrl.contains("girl")||avatarUrl.contains("head")) {
            try{
                // AvatarResolver turns the stored name into a drawable id. This branch and the
                // default branch set no placeholder or error image.
                int avatarResId = new AvatarResolver().getAvatarResId(avatarUrl);
                DrawableTypeRequest<Integer> request = Glide.with(this).load(avatarResId);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarView);

            } catch(Exception e) {
            }
        } else {// 若没有头像，则设置默认头像
            Logger.logInfo("ADGN", "设置默认头像");
            try{
                DrawableTypeRequest<Integer> request = Glide.with(this).load(R.drawable.voopc);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarView);

            } catch(Exception e) {
            }
        }
    }

    // 加载vip信息
    public void updateVipInfo() {
        // 是否是会员的标志
        boolean vipChecked = VipUtil.isVipActive();

        // 获取用户会员具体时间
        SharedPreferences myInfoSp = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE);

        String myInfo = myInfoSp.getString("VipTime", "");
        NetUtil.logPair("myinfo",myInfo, "CCCC");
        // The normal colour and label are reset on every call, because onResume calls this
        // repeatedly and a previous expired state would otherwise leave the red colour behind.
        vipTimeView.setTextColor(Color.parseColor("#905E55"));
        expiredView.setText(R.string.features_vip_term);
        // The stored time is checked before VipUtil, so an empty or "0" VipTime shows the
        // non-member text even if isVipActive returns true.
        if ("".equals(myInfo) || "0".equals(myInfo)) {
            vipTimeView.setText(  "您还不是会员");
        } else if (vipChecked) {
            vipTimeView.setText(  NetUtil.newBuilder("").append(VipUtil.getVipDate()).toString());
        } else {

            // Expired: the label is set and the date turns the alert colour. The label is reset
            // to the layout's text above for the other branches.
            expiredView.setText("会员过期");
            vipTimeView.setText(  NetUtil.newBuilder("").append(VipUtil.getVipDate()).toString());
            vipTimeView.setTextColor(Color.parseColor("#FF5329"));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be inflated before any findViewById call, or every lookup returns null.
        setContentView(R.layout.person_detail_activity);

        avatarView = (ImageView) findViewById(R.id.head_iv);
        nicknameView = (TextView) findViewById(R.id.nickname_tv);
        accountView = (TextView) findViewById(R.id.account_tv);
        expiredView = (TextView) findViewById(R.id.tv_invalid);
        vipTimeView = (TextView) findViewById(R.id.vip_date);

        vipLayout = (RelativeLayout) findViewById(R.id.vip_layout);
        vipLayout.setOnClickListener(new PersonalCenterCloseListener(this));

        // The avatar is drawn here and again in onResume, which always follows onCreate.
        loadAvatar();

        accountView.setOnClickListener(new PersonalCenterHeadListener(this));
        avatarView.setOnClickListener(new PersonalCenterAvatarListener(this));
        nicknameView.setOnClickListener(new PersonalCenterNicknameListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            loadAvatar();

            SharedPreferences sharedPreferences = getSharedPreferences("SharedPrefsStrList",
                    Context.MODE_PRIVATE);
            // A missing key yields the placeholder text, and a stored "", null or the literal
            // string "null" is treated the same way.
            String nickNameStr = sharedPreferences.getString("userNickName", "未设置昵称");
            if (nickNameStr == null || "".equals(nickNameStr) || "null".equals(nickNameStr)) {
                nicknameView.setText("未设置昵称");
            } else {
                nicknameView.setText(nickNameStr);
            }

            updateVipInfo();
        } catch (Exception e) {
        }

        // One WebAccess is created on the first resume and reused by every later one.
        if (userInfoStore==null) {
            userInfoStore = new WebAccess(this);
        }
        // This sits outside the try, so the server fetch runs on every resume even when the local
        // refresh threw.
        userInfoStore.fetchUserInfoWithCallback(new PersonalCenterRefreshCallback(this));
    }
}
