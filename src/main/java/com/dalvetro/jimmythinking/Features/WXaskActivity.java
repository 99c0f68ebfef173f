package com.dalvetro.jimmythinking.Features;

import android.os.Bundle;
import android.widget.ImageView;

import c.d.a.b_2;
import c.d.a.e_2;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class WXaskActivity extends BaseActivity{
    public ImageView askImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_ask);
        askImage=(ImageView)findViewById(R.id.wx_ask_img);
        // Same setup as the http branch in SetHeadActivity, but with wx_make_sure in both j and k
        // and NONE in place of ALL for s.
        b_2 requestBuilder = e_2.e(this).e(String.class);
        requestBuilder.g_2 = "https://service.example/img/image.jpg";
        requestBuilder.i = true;
        requestBuilder.j = R.drawable.wx_make_sure;
        requestBuilder.k = R.drawable.wx_make_sure;
        requestBuilder.s = c.d.a.m.i.b_2.NONE;
        requestBuilder.j(askImage);
    }
}
