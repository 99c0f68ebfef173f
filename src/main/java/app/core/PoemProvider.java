/*
 * Returns a random short entry from a JSON string array kept in preferences, with a built-in list
 * used when the preference is absent. A lazily created shared instance caches the array text
 * between calls. It reloads the text from preferences whenever the cache is null or short.
 */
package app.core;

import android.content.Context;

import com.dalvetro.jimmythinking.MyApplication;

import app.net.NetUtil;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class PoemProvider {
    public Context context;
    public static PoemProvider instance;
    public String poemListJson;
    public String poemText, poemAuthor;

    public PoemProvider() {
        context = MyApplication.appContext;
    }

    public static PoemProvider getInstance() {
        if (instance == null) {
            instance = new PoemProvider();
        }
        return instance;
    }


    public String getPoem() {
        String poem = "哈哈哈哈";
        // The built-in list is 71 characters long. While it is what preferences hold, the reload
        // runs on every call, and only cached text over 100 characters is kept.
        if (poemListJson == null || poemListJson.length() <= 100) {
            poemListJson = AppUtils.getPrefString(context, "data_poem",
                    "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        NetUtil.appendAndLog(NetUtil.newBuilder("获取单词:"), poemListJson, "ADGN");
        JSONArray poemList;
        try {
            poemList = new JSONArray(poemListJson);
            if (poemList.length() > 0) {
                // Both bounds are inclusive, so for a 10-entry list the index runs from 0 to 9.
                int index = RandomUtil.randomInt(0, poemList.length() - 1);
                poem = (String) poemList.get(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetUtil.logPair("获取到古诗:", poem, "ADGN");
        // Only 4 to 8 character entries are returned; anything else retries with a new random
        // pick. When no entry fits, "哈哈哈哈" is returned.
        while (poem.length() < 4 || poem.length() > 8) {
            Logger.logInfo("ADGN", "当前不符合要求..." + poem);
            if (!hasFittingPoem()) {
                poem = "哈哈哈哈";
                break;
            }
            // The recursive call runs its own length check, so any value it returns is already 4
            // to 8 characters or the fallback. The fallback has 4 characters, which also ends the
            // loop when parsing failed above.
            poem = getPoem();
        }
        return poem;
    }

    /**
     * Scans the cached array for any entry of 4 to 8 characters. A parse failure counts as none.
     */
    private boolean hasFittingPoem() {
        try {
            JSONArray list = new JSONArray(poemListJson);
            for (int i = 0; i < list.length(); i++) {
                int len = list.getString(i).length();
                if (len >= 4 && len <= 8) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
