/*
 * Lets the user pick one of eight levels (kindergarten, grades one to six, or primary graduate),
 * saves the choice locally, sends it to the server and closes the screen. onCreate binds the eight
 * row layouts and the label, paints every row plain and then highlights the row that matches the
 * stored value. One onClick handles all eight rows by view id: it saves a "GradeN" string under
 * gradePrefKey, uploads a numeric code through uploadGrade, repaints the rows and finishes.
 * Opening the screen also stores a "haveSavedGrade" flag and sets
 * MyApplication.needRefreshOffline.
 */
package com.dalvetro.jimmythinking;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.SetGradeBackClickListener;
import app.core.Logger;
import app.core.WebAccess;

import app.util.AppUtils;
import app.net.NetUtil;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpManagerImpl;

/**
 * The activity is its own click listener, so the eight grade rows share one handler that branches
 * on the clicked view's id; the back row has its own SetGradeBackClickListener.
 */
public class SetGradeActivity extends BaseActivity implements View.OnClickListener {
    // 返回按钮
    public RelativeLayout backLayout;

    // 当前年级文本
    public TextView difficultyText;
    // 幼儿园
    public RelativeLayout kindergartenLayout;
    // 一年级
    public RelativeLayout firstGradeLayout;
    // 二年级
    public RelativeLayout secondGradeLayout;
    // 三年级
    public RelativeLayout thirdGradeLayout;
    // 四年级
    public RelativeLayout fourthGradeLayout;
    // 五年级
    public RelativeLayout fifthGradeLayout;
    // 六年级
    public RelativeLayout sixthGradeLayout;
    // 小学毕业
    public RelativeLayout graduateLayout;

    // 保存当前年级的键值
    public String gradePrefKey = "GradeSave";

    // 提示
    public Toast toast;

    /**
     * The reset must come before the highlight, because highlightSavedGrade only sets the
     * background of the matching row; the reset is what gives every other row the plain grade_bg.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, which return null
        // until then; the later methods use these fields without null checks.
        setContentView(R.layout.activity_set_grade);
        // 返回按钮
        backLayout = (RelativeLayout) findViewById(R.id.set_grade_back_finish);
        // 当前年级文本
        difficultyText = (TextView) findViewById(R.id.grade);
        // 幼儿园
        kindergartenLayout = (RelativeLayout) findViewById(R.id.set_grade_kingertgarter);
        // 一年级
        firstGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_1);
        // 二年级
        secondGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_2);
        // 三年级
        thirdGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_3);
        // 四年级
        fourthGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_4);
        // 五年级
        fifthGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_5);
        // 六年级
        sixthGradeLayout = (RelativeLayout) findViewById(R.id.set_grade_6);
        // 小学毕业
        graduateLayout = (RelativeLayout) findViewById(R.id.set_grade_graduate);

        // 重置背景
        resetGradeBackgrounds();
        // 高亮
        highlightSavedGrade();

        // 设置返回点击
        backLayout.setOnClickListener(new SetGradeBackClickListener(this));

        // 设置幼儿园点击
        kindergartenLayout.setOnClickListener(this);
        // 设置一年级点击
        firstGradeLayout.setOnClickListener(this);
        // 设置二年级点击
        secondGradeLayout.setOnClickListener(this);
        // 设置三年级点击
        thirdGradeLayout.setOnClickListener(this);
        // 设置四年级点击
        fourthGradeLayout.setOnClickListener(this);
        // 设置五年级点击
        fifthGradeLayout.setOnClickListener(this);
        // 设置六年级点击
        sixthGradeLayout.setOnClickListener(this);
        // 设置小学毕业点击
        graduateLayout.setOnClickListener(this);

        // 添加是否进过该界面的标记
        AppUtils.saveStringList(this, "haveSavedGrade", "true");

        // 设置标记需要重新加载离线
        MyApplication.needRefreshOffline = true;
    }

    /**
     * The stored string and the uploaded code follow different numbering. Rows kindergarten to
     * grade six store "Grade0" to "Grade6" and send "0" to "6". The graduate row stores "Grade999"
     * but sends "7", so highlightSavedGrade and the server each read their own form.
     */
    @Override
    public void onClick(View v) {
        // An id outside these cases skips saving and uploading, but the code after the switch
        // still repaints and finishes.
        switch (v.getId()) {
            // Kindergarten is 0 both in storage ("Grade0") and in the upload.
            case R.id.set_grade_kingertgarter:
                // 保存幼儿园为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade0");
                // 上传该变化到服务器
                uploadGrade("0");
                break;
            case R.id.set_grade_1:
                // 保存一年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade1");
                // 上传该变化到服务器
                uploadGrade("1");
                break;
            case R.id.set_grade_2:
                // 保存两年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade2");
                // 上传该变化到服务器
                uploadGrade("2");
                break;
            case R.id.set_grade_3:
                // 保存三年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade3");
                // 上传该变化到服务器
                uploadGrade("3");
                break;
            case R.id.set_grade_4:
                // 保存四年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade4");
                // 上传该变化到服务器
                uploadGrade("4");
                break;
            case R.id.set_grade_5:
                // 保存五年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade5");
                // 上传该变化到服务器
                uploadGrade("5");
                break;
            case R.id.set_grade_6:
                // 保存六年级为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade6");
                // 上传该变化到服务器
                uploadGrade("6");
                break;
            // Graduate is stored as "Grade999", which highlightSavedGrade maps to its case 0,
            // while the server receives "7".
            case R.id.set_grade_graduate:
                // 保存小学毕业为当前年级标记
                AppUtils.saveStringList(this, gradePrefKey, "Grade999");
                // 上传该变化到服务器
                uploadGrade("7");
                break;
            default:
                break;

        }
        // 重置背景
        resetGradeBackgrounds();
        // 将当前点击的控件背景设为高亮
        v.setBackgroundResource(R.drawable.grade_select_bg);
        // 高亮显示当前选中的年级
        highlightSavedGrade();

        // 关闭当前界面
        finish();
    }

