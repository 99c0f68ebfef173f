/*
 * Opens the "more" menu screen from the personal page, but only after the fragment's created flag
 * is set; earlier taps return without starting anything.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.HomeFragments.MyFragment;

public class MyFragmentMenuMoreClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MyFragmentMenuMoreClickListener(MyFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        if (!fragment.created) { return; }
        Intent intent = new Intent(fragment.getActivity(), MenuMoreActivity.class);
        fragment.startActivity(intent);
    }
}
