// Plain stand-in for AndEngine's SpriteParticleSystem: an entity that holds its emitter; no particles are made or drawn.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {

    private final PointParticleEmitter mParticleEmitter;

    /**
     * Particles of pTextureRegion would come from pParticleEmitter at pRateMinimum to pRateMaximum
     * per second, at most pParticlesMaximum at once.
     */
    public SpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum,
            final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        mParticleEmitter = pParticleEmitter;
    }

    public PointParticleEmitter getParticleEmitter() {
        return mParticleEmitter;
    }
}
