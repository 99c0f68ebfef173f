/*
 * Opens a user's personal page when a row in the ranking list is clicked. It reads that row's user
 * from the adapter's items at the position given when the listener was made, and starts the page
 * from the adapter's fragment.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.RankFragment;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

/**
 * 排行列表项点击监听器
 */
public class RankItemClickListener implements View.OnClickListener {
    private final RankFragment.MyAdapter adapter;
    private final int position;

    public RankItemClickListener(RankFragment.MyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.fragment.getActivity(), PersonalActivity.class);
        // The position is fixed at construction, so the item must still be at that index when
        // clicked. Each value goes through String.valueOf, so a null field arrives as the text
        // "null".
        i.putExtra("userid", String.valueOf(adapter.items.get(position).userId));
        i.putExtra("headimageurl", String.valueOf(adapter.items.get(position).avatarUrl));
        i.putExtra("nickname", String.valueOf(adapter.items.get(position).nickname));
        i.putExtra("viptime", String.valueOf(adapter.items.get(position).vipTime));
        adapter.fragment.startActivity(i);
    }
}
