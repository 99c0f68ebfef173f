package com.dalvetro.jimmythinking.Features;

import android.os.Bundle;
import android.widget.ImageView;

import app.net.NetUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class WXaskActivity extends BaseActivity{
    public ImageView askImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_ask);
        askImage=(ImageView)findViewById(R.id.wx_ask_img);
        // Same setup as the http branch in SetHeadActivity, but with wx_make_sure as placeholder and
        // error image and NONE in place of ALL for the disk cache.
        DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(NetUtil.buildBaseUri("https", "service.example", "img", "image.jpg").toString());
        requestBuilder.placeholder(R.drawable.wx_make_sure);
        requestBuilder.error(R.drawable.wx_make_sure);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.into(askImage);
    }
}
