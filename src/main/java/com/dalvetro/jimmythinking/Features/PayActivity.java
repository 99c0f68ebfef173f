/*
 * Payment screen with two pay buttons, given Pay60Listener and Pay80Listener with this activity,
 * and a close layout. createOrder requests a WeChat pay order for the user and a fee from the
 * server's pay.php, copies the returned fields into a PayReq and sends it through wxApi, which
 * onCreate must have created first. A malformed reply or a network error ends in a short Toast,
 * and no payment is started.
 */
package com.dalvetro.jimmythinking.Features;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpManagerImpl;

public class PayActivity extends BaseActivity {
    public Button pay60Button,pay80Button;
    public RelativeLayout closeLayout;
    /**
     * Blank final set to 0 in the static block at the end of the class.
     */
    public static final int DEFAULT_CODE;
    public IWXAPI wxApi;

    /**
     * The fee goes into the query string unchanged after userid, giving
     * ".../wechat/pay.php?userid=<id>&fee=<fee>"; the request is sent through xUtils' default HTTP
     * manager rather than NetUtil.createHttpCall.
     */
    public void createOrder(String fee) {
        Context appContext = MyApplication.appContext;
        String orderInfoUrl = NetUtil.newUrlBuilder(NetUtil.buildBaseUri("https", "service.example", "wechat", "pay.php").toString(), "?userid=").append(WebAccess.userId).append("&fee=").append(fee).toString();
        Logger.logInfo("ADGN", "获取订单的URL:" + orderInfoUrl);
        RequestParams httpRequest = new RequestParams(orderInfoUrl, null, null, null);
        HttpManager call = x.http();
        ((HttpManagerImpl) call).get(httpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelled) {

            }

            @Override
            public void onSuccess(String str) {
                NetUtil.logPair("微信订单信息:", str, "ADGN");
                try {
                    int i = PayActivity.DEFAULT_CODE;
                    org.json.JSONObject json = new org.json.JSONObject(str);
                    PayReq request = new PayReq();//PayReq类是微信SDK自带的
                    // JSONObject.getString throws JSONException when any of these seven fields is
                    // missing, which skips sendReq and shows the error Toast instead.
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    // extData is a fixed string sent along with the order.
                    request.extData = "app data";//自定义数据

                    // sendReq hands the order to the WeChat app; this callback does not see the
                    // payment outcome.
                    wxApi.sendReq(request);//发起支付

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PayActivity.this, "订单信息有误，无法发起支付", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport failure shows one Toast, while cancellation and completion do
                // nothing.
                Toast.makeText(PayActivity.this, "订单获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // wxApi must exist before a pay button can reach createOrder, which dereferences it in the
        // success callback.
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
