/*
 * Handles the string response of a user-info request. It parses the JSON body, reads the profile
 * fields from the nested info object and stores them through WebAccess, logging each outcome. The
 * saves run only when the body parses and info is an object. Otherwise the method logs the problem
 * and returns with nothing stored. Errors are logged together with the throwable's text.
 */
package app.core;

import app.net.NetUtil;
import org.xutils.common.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP响应处理器：UserInfo
 */
public class UserInfoHandler implements Callback.CommonCallback<String> {
  /**
   * Needed only for saveGrade, the one save made through an instance rather than a static
   * WebAccess method.
   */
  public final WebAccess settings;

  public UserInfoHandler(WebAccess settings) {
    this.settings = settings;
  }

  @Override
  public void onFinished() {
    Logger.logInfo("WebA", "用户信息访问结束");
  }

  @Override
  public void onCancelled(Callback.CancelledException httpError) {
    Logger.logInfo("WebA", "用户信息访问取消");
  }

  @Override
  public void onError(Throwable throwable, boolean people) {
    // throwable.toString() adds the exception's class and message to the failure log line.
    Logger.logInfo("WebA", NetUtil.newBuilder("用户信息访问失败:").append(throwable.toString()).toString());
  }

  @Override
  public void onSuccess(String strInfo) {
    String userName = "";//用户昵称
    String wechat = "";//微信号
    String headimgurl = "";//头像
    String phoneNo = "";//手机号
    String grade = "";//用户等级
    String userId = " ";//用户ID
    String firstUseTime = "";//首次登陆时间
    String vipTime = "";//VIP到期时间
    NetUtil.logPair("用户信息....成功", strInfo, "UUU");


    JSONObject subObj = null;
    try {
      JSONObject rootObj = new JSONObject(strInfo);
      // Requires "info" to be an object. optJSONObject gives null otherwise, and nothing is saved.
      subObj = rootObj.optJSONObject("info");
      if (subObj == null) {
        Logger.logInfo("ADGN", "1003用户信息出错: info missing");
        return;
      }
      // optString yields "" for any missing key. An info object that lacks some fields still
      // reaches the saves, with those values empty.
      userId = subObj.optString("userid");
      firstUseTime = subObj.optString("regTime");
      vipTime = subObj.optString("vipTime");

      userName = subObj.optString("nickname");
      headimgurl = subObj.optString("headimgurl");
      phoneNo = subObj.optString("phoneNo");
      wechat = subObj.optString("wechatid");
      grade = subObj.optString("grade");

    } catch (JSONException e) {

      Logger.logInfo("ADGN", NetUtil.newBuilder("1003用户信息出错:").append(e.toString()).toString());
      e.printStackTrace();
      return;
    }
    // The saves below run only after the response has been parsed.
    Logger.logInfo("WebA", NetUtil.concatBuilder("用户信息成功,开始保存用户信息", userId, "|||", firstUseTime, "|||")
      .append(vipTime).append("|||").append(headimgurl).append("|||").append(phoneNo).toString());
    // Values are stored as read. For example, an info object without vipTime saves an empty
    // vipTime next to the real regTime.
    WebAccess.saveFirstUseAndVipTime(firstUseTime, vipTime);//保存首次登陆时间
    WebAccess.saveUserInfo(userName, headimgurl, phoneNo);
    WebAccess.saveWechatId(wechat);
    settings.saveGrade(grade);//保存用户等级

  }
}
