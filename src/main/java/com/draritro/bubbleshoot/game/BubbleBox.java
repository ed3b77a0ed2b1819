/*
 * Maps grid points to the bubbles placed on them.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;

import java.util.Hashtable;

public class BubbleBox extends Hashtable<Point,Bubble> {}
