/*
 * Confirmation screen with two buttons. Confirm saves "canUseMobile" as "true" and closes the
 * screen. Exit broadcasts "action.exit", finishes every activity held in
 * ActivityStackManager.activityStack, clears the stack and ends the process. This class does not
 * extend BaseActivity, so it is neither on that stack nor registered for the broadcast.
 */
package com.dalvetro.jimmythinking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.core.util.ActivityStackManager;
import app.util.AppUtils;

public class HwWebConfirmActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_web_confirm);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnExit = (Button) findViewById(R.id.btn_exit);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.saveStringList(HwWebConfirmActivity.this,"canUseMobile","true");
                finish();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Because this activity is not on the stack, it finishes itself here.
                finish();
                intent = new Intent();
                intent.setAction("action.exit");
                sendBroadcast(intent);
                if (ActivityStackManager.instance == null) {
                    ActivityStackManager.instance = new ActivityStackManager();
                }

                // The size is taken once before the loop. The code expects activityStack to exist
                // already, which any earlier BaseActivity onCreate ensures.
                int activityNumber = ActivityStackManager.activityStack.size();
                for (int i = 0; i < activityNumber; i++) {
                    if (ActivityStackManager.activityStack.get(i) != null) {
                        ActivityStackManager.activityStack.get(i).finish();
                    }

                }
                ActivityStackManager.activityStack.clear();
                // Ends the whole process after every activity has been told to finish.
                System.exit(0);
            }
        });
    }
}
