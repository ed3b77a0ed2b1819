package com.draritro.bubbleshoot.level;

/**
 * One level's data; a click passes its levelIndex to the game scene.
 */
public class LevelVO {
	public int levelIndex;
	public int id;
	public boolean locked;
	public int starCount;
	public int bestScore;
}
