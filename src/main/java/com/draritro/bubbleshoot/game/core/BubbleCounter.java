/*
 * Keeps one shared running count of bubbles, created on the first getInstance call; init sets it
 * back to zero.
 */
package com.draritro.bubbleshoot.game.core;

public class BubbleCounter
{
	public static BubbleCounter instance;
	private int count=0;
	private BubbleCounter(){}
	public static BubbleCounter getInstance()
	{
		if(instance==null)
			instance=new BubbleCounter();
		return instance;
	}
	public void add()
	{
		count++;
	}
	public int getTotalCount()
	{
		return count;
	}
	public void init()
	{
		count=0;
	}
}
