package com.draritro.bubbleshoot.achieve;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

/**
 * Keeps the running total of bubbles cleared by shots that clear more than three, stored under
 * preference_dismiss_count.
 */
public class DismissAchieve {

	public static void addAchieveDismissBallCount(int count){
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		int total = sharePreferenceUtil.getInt("preference_dismiss_count", 0) + count;
		sharePreferenceUtil.saveInt("preference_dismiss_count", total);
		AchieveManager.checkDismissCount(total);
	}
}
