/*
 * Opens the calculation challenge home screen when the attached view is tapped, using the owning
 * fragment's activity as the launch context and starting it through the fragment.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.ChallengeFragment;

public class ChallengeCalculationClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;

    public ChallengeCalculationClickListener(ChallengeFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CalculationHomeActivity.class);
        fragment.startActivity(intent);
    }
}
