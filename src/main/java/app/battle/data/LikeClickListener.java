package app.battle.data;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.core.WebAccess;

import common.util.NetUtil;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeClickListener implements View.OnClickListener {

	public final PersonalActivity activity;

	public LikeClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Own page: no request is ever sent. Already liked: the effect still plays, but only a
		// toast follows.
		if (activity.isMe) {
			activity.showToast("不能给自己点赞");
		} else {
			if (activity.hasLiked) {
				activity.likeEffect.play();
				activity.showToast("只能点赞一次");
			} else {
				activity.likeEffect.play();
				// 点赞请求
				String toId = activity.userId;
				// fromid is the signed-in user and toid the viewed user; a JSONException is
				// printed and the request still goes out.
				JSONObject params = new JSONObject();
				try {
					params.put("code", "1021");
					params.put("fromid", WebAccess.getUserId());
					params.put("toid", toId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Uri uri = NetUtil.buildUri(params, NetUtil.newUriBuilder("https", "service.example", "api", "api.php"), "param");
				Log.d("uri", "1021:" + uri);
				Log.d("uri", "1021:fromid" + params.opt("fromid"));
				Log.d("uri", "1021:toid" + params.opt("toid"));
				f.a.h.g request = new f.a.h.g(null, null, null, null);
				f.a.b_2 call = NetUtil.prepareRequest(uri, request);
				// The reply decides the toast; see LikeResponseCallback.
				LikeResponseCallback callback = new LikeResponseCallback(activity);
				((f.a.h.b_2) call).a(request, callback);
			}
		}
	}

}
