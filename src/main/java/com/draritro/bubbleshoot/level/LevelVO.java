package com.draritro.bubbleshoot.level;

/**
 * One level's data; a click passes its levelNumber to the game scene.
 */
public class LevelVO {
	public int levelIndex;
	public int levelNumber;
	public boolean unlocked;
	public int stars;
	public int score;
}
