/*
 * Singleton SQLiteOpenHelper over a level database shipped in the app assets. On first
 * construction it copies bubble.sqlite into the app's database directory if the file is absent,
 * then opens it writable and keeps that handle for every query. The methods read and write rows of
 * leveltb keyed by chapter and level: listing a chapter's levels, finding its highest level,
 * reading best score and stars, updating them, and inserting a row for a newly opened level.
 * onCreate and onUpgrade are empty; the tables come from the copied file.
 */
package com.draritro.bubbleshoot.level;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * @description 关卡数据加载
 */
public class DBHelper extends SQLiteOpenHelper{
	
	private static DBHelper instance;
	private SQLiteDatabase database;
	private Context context;
	
	private DBHelper(Context context) {
		super(context, "bubble.sqlite", null, 1);
		this.context = context;
		// The copy must run before getWritableDatabase; otherwise the helper would create an empty
		// file first, and the exists check would then skip the copy.
		makeSureDbExist();
		database = getWritableDatabase();
	}

	/**
	 * The first call's Context is kept for the instance's lifetime, and later arguments are
	 * ignored.
	 */
	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}
	
	/**
	 * 确保数据库文件已存在
	 */
	private void makeSureDbExist()  {
		String name = "bubble.sqlite";
		File dbFile = context.getDatabasePath(name);
		// The database directory may not exist before the first open, and FileOutputStream needs
		// its parent directory.
		dbFile.getParentFile().mkdirs();
		
		// The copy happens only when the file is missing, so saved progress is never overwritten
		// by the asset.
		if (!dbFile.exists()) {
			try {
				// 复制文件
				InputStream is = context.getAssets().open(name);
				OutputStream os = new FileOutputStream(dbFile);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
				os.flush();
				os.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	/**
	 * 获取指定章节关卡，排好序的
	 * @param chapter
	 * @return
	 */
	public List<LevelVO> getLevelVOs(int chapter) {
		List<LevelVO> levelVOs = new ArrayList<LevelVO>();
		
		Cursor cursor = null;
		/* =================注意：此处按关卡排序========================= */
		String sql = "select * from leveltb where chapter = "+chapter+" order by level;";
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					LevelVO levelVO = new LevelVO();
					levelVO.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
					levelVO.bestScore = cursor.getInt(cursor.getColumnIndexOrThrow("bestscore"));
					levelVO.levelIndex = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
					int locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked"));
					// Only a stored 1 counts as locked; any other value is treated as unlocked.
					levelVO.locked = locked==1;
					
					levelVO.starCount = cursor.getInt(cursor.getColumnIndexOrThrow("starcount"));
					
					levelVOs.add(levelVO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return levelVOs;
	}
	
	/**
	 * 根据章节，获取该章节的最高关卡
	 * @param chapter
	 * @return
	 */
	public int getMaxLevelByChapter(int chapter) {
		int maxLevel = -1;
		Cursor cursor = null;
		// Sorting descending makes the first row the highest level, e.g. levels 1 to 16 give 16.
		String sql = "select * from leveltb where chapter = "+chapter+" order by  level desc;";
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				maxLevel = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		// A chapter with no rows, or a failed query, leaves -1 and throws here.
		if(maxLevel<0){
			throw new IllegalStateException("maxLevel < 0 !!!!!!请检查");
		}
		return maxLevel;
	}

	/**
	 * 根据章节和关卡，获取该关卡历史最好成绩
	 */
	public int getBestScoreByChapterAndLevel(int chapter, int level) {
		int bestScore = -1;
		Cursor cursor = null;
		String sql = "select * from leveltb where chapter = "+chapter+" and level = "+level;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				// If several rows match, the last one read wins; if none match, -1 is returned.
				while (cursor.moveToNext()) {
					bestScore = cursor.getInt(cursor.getColumnIndexOrThrow("bestscore"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.e("DBHelper", "bestScore:"+bestScore);
		return bestScore;
	}

	/**
	 * 保存新的星级以及当前历史最好成绩
	 */
	public void saveNewBestScoreAndStarForChapterAndLevel(int chapter, int level, int newBestScore, int currentStar) {
		ContentValues values = new ContentValues();
		values.put("bestscore", newBestScore);
		values.put("starcount", currentStar);
		// This only updates an existing row; if no row matches, nothing is written.
		database.update("leveltb", values, "chapter = "+chapter+" and level = "+ level, null);
	}

	/**
	 * 开启指定章节的新关卡
	 */
	public void openNewLevelOfChapter(int chapter, int level) {
		ContentValues values = new ContentValues();
		values.put("chapter", chapter);
		values.put("level", level);
		values.put("locked", 0);
		// Only chapter, level and locked are set; bestscore and starcount get whatever defaults
		// the table defines.
		database.insert("leveltb", null, values);
		Log.e("DBHelper", "===================="+"开启新关卡成功"+"====================");
	}

	/**
	 * 根据章节和关卡，获取该关卡的星级
	 */
	public int getStarCountByChapterAndLevel(int chapter, int level) {
		int starCount = -1;
		Cursor cursor = null;
		String sql = "select * from leveltb where chapter = "+chapter+"  and level = "+level;
		try {
			cursor = database.rawQuery(sql, null);
			if(cursor != null) {
				while(cursor.moveToNext()){
					starCount = cursor.getInt(cursor.getColumnIndexOrThrow("starcount"));				
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		// A level with no row leaves -1, so this assertion fails instead of returning it.
		Assert.assertTrue(starCount>=0);
		Log.e("DBHelper", "starCount = " + starCount);
		return starCount;
	}
}
