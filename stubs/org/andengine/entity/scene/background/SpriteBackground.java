// Plain stand-in for AndEngine's SpriteBackground: a sprite behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {

    public SpriteBackground(final Sprite pSprite) {
    }
}
