/*
 * Hosts three tab fragments in one frame layout. It switches between them by hiding the current
 * fragment and showing or adding the target, so fragments are kept rather than recreated. onCreate
 * builds the list, swaps in any instances the FragmentManager restored under their class-name
 * tags, and shows the first. currentFragment records which fragment is visible. An "action.exit"
 * broadcast finishes the activity, the volume keys drive the music stream, and gaining window
 * focus sets a global ad flag after a short delay.
 */
package com.dalvetro.jimmythinking.HomeFragments;

import com.dalvetro.jimmythinking.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import app.home.listeners.HomeFlashTabClickListener;
import app.home.listeners.HomeSecondTabClickListener;
import app.home.listeners.HomeThirdTabScrollToTopListener;

import com.dalvetro.jimmythinking.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    public ImageView tabChallenge, tabRank, tabMy;
    /**
     * The order is fixed: index 0 is challenge, 1 is rank and 2 is my. onCreate may replace
     * entries with restored instances.
     */
    public List<Fragment> fragments;
    public AudioManager audioManager;
    /**
     * switchFragment hides this fragment before showing the target, so it must already be added;
     * onCreate sets it to the fragment it shows.
     */
    public Fragment currentFragment;

    /**
     * The tag is the class name, the same key onCreate uses to find restored fragments. If the
     * target is already current, it is hidden and then shown in the same transaction. commit only
     * schedules the transaction, but currentFragment changes at once.
     */
    public static void switchFragment(HomeActivity activity,Fragment targetFragment) {//隐藏/显示/添加Fragment三种方式缓存可切换的Fragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.hide(activity.currentFragment).add(R.id.home_frameLayout, targetFragment, targetFragment.getClass().getName()).commit();
            System.out.println("还没添加呢");
        } else {
            transaction.hide(activity.currentFragment).show(targetFragment).commit();
            System.out.println("添加了( ⊙o⊙ )哇");
        }
        activity.currentFragment = targetFragment;
    }

    /**
     * Sets all three icons to their unselected images; no selected image is set here.
     */
    public void updateTabIcons() {
        tabChallenge.setImageResource(R.drawable.flash_unselected);
        tabRank.setImageResource(R.drawable.rank_unselected);
        tabMy.setImageResource(R.drawable.my_unselected);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.exit");
        // The receiver is unregistered in onDestroy. Any broadcast with action "action.exit"
        // closes this activity.
        registerReceiver(exitReceiver, intentFilter);

        //沉浸模式效果
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        tabChallenge = (ImageView) findViewById(R.id.home_btn_challenge);
        tabRank = (ImageView) findViewById(R.id.home_btn_rank);
        tabMy = (ImageView) findViewById(R.id.home_btn_my);
        fragments = new ArrayList<>();
        Fragment fragment1 = new ChallengeFragment();
        Fragment fragment2 = new RankFragment();
        Fragment fragment3 = new MyFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        tabChallenge.setOnClickListener(new HomeFlashTabClickListener(this));
        tabRank.setOnClickListener(new HomeSecondTabClickListener(this));
        tabMy.setOnClickListener(new HomeThirdTabScrollToTopListener(this));
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // After a process restart, the FragmentManager recreates fragments itself. Looking them up
        // by class-name tag and replacing the new instances prevents adding duplicates on top of
        // the restored copies. Restored fragments are hidden first so that only index 0 ends up
        // visible.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = this.getSupportFragmentManager().findFragmentByTag(fragments.get(i).getClass().getName());
            if (restored != null) {
                fragments.set(i, restored);
                transaction.hide(restored);
            }
        }
        // Index 0 is either restored, and so already added and shown, or new and added here. The
        // other two stay unadded until switchFragment first targets them.
        if (fragments.get(0).isAdded()) {
            transaction.show(fragments.get(0));
        } else {
            transaction.add(R.id.home_frameLayout, fragments.get(0), fragments.get(0).getClass().getName());
        }
        transaction.commit();
        currentFragment = fragments.get(0);
    }

    /**
     * It is created at field initialisation, which runs before onCreate, so registerReceiver
     * always gets an instance.
     */
    public ExitReceiver exitReceiver = new ExitReceiver();
    public class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This calls finish() on the enclosing HomeActivity, because ExitReceiver is an inner
            // class.
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception is swallowed, including the IllegalArgumentException thrown when the
            // receiver is not registered.
            unregisterReceiver(exitReceiver);
        }catch (Exception e){

        }
    }

    public long lastTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys always adjust STREAM_MUSIC, show the system volume UI and return true,
        // so the default volume handling never sees them. All other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window gains focus, a Handler on the calling (UI) thread sets
            // MyApplication.adShown to true 100 ms later. Losing focus does nothing, and nothing
            // here sets the flag back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApplication.adShown = true;
                }
            }, 100);
        }
    }
}
