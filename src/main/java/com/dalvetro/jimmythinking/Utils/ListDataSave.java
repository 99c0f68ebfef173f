/*
 * Stores a typed list as a Gson JSON string in a named shared-preferences file and reads it back
 * as a list of the requested element class. One preferences handle and one editor are opened in
 * the constructor and reused by every call.
 */
package com.dalvetro.jimmythinking.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences preferences;
    /**
     * A single editor is reused, so each save commits through the same instance.
     */
    private SharedPreferences.Editor editor;
    public ListDataSave(Context mContext, String preName) {
        preferences = mContext.getSharedPreferences(preName, Context.MODE_PRIVATE);
        editor=preferences.edit();
    }
    /**
     * Uses the fixed file name ListDataSaveSP when the caller gives none.
     */
    public ListDataSave(Context mContext) {
        preferences = mContext.getSharedPreferences("ListDataSaveSP", Context.MODE_PRIVATE);
        editor=preferences.edit();
    }
    /**
     * 保存List<Bean>
     */
    public <T> void setDataList(String datakey,List<T> datalist){
        // A null or empty list writes nothing, so any list already saved under the key is left
        // unchanged.
        if(null==datalist||datalist.size()<=0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(datakey, strJson);
        editor.commit();
    }
    /**
     * 获取List<T>
     */
    public <T> List<T> getDataList(String datakey, Class<T> type){
        // A key that has never been saved yields a new empty ArrayList rather than null.
        List<T> datalist=new ArrayList<>();
        String strJson = preferences.getString(datakey, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // T is erased at runtime, so the caller names the element type for Gson.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, type).getType());
        return datalist;

    }
}