    /**
     * 上传该变化到服务器
     */
    public void uploadGrade(String grade) {
        // Builds the request body {code, userid, grade}. NetUtil.buildRequestUri attaches it to
        // the https base URI under the name "param". The request is then sent as a GET through
        // xUtils, whose outcome comes back only through the callback below, after onClick has
        // already finished the activity.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("code", "1008");
            // WebAccess.userId is read at call time. If it is null, org.json's put drops the
            // "userid" key, because putting a null value removes the name.
            paramsJson.put("userid", WebAccess.userId);
            paramsJson.put("grade", grade);
        } catch (JSONException e) {
            // put only throws for a null name or a non-finite number, and neither can occur with
            // these string values.
            e.printStackTrace();
        }
        // 获取网络请求Uri对象，并将参数添加到Uri对象中
        final Uri uri = NetUtil.buildRequestUri(paramsJson, NetUtil.buildBaseUri("https", "api.example", "api", "api.php"), "param");
        // 记录网络请求地址
        Logger.logInfo("WebA", NetUtil.newBuilder("网络设置年级的网址是").append(uri.toString()).toString());
        // 获取网络请求对象
        RequestParams request = new RequestParams(null, null, null, null);
        // 获取网络请求执行者
        HttpManager call = NetUtil.createHttpCall(uri, request);

