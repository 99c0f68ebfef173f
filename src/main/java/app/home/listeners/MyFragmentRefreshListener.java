/*
 * When a refresh reports that it is done, reloads the avatar and nickname and updates the VIP view
 * and expiry text on the personal page; a refresh error changes nothing.
 */
package app.home.listeners;

import com.dalvetro.jimmythinking.HomeFragments.MyFragment;

import app.core.ResultCallback;

public class MyFragmentRefreshListener implements ResultCallback {

    public final MyFragment fragment;
    public MyFragmentRefreshListener(MyFragment fragment) { this.fragment = fragment; }

    @Override
    public void onDone() {
        fragment.loadHead();
        fragment.loadNickname();
        fragment.updateVipView();
        fragment.updateExpireText();
    }

    @Override
    public void onError(int what, String msg) { }
}
