/*
 * Drives the home screen: it shows the user header, the four game tiles with personal records, and
 * today's rank. Profile values come from the "SharedPrefsStrList" preferences, while records and
 * rank come from two GET requests whose JSON replies fill text views and are saved through
 * AppUtils. onCreate binds every view before any show or load call, because those calls write into
 * the view fields. onResume re-reads the preferences each time the screen returns, acts on the
 * static refresh flags in MyApplication, and opens grade selection until a grade has been saved.
 */
package com.dalvetro.jimmythinking;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.home.MainCalculationClickListener;
import app.home.MainHomeClickListener;
import app.home.MainImageTestClickListener;
import app.home.MainInstantMemoryAltClickListener;
import app.home.MainInstantMemoryClickListener;
import app.home.MainLoginCallbackA;
import app.home.MainLoginCallbackB;
import app.home.MainPermissionCallback;
import app.home.MainPersonalAltClickListener;
import app.home.MainPersonalClickListener;
import app.home.MainRankClickListener;
import app.home.MainSetGradeClickListener;
import app.home.MainSudokuClickListener;
import app.home.MainSudokuHomeClickListener;
import app.home.MainWordsJustNowClickListener;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.model.RankStats;
import app.net.NetUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.dfqin.grantor.PermissionsUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpManagerImpl;

public class MainActivity extends BaseActivity {
   	public ImageView vipImage;
	public RelativeLayout sudokuLayout,instantMemoryLayout,calculationLayout,preWordLayout,allRankLayout;
	/**
	 * Set by updateVipState from VipUtil.isVipActive; it picks the badge image only when a non-"0"
	 * VipTime is stored.
	 */
	public boolean isVip = false;
	public Button sudokuBtn,instantMemoryBtn,personalBtn,calculationBtn;
	/**
	 * Created in onCreate after the first loadRecords call; onResume uses it to refetch user info,
	 * so it must be assigned before the first onResume.
	 */
	public WebAccess soundPlayer;
	public RelativeLayout userInfoLayout;
	public TextView nicknameText, gradeText, rankText, sudokuRecordText,flashRecordText,calcRecordText,preWordRecordText;
	public ImageView avatarImage;
	public AudioManager audioManager;

