/*
 * Opens the payment screen when the attached view is tapped. Unlike several other personal page
 * listeners, it does not check the created flag.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.HomeFragments.MyFragment;

public class MyFragmentPayClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MyFragmentPayClickListener(MyFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
        fragment.startActivity(intent);
    }
}
