/*
 * Test screen whose four buttons all write into one TextView. Two buttons show the foreground app
 * from AppUtils.getForegroundApp. One lists the distinct package names of running processes. One
 * asks the system to kill background processes for each of those packages, then shows which ones
 * no longer appear. Each click reads fresh state from ActivityManager, and only path is kept
 * between clicks.
 */
package com.dalvetro.jimmythinking;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.AppUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TestProcessActivity extends AppCompatActivity {

    public Button pathButton;
    public Button processesButton;
    public Button killButton;
    public Button refreshPathButton;
    public TextView resultText;
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_process);
        pathButton = (Button) findViewById(R.id.test_process_path_button);
        processesButton = (Button) findViewById(R.id.test_process_processes_button);
        killButton = (Button) findViewById(R.id.test_process_kill_button);
        refreshPathButton = (Button) findViewById(R.id.test_process_refresh_path_button);
        resultText = (TextView) findViewById(R.id.test_process_result_text);

        pathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is kept in path as well as shown; the refresh button below runs the
                // same two steps.
                path = AppUtils.getForegroundApp(TestProcessActivity.this);
                resultText.setText(path);
            }
        });

        processesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                // One process can list several packages, and one package can appear in several
                // processes. The HashSet counts each name once: two processes that both list one
                // package add a single entry. The size is printed before "..." and the set after
                // it.
                HashSet<String> strings = new HashSet<String>();
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    Collections.addAll(strings, info.pkgList);
                }
                resultText.setText(strings.size() + "..." + strings.toString());
            }
        });
        killButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                HashSet<String> strings = new HashSet<String>();
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    for (String pkg : info.pkgList) {
                        // A kill is requested for every package in turn, and each package is
                        // recorded whether or not the kill takes effect.
                        am.killBackgroundProcesses(pkg);
                        strings.add(pkg);
                    }
                }
                // The process list is read again after the kills, and any package still present is
                // removed from the set. For example, kill requests for A, B and C with A and C
                // still running leave [B], the packages that disappeared.
                runningAppProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    for (String pkg : info.pkgList) {
                        strings.remove(pkg);
                    }
                }
                resultText.setText(strings.toString());
            }
        });
        refreshPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the path button.
                path = AppUtils.getForegroundApp(TestProcessActivity.this);
                resultText.setText(path);
            }
        });
    }
}
