/*
 * Shows one rule page chosen by the "rule" string extra of the launching intent, which picks a
 * rule image and a background drawable from the fields below. The background is set directly on
 * its view, the rule image is loaded through Glide with a RuleImageLoadListener, and the close
 * layout is handled by RuleBackClickListener.
 */
package com.dalvetro.jimmythinking;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.home.RuleBackClickListener;
import app.home.RuleImageLoadListener;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class RuleActivity extends BaseActivity {
	public RelativeLayout ruleLayout;
	public int ruleImageRes, ruleBgRes;
	public ImageView ruleImage, ruleBgImage;
	//规则
	public int sudokuRuleRes = R.drawable.rule_sudoku, insRuleRes = R.drawable.rule_ins, preWordRuleRes = R.drawable.rule_preword,
			flashRuleRes = R.drawable.rule_cal;
	// 记忆各模式与数独说明页的规则
	public int insNumRuleRes = R.drawable.rule_ins_num, insWordRuleRes = R.drawable.rule_ins_word,
			insChenyuRuleRes = R.drawable.rule_ins_chenyu, insPomeRuleRes = R.drawable.rule_ins_pome,
			sudokuRuleRuleRes = R.drawable.rule_sudoku_rule, sudokuOptRuleRes = R.drawable.rule_sudoku_opt;
	//背景
	public int sudokuBgRes = R.drawable.rule_bg_sudoku, insBgRes = R.drawable.rule_bg_ins, preWordBgRes = R.drawable.rule_bg_preword,
			calcBgRes = R.drawable.rule_bg_cal;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		String ruleType = getIntent().getStringExtra("rule");
		// The extra must be present, since switching on a null string throws NullPointerException.
		// A value with no case leaves both ids at their default 0. Several keys share a
		// background; for example, all four Ins pages use insBgRes.
		switch (ruleType) {
			case "Cal":
				// The "Cal" key takes its image from flashRuleRes, which holds the rule_cal
				// drawable.
				ruleImageRes = flashRuleRes;
				ruleBgRes = calcBgRes;
				break;
			case "insM":
				ruleImageRes = insRuleRes;
				ruleBgRes = insBgRes;
				break;
			case "sudoku":
				ruleImageRes = sudokuRuleRes;
				ruleBgRes = sudokuBgRes;
				break;
			case "preWord":
				ruleImageRes = preWordRuleRes;
				ruleBgRes = preWordBgRes;
				break;
			case "InsNum":
				ruleImageRes = insNumRuleRes;
				ruleBgRes = insBgRes;
				break;
			case "InsWord":
				ruleImageRes = insWordRuleRes;
				ruleBgRes = insBgRes;
				break;
			case "InsChenyu":
				ruleImageRes = insChenyuRuleRes;
				ruleBgRes = insBgRes;
				break;
			case "InsPome":
				ruleImageRes = insPomeRuleRes;
				ruleBgRes = insBgRes;
				break;
			case "SudokuRule":
				ruleImageRes = sudokuRuleRuleRes;
				ruleBgRes = sudokuBgRes;
				break;
			case "SudokuOpt":
				ruleImageRes = sudokuOptRuleRes;
				ruleBgRes = sudokuBgRes;
				break;
		}
		ruleLayout = (RelativeLayout) findViewById(R.id.closeLayout);
		ruleImage = (ImageView) findViewById(R.id.ruleImage);
		ruleLayout.setOnClickListener(new RuleBackClickListener(this));
		ruleBgImage = (ImageView) findViewById(R.id.ruleBgImage);//设置背景
		ruleBgImage.setBackgroundResource(ruleBgRes);
		DrawableTypeRequest<Integer> request = Glide.with(this).load(ruleImageRes);
		request.listener(new RuleImageLoadListener(this));
		request.into(ruleImage);
	}
}
