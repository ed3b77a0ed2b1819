// Plain stand-in for AndEngine's PathModifier: moves an entity along the points of a path.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Waypoint i is the stretch from point i to point i + 1; each stretch gets a share of the
 * duration in proportion to its length (equal shares when the path has no length).
 */
public class PathModifier extends EntityModifier {

    private final Path mPath;

    private final IPathModifierListener mPathModifierListener;

    private final float[] mSegmentDurations;

    private int mWaypoint;

    private float mSegmentElapsed;

    /**
     * Paths with fewer than two points are not checked here, unlike AndEngine's PathModifier,
     * which throws IllegalArgumentException for them in the constructor.
     */
    public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener) {
        super(null);
        mPath = pPath;
        mPathModifierListener = pPathModifierListener;

        final int segmentCount = pPath.mCount - 1;
        mSegmentDurations = new float[segmentCount];
        float length = 0;
        for (int i = 0; i < segmentCount; i++) {
            mSegmentDurations[i] = (float) Math.hypot(pPath.mXs[i + 1] - pPath.mXs[i], pPath.mYs[i + 1] - pPath.mYs[i]);
            length += mSegmentDurations[i];
        }
        for (int i = 0; i < segmentCount; i++) {
            mSegmentDurations[i] = length > 0 ? pDuration * mSegmentDurations[i] / length : pDuration / segmentCount;
        }
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            onModifierStarted(pItem);
            // The path listener is called with no null check, unlike AndEngine's PathModifier,
            // which skips its path callbacks when no listener was given.
            mPathModifierListener.onPathStarted(this, pItem);
            mPathModifierListener.onPathWaypointStarted(this, pItem, 0);
        }
        float remaining = pSecondsElapsed;
        while (!mFinished) {
            final float duration = mSegmentDurations[mWaypoint];
            final float used = Math.min(remaining, duration - mSegmentElapsed);
            mSegmentElapsed += used;
            remaining -= used;
            if (mSegmentElapsed < duration) {
                final float percentage = mSegmentElapsed / duration;
                pItem.setPosition(mPath.mXs[mWaypoint] + (mPath.mXs[mWaypoint + 1] - mPath.mXs[mWaypoint]) * percentage,
                        mPath.mYs[mWaypoint] + (mPath.mYs[mWaypoint + 1] - mPath.mYs[mWaypoint]) * percentage);
                break;
            }
            pItem.setPosition(mPath.mXs[mWaypoint + 1], mPath.mYs[mWaypoint + 1]);
            mPathModifierListener.onPathWaypointFinished(this, pItem, mWaypoint);
            mWaypoint++;
            mSegmentElapsed = 0;
            if (mWaypoint == mSegmentDurations.length) {
                mPathModifierListener.onPathFinished(this, pItem);
                onModifierFinished(pItem);
            } else {
                mPathModifierListener.onPathWaypointStarted(this, pItem, mWaypoint);
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mWaypoint = 0;
        mSegmentElapsed = 0;
    }

    /**
     * The points of a path, added in order with to().
     */
    public static class Path {

        private final float[] mXs;

        private final float[] mYs;

        private int mCount;

        public Path(final int pLength) {
            mXs = new float[pLength];
            mYs = new float[pLength];
        }

        public Path to(final float pX, final float pY) {
            mXs[mCount] = pX;
            mYs[mCount] = pY;
            mCount++;
            return this;
        }
    }

    public interface IPathModifierListener {

        void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

        void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

        void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

        void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
    }
}
