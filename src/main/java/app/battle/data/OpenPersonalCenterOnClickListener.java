package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

/**
 * Behaves like OpenPersonalCenterListener: opens PersonalCenterActivity with no extras, and only
 * when isSelf is set.
 */
public class OpenPersonalCenterOnClickListener implements View.OnClickListener {
	public final PersonalActivity activity;

	public OpenPersonalCenterOnClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 不是自己的 不处理点击事件
		if (!activity.isSelf) {
			return;
		}
		Intent intent = new Intent(activity, PersonalCenterActivity.class);
		activity.startActivity(intent);
	}
}
