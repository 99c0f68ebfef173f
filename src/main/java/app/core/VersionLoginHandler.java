/*
 * Handles the string response of a version-check login request. While parsing, it stores the
 * offered version, update and url, the appid when it is non-empty, and the noVipNum and vipNum
 * values. These are kept even when result is not "1". When result is "1" it also saves the
 * returned price and discount, records the server time and asks the shared WebAccess to fetch user
 * info. Errors and cancellations are logged.
 */
package app.core;

import app.net.NetUtil;
import app.util.AppUtils;
import org.xutils.common.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP响应处理器：VersionLogin
 */
public class VersionLoginHandler implements Callback.CommonCallback<String> {
  public final WebAccess settings;

  public VersionLoginHandler(WebAccess settings) {
    this.settings = settings;
  }

  @Override
  public void onFinished() {
    Logger.logInfo("WebA", "登录访问结束");
  }

  @Override
  public void onCancelled(Callback.CancelledException httpError) {
    Logger.logInfo("WebA", "登录访问取消");
  }

  @Override
  public void onError(Throwable throwable, boolean people) {
    Logger.logInfo("WebA", "登录访问失败");
    try {
      long nowSeconds = System.currentTimeMillis() / 1000;
      AppUtils.formatTimestampDate("" + nowSeconds);
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onSuccess(String strMsg) {
    String strUserName = "";
    String strServerTime = "";
    String strWebPrice = "";
    String strServerVersion = "";
    String strServerUrl = "";
    String strServerUpdate = "";
    // Starts as "0", but optString replaces it with "" when the key is missing. So a successful
    // response without discount saves "" as AntDiscount, not "0".
    String discount = "0";
    int linkDays = 0;
    StringBuilder tipInfo = NetUtil.newBuilder("登录访问成功");
    NetUtil.logResponse(strMsg, tipInfo, "WebA");
    try {
      JSONObject rootObj = new JSONObject(strMsg);
      strUserName = rootObj.optString("result");
      strWebPrice = rootObj.optString("price");

      strServerTime = rootObj.optString("time");
      discount = rootObj.optString("discount");
      strServerVersion = rootObj.optString("version");
      strServerUpdate = rootObj.optString("update");
      strServerUrl = rootObj.optString("url");

      // Written before the result check, so a response whose result is not "1" still updates the
      // saved version, update and url.
      AppUtils.saveStringList(WebAccess.appContext, "newVersion", strServerVersion);//保存新的可用版本号
      AppUtils.saveStringList(WebAccess.appContext, "newUpdate", strServerUpdate);
      AppUtils.saveStringList(WebAccess.appContext, "newUrl", strServerUrl);
      String appid_xf = rootObj.optString("appid");
      // optString returns "" for a missing key. A missing or empty appid leaves any earlier saved
      // appid_xf in place.
      if (!(appid_xf == null || "".equals(appid_xf))) {
        AppUtils.saveStringList(WebAccess.appContext, "appid_xf", appid_xf);

      }
      linkDays = rootObj.optInt("linkDays");

      AppUtils.saveStringList(AppUtils.getAppContext(), "noVipNum", rootObj.optString("noVipNum"));
      AppUtils.saveStringList(AppUtils.getAppContext(), "vipNum", rootObj.optString("vipNum"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (strUserName.equals("1")) {
      // Unlike the version fields, the price is stored only for a result of "1". The "" prefix
      // turns it into a plain string.
      AppUtils.saveStringList(WebAccess.appContext, "webPrice", "" + strWebPrice);//保存服务器返回的价格
      // strServerTime must be a decimal number; parseLong throws NumberFormatException for "" or
      // text, so the user-info request and the discount save would not happen.
      Long timeStampServer = Long.parseLong(strServerTime);

      Logger.logInfo("TManager", "服务器上的Unix时间是:" + timeStampServer);//获取服务器上的Unix时间戳
      Logger.logInfo("TManager", "转换后服务器上的时间是:" + AppUtils.formatTimestampDate(timeStampServer + ""));//根据时间戳，转换为时间
      WebAccess.unusedText = strServerTime;
      AppUtils.formatTimestampDate(strServerTime);
      Logger.logInfo("WebA", "登录访问成功,开始Version");
      settings.fetchUserInfo();//获取用户信息

      AppUtils.saveStringList(WebAccess.appContext, "AntDiscount", discount);//保存折扣
    }
  }
}
