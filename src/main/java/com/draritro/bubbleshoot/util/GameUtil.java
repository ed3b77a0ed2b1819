/*
 * Collects stateless helpers for the game: centering a shape within fixed 480 by 800 bounds,
 * computing an offset of a given length along a line, and mapping numeric bubble, encouragement
 * and combo codes to texture regions. The region lookups only pick one of GameScene's static
 * fields and return whatever that field currently holds. For unknown codes, some lookups fall back
 * to a default region, some return null, and the combo background is chosen by a threshold.
 */
package com.draritro.bubbleshoot.util;

import android.util.Log;

import com.draritro.bubbleshoot.game.GameScene;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * 游戏用到的工具类
 */
public class GameUtil {

    /**
     * 居中执行的位置计算函数
     * @param entity 需要居中的实体
     * @return 居中后的X坐标值
     */
    public static float CenterX(RectangularShape entity) {
        // Example: a 100-wide shape gives (480 - 100) / 2 = 190, and a shape wider than 480 gives
        // a negative X.
        return (480.0F - entity.getWidth()) / 2f;
    }

    /**
     * 居中执行的位置计算函数
     * @param entity 需要居中实体
     * @return 居中后的Y坐标值
     */
    public static float CenterY(RectangularShape entity) {
        // Example: a 200-high shape gives (800 - 200) / 2 = 300.
        return (800.0F - entity.getHeight()) / 2f;
    }


    /**
     * 获取沿第一点指向第二点所在直线方向、长度为给定值的偏移量
     * @param x1 第一点的x
     * @param y1 第一点的y
     * @param x2 第二点的x
     * @param y2 第二点的y
     * @param length 长度
     * @return {dx, dy}
     */
    public static float[] getPointFInLine(float x1, float y1, float x2, float y2, float length) {
        // Equal x values are treated as a vertical line, so the slope below never divides by zero.
        // The offset is then straight up or down by length.
        int A = 1000;
        if (x1 * A == x2 * A) {
            // When both points coincide, y2 - y1 is 0, so the offset is {0, length}.
            if (y2 - y1 >= 0) {
                return new float[]{0, length};
            } else {
                return new float[]{0, -length};
            }
        } else {
            // The slope is k. dx = cos(atan k) * length, signed toward x2, and dy = k * dx, so the
            // offset is length long. Example: (0,0) to (3,4) with length = 5 gives k = 4/3, cos = 0.6,
            // dx = 3, dy = 4.
            float k = (y1 - y2) / (x1 - x2);
            // atan keeps the angle strictly between -90 and 90 degrees, so cos(ak) is never
            // negative, and the direction of dx comes only from the sign test on the next line.
            double ak = Math.atan(k);
            float dx = (float) ((x2 - x1) >= 0 ? (Math.cos(ak) * length) : (-Math.cos(ak) * length));
            // Because dy is k times dx, the sign works out in both directions: (0,0) to (-3,-4)
            // with length 5 gives k = 4/3, dx = -3 and dy = -4.
            float dy = k * dx;
            return new float[]{dx, dy};
        }
    }

    /**
     * 获取泡泡对应的动画
     *
     * @param index
     * @return
     */
    public static ITiledTextureRegion getAnimationTiledRegion(int index) {
        // Codes 1 to 10, 17, 19, 21 and 27 each have their own animation, and codes 18 and 28 to
        // 30 share bubbleAnimationRegion18. Every other code returns null, which callers must
        // handle.
        switch (index) {
            case 1:
                return GameScene.bubbleAnimationRegion1;
            case 2:
                return GameScene.bubbleAnimationRegion2;
            case 3:
                return GameScene.bubbleAnimationRegion3;
            case 4:
                return GameScene.bubbleAnimationRegion4;
            case 5:
                return GameScene.bubbleAnimationRegion5;
            case 6:
                return GameScene.bubbleAnimationRegion6;
            case 7:
                return GameScene.bubbleAnimationRegion7;
            case 8:
                return GameScene.bubbleAnimationRegion8;
            case 9:
                return GameScene.bubbleAnimationRegion9;
            case 10:
                return GameScene.bubbleAnimationRegion10;
            case 17:
                return GameScene.bubbleAnimationRegion17;
            case 19:
                return GameScene.bubbleAnimationRegion19;
            case 27:
                return GameScene.bubbleAnimationRegion27;
            case 21:
                return GameScene.bubbleAnimationRegion21;

            case 18:
            case 28:
            case 29:
            case 30:
                return GameScene.bubbleAnimationRegion18;

            default:
                return null;
        }

    }


