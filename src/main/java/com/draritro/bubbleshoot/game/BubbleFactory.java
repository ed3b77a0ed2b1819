/*
 * Lazily created singleton that counts bubbles of each plain colour (types 1 to 10) and makes the
 * next bubble to shoot. addBubble and remove keep typeCounts in step with the map.
 * createNextBubble draws among the colours whose count is positive; it falls back to the colours
 * in the map's bubble box, then to any random colour. init clears all state.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class BubbleFactory {
	private static BubbleFactory instance;
	/**
	 * remove only lowers these counts, and only init or clear drops an entry.
	 */
	private HashMap<Integer, Integer> typeCounts=new HashMap<Integer, Integer>();
	private List<Integer> availableTypes=new ArrayList<Integer>();
	private List<Bubble> candidates = new ArrayList<Bubble>();
	private BubbleFactory() {
	}
	public static BubbleFactory getInstance() {
		if(instance==null){
			instance=new BubbleFactory();
		}
		return instance;
	}
	/**
	 * This is reachable only through getInstance, so instance is this object.
	 */
	public void init(){
		instance.typeCounts.clear();
		instance.availableTypes.clear();
		instance.candidates.clear();
	}
	public void addBubble(int type){
		if(type==0){
			throw new IllegalStateException("type = 0  !!!!");
		}
		// Types above 10 are not counted, and type 0 is rejected.
		if(type<=10){
			Integer count = typeCounts.get(type);
			if(count==null){
				typeCounts.put(type, 1);
			}else{
				typeCounts.put(type,count+1);
			}
		}
	}
	public void remove(Bubble bubble){
		int type = bubble.getType();
		// 特殊泡泡不计数
		if(type==19
				||type==17
				||type==27
				||type==21
				||type==18 
				||type==20
				||type==22
				||type==29
				||type==30
				||type==28){
			return ; 
		}
		int count = typeCounts.get(type);
		// A count that is already at or below zero is only logged, and it is still decremented.
		if(count<=0){
			Log.e("BubbleFactory", "赶紧检查下这里!!");
		}
		typeCounts.put(type, count-1);
	}

	/**
	 * 生成下一个泡泡
	 */
	public Bubble createNextBubble(GameMap gameMap) {
		// 1.从计数大于0的类型中随机
		// 2.若没有，从地图中的普通泡泡随机，若也没有，调用randomCreateNextBubble
		availableTypes.clear();
		//获取当前存在的所有泡泡类型并放入availableTypes
		for (Integer type : typeCounts.keySet()) {
			// For example, the counts {2:3, 5:0, 7:1} give availableTypes [2, 7], and each of
			// those is drawn with a chance of one half.
			if (typeCounts.get(type) > 0) {
				availableTypes.add(type);
			}
		}
		if(availableTypes.size()<1){
			Log.e("BubbleFactory", "要么地图里面没有泡泡，要么没有就是出了bug!!!");
			candidates.clear();
			// Used when no counts exist: a new bubble of the colour of a plain bubble in the box,
			// or a random colour if there is none.
			for (Bubble bubble : gameMap.bubbleBox.values()) {
				if(bubble!=null&&bubble.getType()<=10){
					candidates.add(bubble);
				}
			}
			// Picking a random plain bubble weights each colour by how many bubbles of it are in
			// the box.
			return candidates.size() > 0 ? getNextBubbleByType(candidates.get(MathUtils.random(0,candidates.size()-1)).getType())
					: randomCreateNextBubble();
		}else{
			int randomType = availableTypes.get(MathUtils.random(0, availableTypes.size() - 1));
			return getNextBubbleByType(randomType);
		}
	}

	/**
	 * Creates a free bubble at (100, 640), the same spot that getNextBubbleByType uses.
	 */
	public static Bubble randomCreateNextBubble() {
		//随机生成
		int type = MathUtils.random(1, 10);
		return new Bubble(100, 640, Bubble.getTextureRegionByType(type),type);
	}
	/**
	 * Returns null for any type outside 1 to 10.
	 */
	public Bubble getNextBubbleByType(int type) {
		 Bubble bubble=null;
		 switch (type) {
		case 1:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion1,type);
			break;
		case 2:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion2,type);
			break;
		case 3:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion3,type);
			break;
		case 4:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion4,type);
			break;
		case 5:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion5,type);
			break;
		case 6:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion6,type);
			break;
		case 7:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion7,type);
			break;
		case 8:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion8,type);
			break;
		case 9:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion9,type);
			break;
		case 10:
			bubble = new Bubble(100, 640, GameScene.bubbleRegion10,type);
			break;
		}
		return bubble;
	}

	public static Bubble randomCreateBubble(Point point) {
		int type = MathUtils.random(1, 10);
		ITextureRegion textureRegion = Bubble.getTextureRegionByType(type);
		return new Bubble(textureRegion, point, type);
	}
}
