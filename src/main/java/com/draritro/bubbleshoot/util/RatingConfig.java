/*
 * Keeps the rating prompt's counters in SharePreferenceUtil storage: how many runs have been
 * counted, how many times the prompt was put off, and whether the user chose to rate. Missing keys
 * read as 0 or false.
 */
package com.draritro.bubbleshoot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 评分提示配置
 */

public class RatingConfig {

    SharedPreferences preferences;
    SharePreferenceUtil store;

    public RatingConfig(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        store = new SharePreferenceUtil(context);
    }


    public int getAppRunTimes() {
        return store.getInt("app_run_times", 0);
    }

    public int getRecommendDialogShowedTimes() {
        return store.getInt("recommend_dialog_showed_times", 0);
    }

    public boolean isHasRating() {
        return store.getBoolean("has_rating", false);
    }

    public void setHasRating() {
        store.saveBoolean("has_rating", true);
    }


    // 记录应用运行次数
    public void increateAppRunTimes() {
        // Reads the count and then writes it back one higher, so from a missing key the first call
        // stores 1.
        store.saveInt("app_run_times", getAppRunTimes() + 1);
    }

    //记录弹窗的显示次数
    public void increateRecommendDialogShowedTimes() {
        store.saveInt("recommend_dialog_showed_times", getRecommendDialogShowedTimes() + 1);
    }

}
