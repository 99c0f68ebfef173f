/*
 * Hands out one randomly chosen entry from each of four word lists: idioms, English words, terms
 * and poem lines. Each list is a JSON array string read from shared preferences through
 * SharedPrefsStrListUtil and cached in a field of a single shared instance. Every getter falls
 * back to a fixed placeholder string when parsing fails or the array is empty.
 */
package com.dalvetro.jimmythinking.Utils;

import android.content.Context;

import com.dalvetro.jimmythinking.Beans.EnglishBean;
import com.dalvetro.jimmythinking.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Date09Manager {
    private static Date09Manager manager;

    /**
     * Cached raw JSON text of each list; null until its getter first runs.
     */
    String chenyu;
    String english;
    String ciyu;
    String poem;
    /**
     * Taken from the application once, when the single instance is constructed.
     */
    Context context = MyApplication.getContext();

    private Date09Manager() {

    }

    /**
     * Created on the first call and reused afterwards, so the cached lists persist for the life of
     * the process.
     */
    public static Date09Manager getInstance() {
        if (manager == null) {
            manager = new Date09Manager();
        }
        return manager;
    }

    public String getChenyu() {
        String chenyuStr = "哈哈哈哈";
        // The cache is re-read whenever it is null or at most 100 characters long, so a short
        // stored list is fetched from preferences on every call. The built-in default array of ten
        // idioms is under that length and is therefore re-read each time.
        if (chenyu == null || chenyu.length() <= 100) {
            chenyu = SharedPrefsStrListUtil.getStringValue(context, "data_chenyu", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        LogUtils.i("ADGN", "获取成语:" + chenyu);
        try {
            JSONArray jsonArray = new JSONArray(chenyu);
            if(jsonArray.length() > 0){
                // The cast expects a string element; a JSONException leaves the placeholder in
                // place.
                chenyuStr = (String) jsonArray.get(RadomNunManager.randomNum(0,jsonArray.length()-1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chenyuStr;
    }

    public String getEnglishWord() {
        String englishWord = "哈哈哈哈";
        if (english == null || english.length() <= 100) {
            english = SharedPrefsStrListUtil.getStringValue(context, "data_english", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        LogUtils.i("ADGN", "获取单词:" + english);
        try {
            JSONArray jsonArray = new JSONArray(english);
            if(jsonArray.length() > 0){
                // optJSONObject gives null for an element that is not an object. With the default
                // array of plain strings, the placeholder word is returned.
                JSONObject wordObject = jsonArray.optJSONObject(RadomNunManager.randomNum(0,jsonArray.length()-1));
                if (wordObject != null) {
                    englishWord = wordObject.optString("word");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return englishWord;
    }

    public EnglishBean getEnglishBean() {
        EnglishBean bean = new EnglishBean();
        if (english == null || english.length() <= 100) {
            english = SharedPrefsStrListUtil.getStringValue(context, "data_english", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        LogUtils.i("ADGN", "获取单词:" + english);
        try {
            JSONArray jsonArray = new JSONArray(english);
            if(jsonArray.length() > 0){
                // Fills word, ch and voice from the chosen object; if no object is found the bean
                // comes back with its fields unset.
                JSONObject wordObject = jsonArray.optJSONObject(RadomNunManager.randomNum(0,jsonArray.length()-1));
                if (wordObject != null) {
                    final String word = wordObject.optString("word");
                    String ch = wordObject.optString("ch");
                    String voice = wordObject.optString("voice");
                    bean.setWord(word);
                    bean.setCh(ch);
                    bean.setVoice(voice);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getCiyu() {
        String ciyuStr = "哈哈哈哈";
        if (ciyu == null || ciyu.length() <= 100) {
            ciyu = SharedPrefsStrListUtil.getStringValue(context, "data_ciyu", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        LogUtils.i("ADGN", "获取单词:" + ciyu);
        try {
            JSONArray jsonArray = new JSONArray(ciyu);
            if(jsonArray.length() > 0){
                ciyuStr = (String) jsonArray.get(RadomNunManager.randomNum(0,jsonArray.length()-1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ciyuStr;
    }

    public String getPoem() {
        String poemStr = "哈哈哈哈";
        if (poem == null || poem.length() <= 100) {
            poem = SharedPrefsStrListUtil.getStringValue(context, "data_poem", "[\"万象更新\",\"抱头鼠窜\",\"鸡鸣狗盗\",\"千军万马\",\"亡羊补牢\",\"杯弓蛇影\",\"鹤立鸡群\",\"对牛弹琴\",\"如鱼得水\",\"鸟语花香\"]");
        }
        LogUtils.i("ADGN", "获取单词:" + poem);
        try {
            JSONArray jsonArray = new JSONArray(poem);
            if(jsonArray.length() > 0){
                poemStr = (String) jsonArray.get(RadomNunManager.randomNum(0,jsonArray.length()-1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("ADGN","获取到古诗:" + poemStr);
        // Keeps drawing until the line is 4 to 8 characters long, inclusive. Each redraw is a
        // recursive call that reuses the cached list, and each entry of the default array is 4
        // characters long, so any of them passes.
        while (poemStr.length() < 4 || poemStr.length() > 8){
            LogUtils.i("ADGN","当前不符合要求..." + poemStr);
            poemStr = getPoem();
        }
        return poemStr;
    }
}
