/*
 * An empty entity subclass that adds no fields or behaviour.
 */
package com.draritro.bubbleshoot.game;

import org.andengine.entity.Entity;

public class ScoreLayer extends Entity {
}
