/*
 * Handles a tap on the like button of a profile page. It refuses a like of one's own profile and a
 * repeat like once liked is set. Otherwise it plays the animation and sends a GET like request,
 * and LikeResponseCallback handles the reply.
 */
package app.battle.data;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.core.WebAccess;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class LikeClickListener implements View.OnClickListener {

	public final PersonalActivity activity;

	public LikeClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isSelf) {
			activity.showToast("不能给自己点赞");
		} else {
			// liked is only read here, and the animation still plays on a repeat tap before the
			// refusal toast.
			if (activity.liked) {
				activity.likeButton.play();
				activity.showToast("只能点赞一次");
			} else {
				activity.likeButton.play();
				// 点赞请求
				String toId = activity.userId;
				JSONObject params = new JSONObject();
				// If a put throws, the trace is printed and the request is still sent with the
				// fields already set.
				try {
					params.put("code", "1021");
					params.put("fromid", WebAccess.getUserId());
					params.put("toid", toId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
				Log.d("uri", "1021:" + uri);
				Log.d("uri", "1021:fromid" + params.opt("fromid"));
				Log.d("uri", "1021:toid" + params.opt("toid"));
				RequestParams request = new RequestParams(null, null, null, null);
				HttpManager call = NetUtil.createHttpCall(uri, request);
				// The callback holds the activity so it can toast the result and reload the up
				// list.
				LikeResponseCallback callback = new LikeResponseCallback(activity);
				((HttpManagerImpl) call).get(request, callback);
			}
		}
	}

}