    public long lastClickTime = 0L;
	//展示获取排名
	public void loadDailyRank() {
		// Request code 1018 asks for page 1 of the daily ranking for the current WebAccess.userId;
		// a JSON failure is only logged and the request is still sent.
		JSONObject param = new JSONObject();
		try {
			param.put("code", "1018");
			param.put("userid", WebAccess.userId);
			param.put("page", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// NetUtil.buildRequestUri attaches the JSON object to the base URI under the query name
		// "param".
		Uri originalUri = NetUtil.buildRequestUri(param,NetUtil.buildBaseUri("https", "service.example",
                "api", "api.php"),"param");
		Log.d("uri", "uri1018:" + originalUri);
		// The same RequestParams object goes to createHttpCall and to get, so it carries the
		// request built from the URI.
		RequestParams rp = new RequestParams(null, null, null, null);
		HttpManager http = NetUtil.createHttpCall(originalUri, rp);
		((HttpManagerImpl) http).get(rp
				, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {

						try {
							Log.d("1018:", result.toString());
							JSONObject jb_result = new JSONObject(result);
							// optString yields "" when "order" is absent, and that value is shown
							// after the label like any other.
							String order = jb_result.optString("order");

							// "-1" means no rank yet today; for example order "12" shows "今日排名:
							// 12".
							rankText.setText("-1".equals(order) ? "今天还没有排名" : "今日排名: " + order );

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onCancelled(Callback.CancelledException cancelled) {

					}

					// Failures are ignored, so the rank text keeps whatever it showed before.
					@Override
					public void onError(Throwable throwable, boolean b) {

					}
				});
	}
	//进入app的展示信息加载
	public void loadRecords() {
		// Request code 1019 returns one sub-object per game: "flash", "calc", "sudoku" and "prev".
		JSONObject param = new JSONObject();
		try {
			param.put("code", "1019");
			param.put("userid", WebAccess.userId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Uri originalUri = NetUtil.buildRequestUri(param,NetUtil.buildBaseUri("https", "service.example",
						"api", "api.php"), "param");
		Log.d("uri", "uri1019:" + originalUri);
		RequestParams rp = new RequestParams(null, null, null, null);
		HttpManager http = NetUtil.createHttpCall(originalUri, rp);
		((HttpManagerImpl) http).get(rp
				, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {


						try {
							Log.d("1019:", result.toString());
							JSONObject jb_result = new JSONObject(result);
							JSONObject FlashObj = jb_result.optJSONObject("flash");
							JSONObject CalObj = jb_result.optJSONObject("calc");
							JSONObject SudokuObj = jb_result.optJSONObject("sudoku");
							JSONObject preWordObj = jb_result.optJSONObject("prev");

							String FlashTodayNum = FlashObj.optString("todayNum");
							String FlashTodayTop = FlashObj.optString("todayTop");
							String FlashTopScore = FlashObj.optString("topScore");
							String FlashTotalNum = FlashObj.optString("totalNum");
							// The flash game is score based, so topScore fills the third slot and
							// the time slot is null; the timed games below pass null for score and
							// topTime instead.
							RankStats bean = new RankStats(FlashTodayNum, FlashTodayTop, FlashTopScore, null, FlashTotalNum);

							String CalTodayNum = CalObj.optString("todayNum");
							String CalTodayTop = CalObj.optString("todayTop");
							String CalTopTime = CalObj.optString("topTime");
							String CalTotalNum = CalObj.optString("totalNum");
							RankStats CalBean = new RankStats(CalTodayNum, CalTodayTop,null, CalTopTime,  CalTotalNum);

							String SudokuTodayNum = SudokuObj.optString("todayNum");
							String SudokuTodayTop = SudokuObj.optString("todayTop");
							String SudokuTopTime = SudokuObj.optString("topTime");
							String SudokuTotalNum = SudokuObj.optString("totalNum");
							RankStats SudokuBean = new RankStats(SudokuTodayNum, SudokuTodayTop,null,  SudokuTopTime,  SudokuTotalNum);

							String PreWordTodayNum = preWordObj.optString("todayNum");
							String PreWordTodayTop = preWordObj.optString("todayTop");
							String PreWordTopTime = preWordObj.optString("topTime");
							String PreWordTotalNum = preWordObj.optString("totalNum");
							RankStats PreWordBean = new RankStats(PreWordTodayNum, PreWordTodayTop,null,  PreWordTopTime,  PreWordTotalNum);

							// Each game's stats are persisted under its own fixed key, so a later
							// save for the same game replaces the earlier one.
							AppUtils.saveHomeBean(MainActivity.this,bean,"flashBean");
							AppUtils.saveHomeBean(MainActivity.this,CalBean,"calcBean");
							AppUtils.saveHomeBean(MainActivity.this,SudokuBean,"sudokuBean");
							AppUtils.saveHomeBean(MainActivity.this,PreWordBean,"prevBean");

							//设置个人最高纪录
							String sudokuRecord = SudokuObj.optString("topTime");
							String calcRecord = CalObj.optString("topTime");
							String preWordRecord = preWordObj.optString("topTime");
							String flashRecord = FlashObj.optString("topScore");

							sudokuRecordText.setText("0".equals(sudokuRecord) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(sudokuRecord));
							calcRecordText.setText("0".equals(calcRecord) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(calcRecord));
							preWordRecordText.setText("0".equals(preWordRecord) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(preWordRecord));
							flashRecordText.setText("0".equals(flashRecord) ? "还没有纪录" : "最高纪录: " + flashRecord + "个");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onCancelled(Callback.CancelledException cancelled) {

					}

					// A failed request leaves the record texts unchanged and saves nothing.
					@Override
					public void onError(Throwable throwable, boolean b) {

					}
				});
		//进行一次排行界面的刷新
		loadDailyRank();
	}
	//设置年级文本
	public void showGrade() {
		// 显示年级
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"SharedPrefsStrList", MODE_PRIVATE);
		// The "GradeSave" preference holds a key such as "Grade3". The keys Grade0 to Grade6 and
		// Grade999 map to labels.
		String saveGrade = mSharedPreferences.getString("GradeSave", "");
		NetUtil.logPair("保存的年级是:", saveGrade, "GRADE");
		// Empty or the literal "null" shows the not-set label; a non-empty key outside the switch
		// leaves the text as it was.
		if (saveGrade != null && !"".equals(saveGrade)
				&& !"null".equals(saveGrade)) {
			switch (saveGrade) {
				case "Grade1":
					gradeText.setText("一年级");
					break;
				case "Grade2":
					gradeText.setText("二年级");
					break;
				case "Grade3":
					gradeText.setText("三年级");
					break;
				case "Grade4":
					gradeText.setText("四年级");
					break;
				case "Grade5":
					gradeText.setText("五年级");
					break;
				case "Grade6":
					gradeText.setText("六年级");
					break;
				case "Grade999":
					gradeText.setText("小学毕业");
					break;
				case "Grade0":
					gradeText.setText("幼儿园");
					break;
			}
		} else {
			gradeText.setText("未设置");
		}
	}
	//设置头像的方法
	public void showAvatar(){
		// 显示头像
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"SharedPrefsStrList", MODE_PRIVATE);
		// The stored "UserHeadUrl" value selects one of three paths: a remote URL, a named
		// built-in avatar, or the default drawable.
		String netHeadUrl = mSharedPreferences.getString("UserHeadUrl", "");
		int resId = R.drawable.head_default;
		Logger.logInfo("ADGN", "保存的头像:" + netHeadUrl);
		// The remote test runs first, so a URL that also contains "head" is still fetched over the
		// network.
		if (netHeadUrl.contains("http")) {
			try {
				//异步加载
				DrawableTypeRequest<String> request = Glide.with(this).load(netHeadUrl);
				request.bitmapTransform(new CropCircleTransformation(this));
				request.placeholder(R.drawable.head_default);
				request.error(R.drawable.head_default);
				request.diskCacheStrategy(DiskCacheStrategy.ALL);
				request.dontAnimate();
				// The remote image is decoded at 132 by 132 pixels, cropped to a circle, cached on
				// disk, and shows the default drawable while loading or on error.
				request.override(132, 132);
				request.into(avatarImage);
			} catch (Exception e) {
			}
		} else if (netHeadUrl.contains("boy") || netHeadUrl.contains("girl")
				|| netHeadUrl.contains("head")) {
			try {
				//根据名称获得资源
				resId = new AvatarResolver().getAvatarResId(netHeadUrl);
				DrawableTypeRequest<Integer> request = Glide.with(this).load(resId);
				request.bitmapTransform(new CropCircleTransformation(this));
				request.into(avatarImage);
			} catch (Exception e) {
			}
		} else {
			Logger.logInfo("ADGN", "设置默认头像");
			try {
				//设置默认头像
				DrawableTypeRequest<Integer> request = Glide.with(this).load(resId);
				request.bitmapTransform(new CropCircleTransformation(this));
				request.into(avatarImage);
			} catch (Exception e) {
			}
		}

	}
	//显示本地保存的昵称
	public void showNickname() {
        //显示昵称
        SharedPreferences mSharedPreferences = getSharedPreferences(
                "SharedPrefsStrList", MODE_PRIVATE);
        // The default applies only when the key is absent; a stored "" or the literal "null" falls
        // back to the same label below.
        String saveNickName = mSharedPreferences.getString("userNickName",
                "未设置昵称");
        if (saveNickName != null && !"".equals(saveNickName)
                && !"null".equals(saveNickName)) {
            nicknameText.setText(saveNickName);
        } else {
            nicknameText.setText("未设置昵称");
        }
	}
	//加载离线会员状态
	public void updateVipState() {
		isVip = VipUtil.isVipActive();
		// A VipTime of "0", which is also the default when none is stored, hides the badge and
		// greys the nickname even if isVip is true.
		if(AppUtils.getPrefString(MyApplication.appContext,"VipTime", "0").equals("0")){
			vipImage.setVisibility(View.GONE);
			nicknameText.setTextColor(getResources().getColor(R.color.text_aaaa));
		}else {
			vipImage.setVisibility(View.VISIBLE);
			// With a VipTime stored, isVip picks the active badge with gold nickname text, or the
			// inactive badge with grey text.
			if (isVip) {
				vipImage.setImageResource(R.drawable.vip_active_badge);
				nicknameText.setTextColor(getResources().getColor(R.color.color_BD9343));
			} else {
				vipImage.setImageResource(R.drawable.vip_inactive_badge);
				nicknameText.setTextColor(getResources().getColor(R.color.text_aaaa));
			}
		}
	}

	/**
	 * Held across calls so that showToast reuses one toast instead of creating a new one each
	 * time.
	 */
	public Toast currentToast;
	//复用同一个Toast显示文本
	public void showToast(String text) {
		// Reusing the toast makes a new message replace the text of the visible one rather than
		// queue behind it.
		if (currentToast == null) {
			currentToast = Toast.makeText(MainActivity.this, text,
					Toast.LENGTH_SHORT);
		} else {
			currentToast.setText(text);
		}
		currentToast.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// All views are looked up before any show or load call below, since those methods
		// dereference these fields.
		sudokuBtn = (Button) findViewById(R.id.main_btn_Sudoku);
		instantMemoryBtn = (Button) findViewById(R.id.main_btn_InstantMemory);
		personalBtn = (Button) findViewById(R.id.personalBtn);
		calculationBtn = (Button) findViewById(R.id.main_btn_Calculation15);
		Button testImageBtn = (Button) findViewById(R.id.main_btn_TestImage);
		Button spareBtn = (Button) findViewById(R.id.main_btn_PreWords);
		userInfoLayout = (RelativeLayout) findViewById(R.id.userInfoLayout);

		sudokuLayout = (RelativeLayout) findViewById(R.id.main_rl_Sudoku);
		instantMemoryLayout = (RelativeLayout) findViewById(R.id.main_rl_InstantMemory);
		calculationLayout = (RelativeLayout) findViewById(R.id.main_rl_Calculation15);
		preWordLayout = (RelativeLayout) findViewById(R.id.main_rl_PreWord);
		allRankLayout = (RelativeLayout) findViewById(R.id.main_rl_AllRank);

		avatarImage = (ImageView) findViewById(R.id.headImage);
		nicknameText = (TextView) findViewById(R.id.nicknameText);
		gradeText = (TextView) findViewById(R.id.gradeText);
		vipImage = (ImageView) findViewById(R.id.vipImage);

		sudokuRecordText=findViewById(R.id.sudokuRecordText);
		flashRecordText=findViewById(R.id.flashRecordText);
		calcRecordText=findViewById(R.id.calcRecordText);
		preWordRecordText=findViewById(R.id.preWordRecordText);
		rankText=findViewById(R.id.rankText);

		// Every listener gets this activity, so handlers can reach the public fields and methods
		// above.
		sudokuLayout.setOnClickListener(new MainSudokuHomeClickListener(this));
		instantMemoryLayout.setOnClickListener(new MainInstantMemoryClickListener(this));
		calculationLayout.setOnClickListener(new MainCalculationClickListener(this));
		preWordLayout.setOnClickListener(new MainWordsJustNowClickListener(this));
		allRankLayout.setOnClickListener(new MainRankClickListener(this));
		sudokuBtn.setOnClickListener(new MainSudokuClickListener(this));
		instantMemoryBtn.setOnClickListener(new MainInstantMemoryAltClickListener(this));
		personalBtn.setOnClickListener(new MainPersonalClickListener(this));
		calculationBtn.setOnClickListener(new MainHomeClickListener(this));
		testImageBtn.setOnClickListener(new MainImageTestClickListener(this));

		// Header fields are filled from preferences first, so the screen shows saved data before
		// any network reply.
		updateVipState();
        showAvatar();
        showNickname();
		showGrade();

		// Starts the records request and then the rank request; both replies arrive later through
		// their callbacks.
		loadRecords();

		soundPlayer = new WebAccess(this.getApplicationContext());

		SharedPreferences mSharedPreferences = getSharedPreferences(
				"SharedPrefsStrList", MODE_PRIVATE);
		String tempNickname = mSharedPreferences.getString("userNickName", "");

		// An empty stored nickname triggers a user info fetch handled by MainLoginCallbackA.
		if ("".equals(tempNickname)) {
			soundPlayer.fetchUserInfoWithCallback(new MainLoginCallbackA(this));
		}

        avatarImage.setOnClickListener(new MainPersonalAltClickListener(this));
        nicknameText.setOnClickListener(new MainSetGradeClickListener(this));
        userInfoLayout.setOnClickListener(new MainPersonalClickListener(this));

		//判断权限
		if (!PermissionsUtil.hasPermission(MainActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Missing storage permissions lead to a request shown with this tip text, and
			// MainPermissionCallback handles the result.
			PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo(
							"提示:",
							"吉米猫思维需要一些权限来保证正常使用",
							"取消",
							"打开权限");
			MainPermissionCallback permissionCallback = new MainPermissionCallback(this);
			String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE};
			if (PermissionsUtil.hasPermission(this, permissions)) {
				permissionCallback.permissionGranted(permissions);
			} else {
				//去获取权限
				PermissionsUtil.requestPermission(this, permissionCallback, permissions, false, tip);
			}
		} else {
			// Audio focus is requested only on this branch, so audioManager stays null when
			// permissions had to be requested.
			audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		}
		soundPlayer.fetchIdiomData();

		// Clears the exit flag in MyApplication once the home screen has been created.
		MyApplication.exitFlag = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The broadcast is sent before System.exit(0) because the exit ends the whole process,
		// including any other activity still open.
		Intent mIntent = new Intent();
		mIntent.setAction("action.exit");
		sendBroadcast(mIntent);

		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		//接受userid刷新需求
		Logger.logInfo("ADGN", NetUtil.newBuilder("updateUserInfo...").append(MyApplication.needRefreshUser).append("...").append(MyApplication.needRefreshOffline).toString());
		// needRefreshUser takes priority: it triggers a network refetch handled by
		// MainLoginCallbackB, and this method leaves that flag set. The offline flag is cleared
		// here once the local refresh is done.
		if (MyApplication.needRefreshUser || MyApplication.needRefreshOffline) {
			if(MyApplication.needRefreshUser) {
				soundPlayer.fetchUserInfoWithCallback(new MainLoginCallbackB(this));
			}else if(MyApplication.needRefreshOffline){
				Logger.logInfo("ADGN", "无网刷新...");
				updateVipState();
				showAvatar();
				showNickname();
				showGrade();
				MyApplication.needRefreshOffline = false;
			}else {
				Logger.logInfo("ADGN", "????????????????????????????????");
			}

		}
		// The flag is cleared before reloading, so one request to refresh records causes one
		// reload.
		if (MyApplication.needRefreshRecords) {
			MyApplication.needRefreshRecords = false;
			loadRecords();
		}
		//进行一次离线上线刷新
		updateVipState();
		// Together with updateVipState just above, the header is re-read from preferences on every
		// resume, after either refresh branch.
		showAvatar();
		showNickname();
		showGrade();
		//刷新今日排行界面
		loadDailyRank();

		// 首次进入时一定要设置年级
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"SharedPrefsStrList", MODE_PRIVATE);
		// An empty grade always opens SetGradeActivity. "Grade1" opens it only until
		// "haveSavedGrade" is "true", and any other saved grade passes through.
		String saveGrade = mSharedPreferences.getString("GradeSave", "");
		NetUtil.logPair("首页获取到的saveGrade:", saveGrade, "ADGN");
		if (saveGrade != null) {
			if ("".equals(saveGrade)) {
				startActivity(new Intent(this, SetGradeActivity.class));
				showToast("请先选择您的年级");
			}else if("Grade1".equals(saveGrade)) {
				String haveSaveGrade = mSharedPreferences.getString("haveSavedGrade", "");
				if (!"true".equals(haveSaveGrade)) {
					startActivity(new Intent(this, SetGradeActivity.class));
					showToast("请先选择您的年级");
				}
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
