package com.draritro.bubbleshoot.achieve;

import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

/**
 * Marks achievements as reached. Each is stored under preference_a<id>: 0 not reached, 1 reached
 * and claimable, 2 claimed (see ScrollItem.processBtnById).
 * <pre>
 * id  coins  reached when
 *  1     5   a prop is loaded (FireLayer)
 *  2    10   a level ends with three stars (SuccessLayer)
 *  3    10   chapter 1 level 10 opens
 *  4    30   chapter 1 level 50 opens
 *  5    30   chapter 2 level 20 opens
 *  6    60   chapter 1 level 100 opens
 *  7    60   chapter 2 level 50 opens
 *  8     5   combo 3
 *  9     8   combo 4
 * 10    12   combo 6
 * 11    20   combo 8
 * 12     5   100 bubbles cleared in total, counting shots that clear more than three (DismissAchieve)
 * 13    10   500 bubbles
 * 14    20   1000 bubbles
 * 15    50   5000 bubbles
 * 16   500   50000 bubbles
 * </pre>
 */
public class AchieveManager {

	/**
	 * A stored 0 becomes 1; 1 and a claimed 2 stay as they are.
	 */
	public static void update(String key){
		SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication);
		if(sharePreferenceUtil.getInt(key, 0) == 0){
			sharePreferenceUtil.saveInt(key, 1);
		}
	}

	/**
	 * maxLevel is the level that has just opened in that chapter.
	 */
	public static void checkChapterAndLevel(int chapter, int maxLevel){
		if(chapter == 1){
			if(maxLevel >= 10){
				update("preference_a3");
			}
			if(maxLevel >= 50){
				update("preference_a4");
			}
			if(maxLevel >= 100){
				update("preference_a6");
			}
		}else if(chapter == 2){
			if(maxLevel >= 20){
				update("preference_a5");
			}
			if(maxLevel >= 50){
				update("preference_a7");
			}
		}
	}

	public static void checkCombo(int comboCount){
		if(comboCount >= 3){
			update("preference_a8");
		}
		if(comboCount >= 4){
			update("preference_a9");
		}
		if(comboCount >= 6){
			update("preference_a10");
		}
		if(comboCount >= 8){
			update("preference_a11");
		}
	}

	/**
	 * total is the running count kept by DismissAchieve.
	 */
	static void checkDismissCount(int total){
		if(total >= 100){
			update("preference_a12");
		}
		if(total >= 500){
			update("preference_a13");
		}
		if(total >= 1000){
			update("preference_a14");
		}
		if(total >= 5000){
			update("preference_a15");
		}
		if(total >= 50000){
			update("preference_a16");
		}
	}
}