    /**
     * 得到鼓励语
     *
     * @return
     */
    public static ITextureRegion getBEncourageTextureRegion(int num) {
        // Counts 4 to 7 pick their own region, and any other count, such as 3 or 8, gets the
        // default region.
        switch (num) {
            case 4:
                return GameScene.bEncourageRegion4;
            case 5:
                return GameScene.bEncourageRegion5;
            case 6:
                return GameScene.bEncourageRegion6;
            case 7:
                return GameScene.bEncourageRegion7;
            default:
                return GameScene.bEncourageRegionDefault;
        }

    }


    /**
     * 得到鼓励语
     *
     * @return
     */
    public static ITextureRegion getUEncourageTextureRegion(int num) {
        // Uses the same mapping as getBEncourageTextureRegion, but over GameScene's u-prefixed
        // regions.
        switch (num) {
            case 4:
                return GameScene.uEncourageRegion4;
            case 5:
                return GameScene.uEncourageRegion5;
            case 6:
                return GameScene.uEncourageRegion6;
            case 7:
                return GameScene.uEncourageRegion7;
            default:
                return GameScene.uEncourageRegionDefault;
        }
    }

    /**
     * 获得泡泡变色的动画
     *
     * @param num
     * @return
     */
    public static ITiledTextureRegion getColorChangeTiledRegion(int num) {
        // Only codes 1 to 10 and 27 have color-change animations, and any other code logs an error
        // and returns null.
        switch (num) {
            case 1:
                return GameScene.colorChangeRegion1;
            case 2:
                return GameScene.colorChangeRegion2;
            case 3:
                return GameScene.colorChangeRegion3;
            case 4:
                return GameScene.colorChangeRegion4;
            case 5:
                return GameScene.colorChangeRegion5;
            case 6:
                return GameScene.colorChangeRegion6;
            case 7:
                return GameScene.colorChangeRegion7;
            case 8:
                return GameScene.colorChangeRegion8;
            case 9:
                return GameScene.colorChangeRegion9;
            case 10:
                return GameScene.colorChangeRegion10;
            case 27:
                return GameScene.colorChangeRegion27;
            default:
                Log.e("获得资源为空!!!", "获得资源为空!!!获得资源为空!!!获得资源为空!!!获得资源为空!!!");
                return null;
        }

    }


    /**
     * 获得连击图片资源
     *
     * @return
     */

    public static ITextureRegion getUComboTextureRegion(int num) {

        // Counts 2 to 7 pick their own region. 8 and every other value, including 0, 1 and
        // anything above 8, use uComboRegion8.
        switch (num) {
            case 2:
                return GameScene.uComboRegion2;
            case 3:
                return GameScene.uComboRegion3;
            case 4:
                return GameScene.uComboRegion4;
            case 5:
                return GameScene.uComboRegion5;
            case 6:
                return GameScene.uComboRegion6;
            case 7:
                return GameScene.uComboRegion7;
            case 8:
                return GameScene.uComboRegion8;
            default:
                return GameScene.uComboRegion8;
        }
    }

    /**
     * 获得连击背景图片
     *
     * @return
     */
    public static ITextureRegion getBComboTextureRegion(int num) {
        // Example: a count of 4 or less, including 0 and negatives, gives the low background, and
        // 5 and above give the high one.
        if (num <= 4) {
            return GameScene.bComboRegionLow;
        } else {
            return GameScene.bComboRegionHigh;
        }
    }

}
