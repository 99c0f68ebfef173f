/*
 * Close-button handler for the nickname screen; a click finishes the SetNicknameActivity given at
 * construction.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.SetNicknameActivity;

/**
 * 关闭的点击事件
 * 
 */
   public class NicknameCloseListener implements View.OnClickListener {
	   public final SetNicknameActivity activity;
   		public NicknameCloseListener(SetNicknameActivity activity){
   			this.activity=activity;
   		}
		@Override
		public void onClick(View v) {
			activity.finish();
		}
   	}
