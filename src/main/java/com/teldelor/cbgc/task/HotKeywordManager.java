package com.teldelor.cbgc.task;

import android.content.Context;

import com.google.gson.Gson;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HotKeywordEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The search hot words: the one word the search boxes show and the list the search page offers.
 * Each fetch asks the server ("getHotWords") and keeps the answer in the preferences, so the last
 * words stay until a later fetch brings others.
 */
public class HotKeywordManager {

    private static HotKeywordEntity hotWords;

    public static void fetchHotWords(final Context context) {
        HttpUtils.getInstance().postRequest(context, "getHotWords", new HashMap(),
                new JsonResponseHandler2<HotKeywordEntity>(context) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString,
                                          HttpResponseEntity<HotKeywordEntity> response) {
                        super.onSuccess(statusCode, headers, responseString, response);
                        if (response != null && response.getStatus() == 0 && response.getObject() != null) {
                            hotWords = response.getObject();
                            PreferenceHelper.putString(context, context.getString(R.string.preference_hot_words),
                                    new Gson().toJson(hotWords));
                        }
                    }
                });
    }

    private static HotKeywordEntity getHotWords() {
        if (hotWords == null) {
            Context context = CGApplication.getInstance();
            String json = PreferenceHelper.getString(context, context.getString(R.string.preference_hot_words));
            if (!json.isEmpty()) {
                hotWords = new Gson().fromJson(json, HotKeywordEntity.class);
            }
        }
        return hotWords;
    }

    /**
     * null until a fetch has succeeded.
     */
    public static String getHotWord() {
        HotKeywordEntity entity = getHotWords();
        return entity == null ? null : entity.getWord();
    }

    /**
     * null until a fetch has succeeded.
     */
    public static List<HotKeywordEntity.KeyValue> getKeyValues() {
        HotKeywordEntity entity = getHotWords();
        return entity == null ? null : entity.getList();
    }
}
