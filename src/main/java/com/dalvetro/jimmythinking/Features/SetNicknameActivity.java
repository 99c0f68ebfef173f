/*
 * Shows the stored nickname in a field that can't be typed into directly, and hands clearing,
 * saving and closing to listener classes that receive this activity. onCreate fills the field from
 * "userNickName" in shared preferences. New text arrives through onActivityResult from an input
 * screen started with request code 66. showToast and isNetworkAvailable are helpers those
 * listeners can call.
 */
package com.dalvetro.jimmythinking.Features;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.Logger;
import app.nickname.NicknameCloseListener;
import app.nickname.NicknameSaveListener;
import app.nickname.SetNicknameClickListener;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class SetNicknameActivity extends BaseActivity {

    public EditText nicknameEdit;
    public RelativeLayout nicknameLayout;
    public RelativeLayout clearLayout;
    public Button confirmButton;
    public Toast toast;
    public long lastClickTime=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnickname);
        toast=Toast.makeText(SetNicknameActivity.this, "", Toast.LENGTH_SHORT);
        nicknameEdit=(EditText)findViewById(R.id.nickname_edit_text);
        clearLayout=(RelativeLayout)findViewById(R.id.nickname_clear);
        confirmButton=(Button)findViewById(R.id.nickname_save);
        nicknameLayout=(RelativeLayout)findViewById(R.id.nickname_edit);
        nicknameLayout.setOnClickListener(new NicknameCloseListener(SetNicknameActivity.this));
        SharedPreferences shared = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        // A missing key gives the placeholder directly; an empty string or the literal "null" is
        // turned into the same placeholder below, with the cursor after the last character in
        // either case.
        String userNickName=shared.getString("userNickName","未设置昵称");
        if(userNickName==null|| "".equals(userNickName) || "null".equals(userNickName) ){
            nicknameEdit.setText("未设置昵称");
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }else{
            nicknameEdit.setText(userNickName);
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
        // Not clickable and not focusable by touch, so touching the field opens no keyboard; its
        // text is set from code such as onActivityResult.
        nicknameEdit.setClickable(false);
        nicknameEdit.setFocusableInTouchMode(false);

        clearLayout.setOnClickListener(new SetNicknameClickListener(this));
        confirmButton.setOnClickListener(new NicknameSaveListener(SetNicknameActivity.this));
    }

    /**
     * Reuses the activity's single Toast, so a new message replaces the one on screen instead of
     * queueing; onCreate must have run first, or toast is null.
     */
    public static void showToast(SetNicknameActivity activity,String content){
        activity.toast.setText(content);
        activity.toast.show();
    }

    /**
     * Returns true only when a ConnectivityManager exists, there is an active network and it
     * reports isAvailable; every other case returns false.
     */
    public boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return false;
        else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) return false;
            if (info.isAvailable()) return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored whatever their request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 66) {
                Logger.logInfo("ADGN","输入法回来的数据是:" + data.toString() + " | " + data.getStringExtra("com.toycloud.watchinput") + " || " + data.getStringExtra("com.toycloud.watchinput") + " ||| " + data.getStringExtra("extra_client_edit_text") + " |||| " +data.getStringExtra("result_extra_ime_output_text"));
                // Concatenating with "" turns a missing extra into the text "null".
                nicknameEdit.setText("" + data.getStringExtra("result_extra_ime_output_text"));
            } else if (requestCode != 77) {
                NetUtil.logInt("输入法code不是我的66而是:",requestCode,"ADGN");
            }
        }
    }

    /**
     * This override and onResume only call through to BaseActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
