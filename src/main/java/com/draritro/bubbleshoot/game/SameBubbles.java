/*
 * Collects grid positions by breadth-first search over the six neighbours that GameMap reports.
 * The points vector is both the result and the queue, and index is the read cursor. getSameBubbles
 * gathers a same-type cluster starting from one bubble. getAroundPositions resets the state and
 * gathers every flagged position connected to a start point.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;

import java.util.Vector;

public class SameBubbles {
	public Vector<Point> points;
	private GameMap gameMap;
	private int index;

	public SameBubbles(GameMap gameMap) {
		this.gameMap = gameMap;
		points = new Vector<Point>();
		index = 0;
	}

	/**
	 * Continues from the current points and index without resetting them, and hands back the
	 * shared vector itself rather than a separate list.
	 */
	public Vector<Point> getSameBubbles(Bubble bubble) {
		add(bubble.gridPoint);
		addSameBubbles();
		// 如果泡泡数量少于3个,则清除掉这些泡泡
		if (points.size() < 3) {
			points.clear();
			return points;
		}
		return points;
	}

	/** 获得并添加所有相同类型泡泡的坐标 */
	public void addSameBubbles() {
		// Points before index have already been expanded, and the loop ends when no new point was
		// added.
		while (index < points.size()) {
			Point p = points.get(index++);
			Bubble currentBubble = gameMap.getBubble(p);
			Bubble[] bubbles = gameMap.getAroundBubbles(p);
			Point[] aroundPoints = gameMap.getAroundPoints(p.x, p.y);
			for (int i = 0; i < 6; i++) {
				Bubble b = bubbles[i];
				if (b != null && currentBubble.getType() == b.getType()) {
					add(aroundPoints[i]);
				}
			}
		}
	}

	/** 加入一个新的坐标 */
	public void add(Point point) {
		// Skipping known points keeps the search finite, since neighbouring positions list each
		// other.
		if (points.indexOf(point) == -1) {
			points.add(point);
		}
	}

	/** 如果存在指定坐标,则返回索引,否则,返回-1 */
	public int indexOf(Point point) {
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			if (p.equals(point)) {
				return i;
			}
		}
		return -1;
	}

	/** 加入多个坐标 */
	public void add(Vector<Point> v) {
		for (int i = 0; i < v.size(); i++) {
			add(v.elementAt(i));
		}
	}

	/** 给定一个泡泡的坐标,返回与之相连的所有泡泡坐标 */
	public Vector<Point> getAroundPositions(Point p) {
		points.clear();
		index = 0;
		add(p);
		addAroundPositions();
		return points;
	}

	/** 添加周边坐标 */
	public void addAroundPositions() {
		while (index < points.size()) {
			Point p = points.get(index++);
			Point[] pArounds = gameMap.getAroundPoints(p.x, p.y);
			for (int i = 0; i < 6; i++) {
				// Follows only positions whose entry in the map's bubble flag table equals 1.
				if (gameMap.getBubbleFlag().get(pArounds[i]) == 1) {
					add(pArounds[i]);
				}
			}
		}
	}
}
