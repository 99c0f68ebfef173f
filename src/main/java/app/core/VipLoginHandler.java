/*
 * Handles the string response of a VIP login request and reports to a ResultCallback. onError
 * passes code 1 to the caller. onSuccess calls onDone as soon as a body arrives, before parsing,
 * so the caller learns only that the request returned. The body's noVipNum and vipNum values are
 * stored. When result is "1" the server time is recorded, user info is fetched through WebAccess
 * and regTime and vipTime are saved.
 */
package app.core;

import app.net.NetUtil;
import app.util.AppUtils;
import org.xutils.common.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP响应处理器：VipLogin
 */
public class VipLoginHandler implements Callback.CommonCallback<String> {
  public final WebAccess settings;
  /**
   * Receives onError(1, ...) on a failed request or onDone once a body arrives. It gets nothing on
   * cancellation and is not told whether result was "1".
   */
  public final ResultCallback callback;

  public VipLoginHandler(WebAccess settings, ResultCallback callback) {
    this.settings = settings;
    this.callback = callback;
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
    callback.onError(1, "网络失败");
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
    String strServerVersion = "";
    String strServerUrl = "";
    String strServerUpdate = "";
    String strVipTime = "";
    int linkDays = 0;
    StringBuilder tipInfo = NetUtil.newBuilder("登录访问成功");
    NetUtil.logResponse(strMsg, tipInfo, "WebA");
    // Runs before parsing, so onDone fires even for a malformed body or a result other than "1".
    callback.onDone();

    String firstUseTime = "";
    try {

      JSONObject rootObj = new JSONObject(strMsg);
      strUserName = rootObj.optString("result");
      strServerTime = rootObj.optString("time");
      strServerVersion = rootObj.optString("version");
      strServerUpdate = rootObj.optString("update");
      strServerUrl = rootObj.optString("url");
      strVipTime = rootObj.optString("vipTime");
      // regTime comes from this login body itself, whereas UserInfoHandler reads it from a nested
      // info object.
      firstUseTime = rootObj.optString("regTime");
      linkDays = rootObj.optInt("linkDays");

      AppUtils.saveStringList(AppUtils.getAppContext(), "noVipNum", rootObj.optString("noVipNum"));
      AppUtils.saveStringList(AppUtils.getAppContext(), "vipNum", rootObj.optString("vipNum"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (strUserName.equals("1")) {


      // strServerTime must be a decimal number; parseLong throws NumberFormatException otherwise,
      // and neither fetchUserInfo nor the time save below runs.
      Long timeStampServer = Long.parseLong(strServerTime);

      Logger.logInfo("TManager", "服务器上的Unix时间是:" + timeStampServer);//获取服务器上的Unix时间戳
      Logger.logInfo("TManager", "转换后服务器上的时间是:" + AppUtils.formatTimestampDate(timeStampServer + ""));//根据时间戳，转换为时间
      WebAccess.unusedText = strServerTime;
      AppUtils.formatTimestampDate(strServerTime);
      // Either branch requests user info; settings.loaded only selects the log message.
      if (settings.loaded) {
        Logger.logInfo("ADGN", "新安装要获取课程数据");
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
      // Runs after fetchUserInfo has been called. A missing regTime or vipTime key is saved as "".
      WebAccess.saveFirstUseAndVipTime(firstUseTime, strVipTime);//保存首次登陆时间

    }

  }
}
