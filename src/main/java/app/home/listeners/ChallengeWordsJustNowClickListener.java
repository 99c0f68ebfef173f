/*
 * Opens the words-just-now challenge home screen when the attached view is tapped, using the
 * owning fragment's activity as the launch context and starting it through the fragment.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.ChallengeFragment;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

public class ChallengeWordsJustNowClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;

    public ChallengeWordsJustNowClickListener(ChallengeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WJNHomeActivity.class);
        fragment.startActivity(intent);
    }
}
