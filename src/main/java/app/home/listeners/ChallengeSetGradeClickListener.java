/*
 * Opens the grade setting screen when the attached view is tapped, using the owning fragment's
 * activity as the launch context and starting it through the fragment itself.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.HomeFragments.ChallengeFragment;
import com.dalvetro.jimmythinking.SetGradeActivity;

public class ChallengeSetGradeClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;

    public ChallengeSetGradeClickListener(ChallengeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SetGradeActivity.class);
        fragment.startActivity(intent);
    }
}