        // 设置回调监听器
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Logs the raw response body before parsing, so a body that fails to parse is
                // still visible in the log.
                NetUtil.logPair("网络设置年级", s, "WebA");
                try {
                    JSONObject json = new JSONObject(s);
                    // optString gives "" rather than null when "result" is missing, so a response
                    // without that field counts as a failure below.
                    String result = json.optString("result");

                    // Only "1" counts as success and shows nothing; any other value, including "",
                    // shows the failure toast.
                    if (result != null && !"1".equals(result)) {
                        // The first failure creates the Toast and keeps it in the field; later
                        // failures only change its text and show it again.
                        if (toast == null) {
                            toast = Toast.makeText(SetGradeActivity.this, "设置年级失败", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("设置年级失败");
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed, and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable reason, boolean isCallbacksCalled) {
                // A network error is only logged, so the user gets no message, and the grade
                // already saved in onClick stays as it is.
                Logger.logInfo("WebA", NetUtil.newBuilder("网络设置年级失败:").append(reason.toString()).toString());
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so this logs the end of
                // every request.
                Logger.logInfo("WebA", "网络设置年级结束");
            }

            @Override
            public void onCancelled(Callback.CancelledException error) {
                Logger.logInfo("WebA", "网络设置年级取消");
            }
        };
        // 获取网络请求执行者
        HttpManagerImpl httpExecutor = (HttpManagerImpl) call;
        // 执行网络请求
        httpExecutor.get(request, listener);
    }

    /**
     * 重置背景
     */
    public void resetGradeBackgrounds() {
        // 幼儿园
        kindergartenLayout.setBackgroundResource(R.drawable.grade_bg);
        // 一年级
        firstGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 二年级
        secondGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 三年级
        thirdGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 四年级
        fourthGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 五年级
        fifthGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 六年级
        sixthGradeLayout.setBackgroundResource(R.drawable.grade_bg);
        // 小学毕业
        graduateLayout.setBackgroundResource(R.drawable.grade_bg);

    }

    /**
     * 高亮显示当前选中的年级
     */
    public void highlightSavedGrade() {
        // 获取配置信息
        final SharedPreferences shared = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        // 获取年级所对应的值
        int grade = 0;
        // 根据从配置文件中获取的年级值，对grade进行设置
        String savedGrate = shared.getString(gradePrefKey, "Grade1");

        // A missing key falls back to "Grade1", so before any choice is saved the first-grade row
        // is shown as selected. An empty stored string skips both switches, so no row is
        // highlighted and the label is left unchanged.
        if (savedGrate != null && !"".equals(savedGrate)) {
            // Turns the stored string into a row index one above its number, for example "Grade3"
            // gives 4, which is the third-grade row. "Grade999" gives 0, the graduate row.
            switch (savedGrate) {
                case "Grade0":
                    grade = 1;
                    break;
                case "Grade1":
                    grade = 2;
                    break;
                case "Grade2":
                    grade = 3;
                    break;
                case "Grade3":
                    grade = 4;
                    break;
                case "Grade4":
                    grade = 5;
                    break;
                case "Grade5":
                    grade = 6;
                    break;
                case "Grade6":
                    grade = 7;
                    break;
                case "Grade999":
                    grade = 0;
                    break;
                default:
                    // 未知的值不高亮任何年级
                    grade = -1;
                    // -1 matches no case in the next switch, so an unknown value leaves every row
                    // plain and keeps the label's current text.
                    break;
            }

            // 对之前保存的年级进行设置背景状态
            switch (grade) {
                // Each case sets both the highlight background and the label text, so the two
                // always name the same level.
                case 0:
                    // 毕业
                    graduateLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 小学毕业");
                    break;
                case 1:
                    // 幼儿园
                    kindergartenLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 幼儿园");
                    break;

                case 2:
                    // 一年级
                    firstGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 一年级");
                    break;
                case 3:
                    // 二年级
                    secondGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 二年级");
                    break;
                case 4:
                    // 三年级
                    thirdGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 三年级");
                    break;
                case 5:
                    // 四年级
                    fourthGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 四年级");
                    break;
                case 6:
                    // 五年级
                    fifthGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 五年级");
                    break;
                case 7:
                    // 六年级
                    sixthGradeLayout.setBackgroundResource(R.drawable.grade_select_bg);
                    difficultyText.setText("当前难度: 六年级");
                    break;

                default:
                    break;

            }

        }

    }
}
