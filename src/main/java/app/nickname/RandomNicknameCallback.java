/*
 * Receives a random-nickname reply and writes the returned name into the nickname field. Success,
 * failure, cancel and finish are each logged under the WebA tag.
 */
package app.nickname;

import app.core.Logger;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.Features.SetNicknameActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class RandomNicknameCallback implements Callback.CommonCallback<String> {
	public final SetNicknameActivity activity;

	public RandomNicknameCallback(SetNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallbackThread) {
		Logger.logInfo("WebA", "随机昵称访问失败");
	}

	@Override
	public void onSuccess(String results) {
		NetUtil.logResponse(results, NetUtil.newBuilder("随机昵称访问成功"), "WebA");
		try {
			JSONObject resultObj = new JSONObject(results);
			// getString throws if "name" is missing, so such a reply only prints a trace and
			// leaves the field as it was.
			String name = resultObj.getString("name");
			activity.nicknameEdit.setText(name);
			// Moves the cursor to the end of the new text. For "Ann" it lands after the third
			// character.
			activity.nicknameEdit.setSelection(activity.nicknameEdit.getText().length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinished() {
		Logger.logInfo("WebA", "随机昵称访问结束");
	}

	@Override
	public void onCancelled(Callback.CancelledException cause) {
		Logger.logInfo("WebA", "随机昵称访问取消");
	}

}
