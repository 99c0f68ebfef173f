/*
 * Click handler for one rank list row that opens PersonalActivity for the user at its fixed
 * position, passing that user's id, image, nickname and vipTime as string extras.
 */
package app.battle.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNRankActivity;

/**
 * 监听排行榜列表项的点击事件
 *
 */
public class RankItemClickListener implements View.OnClickListener {
    public final WJNRankActivity.MyAdapter adapter;
    /**
     * The index is fixed when the listener is created, but the item is read from adapter.items
     * only at click time.
     */
    public final int position;

    public RankItemClickListener(WJNRankActivity.MyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PersonalActivity.class);
        // String.valueOf turns a null field into the text "null" instead of failing.
        intent.putExtra("userid", String.valueOf(adapter.items.get(position).userId));
        intent.putExtra("headimageurl", String.valueOf(adapter.items.get(position).image));
        intent.putExtra("nickname", String.valueOf(adapter.items.get(position).nickname));
        intent.putExtra("viptime", String.valueOf(adapter.items.get(position).vipTime));
        v.getContext().startActivity(intent);
    }
}
