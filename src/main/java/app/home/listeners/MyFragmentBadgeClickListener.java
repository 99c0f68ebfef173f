/*
 * Opens the achievements screen when the badge is tapped. It sends whether the fragment's created
 * flag is set as the string "true" or "false", plus the fragment's score converted with
 * String.valueOf, as string extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.MyFragment;
import com.dalvetro.jimmythinking.Personal.AchievementActivity;

public class MyFragmentBadgeClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MyFragmentBadgeClickListener(MyFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AchievementActivity.class);
        if (fragment.created) { intent.putExtra("isMe", "true"); }
        else { intent.putExtra("isMe","false"); }
        intent.putExtra("totalScore",String.valueOf(fragment.score));
        fragment.startActivity(intent);
    }
}
