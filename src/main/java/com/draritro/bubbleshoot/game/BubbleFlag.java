/*
 * Marks cells of a 13 by 10 grid as 0 when untouched, 1 when added and -1 when removed; writes
 * ignore out-of-range points, and reads of them return -1.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;

public class BubbleFlag
{
	private int[][] grid;
	public BubbleFlag()
	{
		grid=new int[13][10];
	}
	public void addBubble(Point p){
		// 边界检验
		if(p.x<0||p.x>=13||p.y<0||p.y>=10){
			return ;
		}
		grid[p.x][p.y]=1;
	}
	public int get(Point p){
		if(p.x<0||p.x>=13||p.y<0||p.y>=10){
			return -1;
		}
		return grid[p.x][p.y];
	}
	public void remove(Point p){
		if(p.x<0||p.x>=13||p.y<0||p.y>=10){
			return ;
		}
		grid[p.x][p.y]=-1;
	}
}
