/*
 * Asks PersonalCenterActivity to redraw its VIP info when a ResultCallback reports done; errors
 * are dropped, so the old info stays shown.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;

import app.core.ResultCallback;

public class PersonalCenterRefreshCallback implements ResultCallback {
    private final PersonalCenterActivity activity;
    public PersonalCenterRefreshCallback(PersonalCenterActivity act){this.activity=act;}
    @Override public void onDone(){ activity.updateVipInfo(); }
    @Override public void onError(int i,String s){}
}
