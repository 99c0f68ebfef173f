/*
 * Opens the instant memory challenge home screen when the attached view is tapped, using the
 * owning fragment's activity as the launch context and starting it through the fragment.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.ChallengeFragment;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;

public class ChallengeInstantMemoryClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;

    public ChallengeInstantMemoryClickListener(ChallengeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), InstantMemoryHomeActivity.class);
        fragment.startActivity(intent);
    }
}
