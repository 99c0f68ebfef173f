/*
 * Opens a new PersonalActivity for one row of the adapter's list, passing that row's user id,
 * image, nickname and VIP time as intent extras.
 */
package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class AdapterItemClickListener implements View.OnClickListener {
	public final PersonalActivity.MyAdapter adapter;
	public final int position;

	public AdapterItemClickListener(PersonalActivity.MyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 显示新的界面
		Intent intent = new Intent(adapter.activity, PersonalActivity.class);
		// position is fixed when the listener is built, so it must still index the same row of
		// adapter.items at click time; all four extras are strings.
		intent.putExtra("userid", String.valueOf(adapter.items.get(position).userId));
		intent.putExtra("headimageurl", String.valueOf(adapter.items.get(position).image));
		intent.putExtra("nickname", String.valueOf(adapter.items.get(position).nickname));
		intent.putExtra("viptime", String.valueOf(adapter.items.get(position).vipTime));
		adapter.activity.startActivity(intent);
	}
}
