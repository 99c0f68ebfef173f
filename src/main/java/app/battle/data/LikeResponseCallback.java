/*
 * Reads the server's reply to a like request, parses the body as JSON and shows a toast chosen by
 * its result field. The error, finish and cancel hooks are empty, so a failed request changes
 * nothing on screen.
 */
package app.battle.data;

import android.util.Log;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class LikeResponseCallback implements Callback.CommonCallback<String> {
	public final PersonalActivity activity;

	public LikeResponseCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallbackThread) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onCancelled(Callback.CancelledException cause) {
	}

	@Override
	public void onSuccess(String content) {
		String results=(String)content;
		try {
			Log.d("results","2021"+results);
			JSONObject jData = new JSONObject(results);
			if(jData.has("result")){
				// String.valueOf lets both {"result":1} and {"result":"1"} match. Any other value,
				// a missing key or unparsable JSON leaves the screen unchanged.
				if(String.valueOf(jData.opt("result")).equals("1")){
					//点赞成功
					activity.showToast("点赞成功");
					activity.loadUpList();
				}else if(String.valueOf(jData.opt("result")).equals("0")){
					//已经点过赞了
					activity.showToast("已经点过赞了");
				}
			}
			
		} catch (Exception e) {
		}
	}
}
