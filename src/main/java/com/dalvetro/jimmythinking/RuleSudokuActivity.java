/*
 * Shows a fixed rule layout; tapping its close area finishes the activity and returns to the
 * screen that started it.
 */
package com.dalvetro.jimmythinking;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class RuleSudokuActivity extends BaseActivity {

	public RelativeLayout closeLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rule_sudoku);

		closeLayout = (RelativeLayout)findViewById(R.id.closeLayout);

		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
