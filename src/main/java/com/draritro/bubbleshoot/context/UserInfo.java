/*
 * Keeps the player's coins, item counts and item switches in static fields shared across the game.
 * initUser fills the counts from the data file through UserOrm and the five switches from shared
 * preferences, so ConstantsUtil.gameApplication must already be set.
 */
package com.draritro.bubbleshoot.context;

import com.draritro.bubbleshoot.util.SharePreferenceUtil;

public class UserInfo {

	//用户信息
	public static int coins = 0;
	public static int boomBallCount = 0;
	public static int colorBallCount = 0;
	public static int fireBallCount = 0;
	public static int arrowCount = 0;
	public static int destroyRowCount = 0;
	public static int destroySameCount = 0;
	public static boolean saveEnabled = true;

	//道具状态
	public static boolean boomEnabled;
    public static boolean colorfulEnabled;
    public static boolean arrowEnabled;
    public static boolean destroyRowEnabled;
    public static boolean destroySameEnabled;
    
    public static void initUser(){
        UserOrm.loadUserInfo();
        SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.
                getInstance(ConstantsUtil.gameApplication);
        // Each switch defaults to false when its preference was never stored.
        UserInfo.boomEnabled = sharePreferenceUtil.getBoolean("preference_boom", false);
        UserInfo.colorfulEnabled = sharePreferenceUtil.getBoolean("preference_colorful", false);
        UserInfo.arrowEnabled = sharePreferenceUtil.getBoolean("preference_arrow", false);
        UserInfo.destroyRowEnabled = sharePreferenceUtil.getBoolean("preference_destoryRow", false);
        UserInfo.destroySameEnabled = sharePreferenceUtil.getBoolean("preference_destorySame", false);
    }
    public static int getCountByType(int id){
        switch (id) {
        case 1:
            return boomBallCount;
        case 2:
            return colorBallCount;
        case 3:
            return fireBallCount;
        case 4:
            return arrowCount;
        case 5:
            return destroyRowCount;
        case 6:
            return destroySameCount;
        }
        // Type ids 1–6 map to the six counts in field order; any other id gives -1.
        return -1;
    }
}
