/*
 * Handles the string response of a login request for the xUtils callback and logs each outcome. On
 * success it parses the JSON body and stores its noVipNum and vipNum values. When result is "1" it
 * also records the server time, clears the saved webPrice, asks the shared WebAccess to fetch user
 * info and saves a discount of 0. Errors and cancellations are only logged.
 */
package app.core;

import app.net.NetUtil;
import app.util.AppUtils;
import org.xutils.common.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP响应处理器：LoginSync
 */
public class LoginSyncHandler implements Callback.CommonCallback<String> {
  /**
   * Shared WebAccess: its loaded flag is read and its fetchUserInfo is called after a login whose
   * result is "1".
   */
  public final WebAccess settings;

  public LoginSyncHandler(WebAccess settings) {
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
      // Milliseconds are divided by 1000 to give whole Unix seconds, e.g. 1700000000123 becomes
      // 1700000000. The catch stops any exception from formatting it from leaving onError.
      long nowSeconds = System.currentTimeMillis() / 1000;
      AppUtils.formatTimestampDate("" + nowSeconds);
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onSuccess(String strMsg) {
    String strUserName = "";
    String strServerTime = "";
    String strServerVersion = "";
    String strServerUrl = "";
    String strServerUpdate = "";
    String strVipTime = "";
    int linkDays = 0;
    StringBuilder tipInfo = NetUtil.newBuilder("登录访问成功");
    NetUtil.logResponse(strMsg, tipInfo, "WebA");
    // optString and optInt return "" and 0 for absent keys, so only a malformed body reaches the
    // catch. In that case the noVipNum and vipNum saves are skipped, every field keeps its empty
    // default, and the result check below fails.
    try {
      JSONObject rootObj = new JSONObject(strMsg);
      strUserName = rootObj.optString("result");
      strServerTime = rootObj.optString("time");
      strServerVersion = rootObj.optString("version");
      strServerUpdate = rootObj.optString("update");
      strServerUrl = rootObj.optString("url");
      strVipTime = rootObj.optString("vipTime");
      linkDays = rootObj.optInt("linkDays");

      AppUtils.saveStringList(AppUtils.getAppContext(), "noVipNum", rootObj.optString("noVipNum"));
      AppUtils.saveStringList(AppUtils.getAppContext(), "vipNum", rootObj.optString("vipNum"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Only a result of exactly "1" counts as a successful login. Anything else, including "", ends
    // the method after the parse.
    if (strUserName.equals("1")) {


      // strServerTime must hold a decimal number here. Long.parseLong throws NumberFormatException
      // for "" or for text, which ends onSuccess before any later step runs.
      Long timeStampServer = Long.parseLong(strServerTime);

      Logger.logInfo("TManager", "服务器上的Unix时间是:" + timeStampServer);//获取服务器上的Unix时间戳
      Logger.logInfo("TManager", "转换后服务器上的时间是:" + AppUtils.formatTimestampDate(timeStampServer + ""));//根据时间戳，转换为时间

      //保存webPrice访问入口



      AppUtils.saveStringList(WebAccess.appContext, "webPrice", "");
      WebAccess.unusedText = strServerTime;

      AppUtils.formatTimestampDate(strServerTime);
      if (settings.loaded) {
        Logger.logInfo("ADGN", "新安装要获取课程数据");
        // Both branches request user info; settings.loaded only selects which log line is written.
        settings.fetchUserInfo();
      } else {
        Logger.logInfo("ADGN", "不是,新安装,进入下个页面");
        settings.fetchUserInfo();//获取用户信息
      }

      try {
        Logger.logInfo("WebA", "登录访问成功,开始Gps");
      } catch (Exception e) {
        NetUtil.logException(e, NetUtil.newBuilder("上传Gps出错"), "WebA");
      }
      AppUtils.saveStringList(WebAccess.appContext, "AntDiscount", 0 + "");//保存折扣

    }

  }
}
