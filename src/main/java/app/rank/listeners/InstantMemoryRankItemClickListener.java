/*
 * Opens a user's personal page when a row on the instant memory rank list is tapped. It sends that
 * row's user id, avatar, nickname and VIP time as string extras.
 */
package app.rank.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.RankViews.InstantMemoryRankActivity;

public class InstantMemoryRankItemClickListener implements View.OnClickListener {
    /**
     * position is captured at bind time, while the row is read from adapter.items when the click
     * happens.
     */
    public final InstantMemoryRankActivity.MyAdapter adapter; public final int position;
    public InstantMemoryRankItemClickListener(InstantMemoryRankActivity.MyAdapter adapter, int pos) {
        this.adapter = adapter; this.position = pos;
    }
    @Override public void onClick(View view) {
        // The tapped view's context both builds the intent and starts the screen, so the adapter's
        // owner is not used.
        Intent intent = new Intent(view.getContext(), PersonalActivity.class);
        intent.putExtra("userid", String.valueOf(adapter.items.get(position).userId));
        intent.putExtra("headimageurl", String.valueOf(adapter.items.get(position).image));
        intent.putExtra("nickname", String.valueOf(adapter.items.get(position).nickname));
        intent.putExtra("viptime", String.valueOf(adapter.items.get(position).vipTime));
        view.getContext().startActivity(intent);
    }
}
