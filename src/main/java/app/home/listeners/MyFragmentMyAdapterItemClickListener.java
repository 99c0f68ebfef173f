/*
 * Opens a user's personal page when a row of the personal page's list is tapped. It sends that
 * row's user id, avatar image, nickname and VIP time, each converted with String.valueOf, as
 * string extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.MyFragment;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class MyFragmentMyAdapterItemClickListener implements View.OnClickListener {
    /**
     * position is fixed when the listener is made, but the row is looked up in adapter.items only
     * at click time, so the list must still have an entry at that index then.
     */
    public final MyFragment.MyAdapter adapter; public final int position;
    public MyFragmentMyAdapterItemClickListener(MyFragment.MyAdapter adapter, int pos) {
        this.adapter = adapter; this.position = pos;
    }
    @Override public void onClick(View view) {
        Intent intent = new Intent(adapter.outer.getActivity(), PersonalActivity.class);
        intent.putExtra("userid", String.valueOf(adapter.items.get(position).userId));
        intent.putExtra("headimageurl", String.valueOf(adapter.items.get(position).image));
        intent.putExtra("nickname", String.valueOf(adapter.items.get(position).nickname));
        intent.putExtra("viptime", String.valueOf(adapter.items.get(position).vipTime));
        adapter.outer.startActivity(intent);
    }
}
