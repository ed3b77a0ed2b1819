/*
 * Persists the player's coins and item counts in a properties file named data in the app's private
 * files directory. loadUserInfo first seeds that file from the bundled asset of the same name when
 * it does not exist, then parses seven integer keys into UserInfo. saveUserInfo overwrites the
 * file with the current UserInfo values under the same keys, so the key names in both methods must
 * stay identical.
 */
package com.draritro.bubbleshoot.context;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UserOrm {
    public static void loadUserInfo(){
        Context context = ConstantsUtil.gameApplication;
        // This is the same file that openFileInput and openFileOutput reach by the name data.
        File filePath = new File(context.getFilesDir(), "data");
        Log.e("UserOrm", "filePath:" + filePath);
        File parentDir = filePath.getParentFile(); //目录路径 
        parentDir.mkdirs();
        //如果在目录中不存在， 拷贝默认的配置文件 
        if(!filePath.exists()) {
            InputStream in = null; 
            FileOutputStream out = null; 
            try {
                in = context.getAssets().open("data"); 
                // 将load的文件保存到自己的目录 
                out = new FileOutputStream(filePath); 
                // Copies in 2048-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[2048]; 
                int len = 0;
                while((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len); 
                }
                out.flush(); 
                out.close(); 
                in.close();

            }
            catch(IOException e) { 
                e.printStackTrace(); 
                // A copy that failed part way is dropped, so the next start copies it again.
                filePath.delete();
            }
        }
		Properties properties = new Properties(); 
        // Each key must be present and hold an integer once trimmed; otherwise an unchecked
        // exception escapes this handler, while an unreadable file only logs and leaves UserInfo
        // unchanged.
        try(InputStream input = context.openFileInput("data")){
            properties.load(
                    input
                    );
            // Fields are assigned one by one, so a parse failure part way leaves earlier fields
            // updated and later ones at their old values.
            UserInfo.coins = Integer.parseInt(properties.getProperty("coins").trim());
            UserInfo.boomBallCount = Integer.parseInt(properties.getProperty("boomBallCount").trim());
            UserInfo.colorBallCount = Integer.parseInt(properties.getProperty("colorBallCount").trim());
            UserInfo.fireBallCount = Integer.parseInt(properties.getProperty("fireBallCount").trim());
            UserInfo.arrowCount = Integer.parseInt(properties.getProperty("arrowCount").trim());
            UserInfo.destroyRowCount = Integer.parseInt(properties.getProperty("destoryRowCount").trim());
            UserInfo.destroySameCount = Integer.parseInt(properties.getProperty("destorySameCount").trim());
		}catch(IOException e){
		    Log.e("UserOrm", "=================读取配置文件失败!!!=================");
		    e.printStackTrace();
		}
    }

	public static void saveUserInfo(){
		Properties properties = new Properties(); 
        // MODE_PRIVATE replaces the whole file, so every key loadUserInfo reads has to be written
        // here.
        try(FileOutputStream output = ConstantsUtil.gameApplication.openFileOutput("data", Context.MODE_PRIVATE)){
	
            properties.put("coins", String.valueOf(UserInfo.coins));
            properties.put("boomBallCount", String.valueOf(UserInfo.boomBallCount));
            properties.put("colorBallCount", String.valueOf(UserInfo.colorBallCount));
            properties.put("fireBallCount", String.valueOf(UserInfo.fireBallCount));
            properties.put("arrowCount", String.valueOf(UserInfo.arrowCount));
            properties.put("destoryRowCount", String.valueOf(UserInfo.destroyRowCount));
            properties.put("destorySameCount", String.valueOf(UserInfo.destroySameCount));
			properties.store(
					output, "");
	
        }catch(IOException e){
        	Log.e("UserOrm", "=================保存用户配置失败!!!=================");
            e.printStackTrace();
        }
	}
}
