package com.dalvetro.jimmythinking.Features;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.core.Logger;
import app.core.WebAccess;
import app.nickname.Pay60Listener;
import app.nickname.Pay80Listener;
import app.nickname.PayCloseListener;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import f.a.b_2;
import f.a.d.c_2;
import f.a.d.d_2;
import f.a.h.g;
import f.a.i;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay screen with two fee buttons. It requests an order from the server and passes it to the
 * WeChat SDK to start payment.
 */
public class PayActivity extends BaseActivity {
    public Button pay60Button,pay80Button;
    public RelativeLayout closeLayout;
    public static final int DEFAULT_CODE;
    public IWXAPI wxApi;

    /**
     * fee and WebAccess.userId go into the query as they are, with no encoding. The URL ends with
     * "&fee=" followed by fee.
     */
    public void createOrder(String fee) {
        Context appContext = MyApplication.appContext;
        String orderInfoUrl = NetUtil.newUrlBuilder("https://service.example/wechat/pay.php", "?userid=").append(WebAccess.userId).append("&fee=").append(fee).toString();
        Logger.logInfo("ADGN", "获取订单的URL:" + orderInfoUrl);
        g httpRequest = new g(orderInfoUrl, null, null, null);
        b_2 call = i.c();
        ((f.a.h.b_2) call).a(httpRequest, new d_2() {
            @Override
            public void c(c_2 cancelled) {

            }

            @Override
            public void k(Object o) {
                String str = (String) o;
                NetUtil.logMessage("微信订单信息:", str, "ADGN");
                try {
                    int i = PayActivity.DEFAULT_CODE;
                    // All seven fields must be present. getString throws JSONException on a
                    // missing key, and then no payment request is sent.
                    org.json.JSONObject json = new org.json.JSONObject(str);
                    PayReq request = new PayReq();//PayReq类是微信SDK自带的
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    request.extData = "app data";//自定义数据

                    // wxApi must already be created and registered in onCreate when the response
                    // arrives.
                    wxApi.sendReq(request);//发起支付

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a() {

            }

            @Override
            public void d(Throwable throwable, boolean b) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered before the buttons that start createOrder are wired up.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        closeLayout=(RelativeLayout)findViewById(R.id.pay_close_layout);
        pay60Button=(Button)findViewById(R.id.pay_60_button);
        pay80Button=(Button)findViewById(R.id.pay_80_button);

        closeLayout.setOnClickListener(new PayCloseListener(this));
        pay60Button.setOnClickListener(new Pay60Listener(this));
        pay80Button.setOnClickListener(new Pay80Listener(this));
    }
    static {
        DEFAULT_CODE =0;
    }


}
