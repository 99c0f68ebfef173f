/*
 * Checks the typed nickname and sends it to the server. A click first checks the network, then
 * rejects empty text or any listed special character. It then issues a GET request, and
 * NicknameUpdateCallback handles the reply along with the submitted name.
 */
package app.nickname;

import android.net.Uri;
import android.view.View;

import app.core.Logger;
import app.core.WebAccess;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.Features.SetNicknameActivity;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * 设置的点击事件
 * 
 */
   public class NicknameSaveListener implements View.OnClickListener {
	public final SetNicknameActivity activity;
	   public NicknameSaveListener(SetNicknameActivity activity){
		   this.activity=activity;
	   }
	@Override
	public void onClick(View v) {
		if(!activity.isNetworkAvailable(activity)){
			SetNicknameActivity.showToast(activity, "网络连接出错");
			return;
		}
		String nickname = activity.nicknameEdit.getText().toString();
		Logger.logInfo("ADGN", "获取的昵称为: " + nickname);
		// Only the exact empty string is rejected here. A name made only of spaces passes, since a
		// space is not in the character class below.
		if ("".equals(nickname)) {
			SetNicknameActivity.showToast(activity, "昵称不能为空");
		} else if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
				.matcher(nickname).find()) {
			// find() succeeds if any one character of the class occurs anywhere, so "Tom!" is
			// refused while "Tom_1" passes.
			SetNicknameActivity.showToast(activity, "昵称不能包含特殊字符");
		} else {
			// 请求更新昵称
			JSONObject params = new JSONObject();
			// A JSONException only prints a trace, and the request is still sent with whatever
			// fields were set.
			try {
				params.put("code", "1006");
				params.put("userid", WebAccess.userId);
				params.put("nickname", nickname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
			Logger.logInfo("WebA",
					NetUtil.newBuilder("更新昵称访问的网址是")
							.append(uri.toString()).toString());
			RequestParams request = new RequestParams(null, null, null, null);
			HttpManager call = NetUtil.createHttpCall(uri, request);
			// The nickname is handed to the callback so it is at hand when the reply arrives.
			NicknameUpdateCallback callback = new NicknameUpdateCallback(activity, nickname);
			((HttpManagerImpl) call).get(request, callback);
		}
	}
}
