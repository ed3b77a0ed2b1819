/*
 * Holds the running score and combo state for destruction events. Its setters reset related
 * counters, and isCombo reports whether three or more bubbles have been counted since the last
 * reset.
 */
package com.draritro.bubbleshoot.game.core;

public class ScoreManager
{
	private int totalScore;
	private boolean startDestroy;
	private int destroyCount;
	private int comboCount;
	private boolean alreadyAddedCombo;
	private boolean lastDestroy;
	public boolean isLastDestory()
	{
		return lastDestroy;
	}
	/**
	 * Setting this flag always sets comboCount back to 1.
	 */
	public void setLastDestory(boolean lastDestory)
	{
		this.lastDestroy = lastDestory;
		this.comboCount=1;
	}
	public int getTotalScore()
	{
		return totalScore;
	}
	public void addScore(int score)
	{
		totalScore+=score;
	}
	public boolean isStartDestory()
	{
		return startDestroy;
	}
	public void setStartDestory(boolean startDestroy,int destroyCount)
	{
		this.startDestroy = startDestroy;
		this.destroyCount=destroyCount;
	}
	public int getComboCount()
	{
		return comboCount;
	}
	public void addCombo()
	{
		this.comboCount++;
	}
	public boolean isAlreadyAddedCombo()
	{
		return alreadyAddedCombo;
	}
	/**
	 * Also clears destroyCount, so isCombo is false until addDesCount brings it back to 3 or more.
	 */
	public void setAlreadyAddedCombo(boolean alreadyAddedCombo)
	{
		this.alreadyAddedCombo = alreadyAddedCombo;
		destroyCount=0;
	}
	public void addDesCount(int count)
	{
		destroyCount+=count;
	}
	/**
	 * Example: after setAlreadyAddedCombo, addDesCount(2) twice gives 4, so this returns true.
	 */
	public boolean isCombo()
	{
		return destroyCount>=3;
	}
}
