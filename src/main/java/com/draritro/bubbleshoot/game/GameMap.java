/*
 * Holds the bubble grid of one game as an AndEngine entity and drives what happens to it during
 * play and at the end of a level. Each bubble is stored in three structures that must stay in
 * step: the BubbleBox keyed by grid point, the BubbleFlag occupancy grid and the BubbleFactory
 * type counts. Screen positions come from the static startY and bubbleLocations, which the
 * constructor resets and down() shifts by one row. Level loading, neighbour lookups and hang
 * detection feed the shooting logic, and passLevel or gameOver finish the level through the scene
 * and its fire layer.
 */
package com.draritro.bubbleshoot.game;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.draritro.bubbleshoot.achieve.AchieveManager;
import com.draritro.bubbleshoot.context.ConstantsUtil;
import com.draritro.bubbleshoot.context.UserInfo;
import com.draritro.bubbleshoot.game.core.AbstractUpdate;
import com.draritro.bubbleshoot.game.core.BubbleCounter;
import com.draritro.bubbleshoot.game.core.FirstUpdate;
import com.draritro.bubbleshoot.game.core.SecondUpdate;
import com.draritro.bubbleshoot.game.core.ThirdUpdate;
import com.draritro.bubbleshoot.level.DBHelper;
import com.draritro.bubbleshoot.util.CallBack;
import com.draritro.bubbleshoot.util.RecyleUtil;
import com.draritro.bubbleshoot.util.SharePreferenceUtil;

import java.util.Vector;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class GameMap extends Entity {

    /**
     * Vertical spacing between rows of touching bubbles of radius 23 in hexagonal packing: 23 *
     * sqrt(3), about 39.84 pixels.
     */
    public static final float ROW_HEIGHT = (float) (23 * Math.tan(Math
            .toRadians(60)));

    /**
     * Static, so every map shares it; the constructor resets it to 50 and down() adds ROW_HEIGHT
     * to it before locations are rebuilt.
     */
    public static float startY = 50;

    /**
     * Holds all bubbles of the whole map.
     */
    protected BubbleBox bubbleBox;

    /**
     * One entry per row (13 rows), holding the x of column 0 and the y of that row; static so
     * getLocation works without an instance.
     */
    public static PointF[] bubbleLocations = new PointF[13];

    public BubbleFactory bubbleFactory;

    public GameScene gameScene;

    public BubbleFlag bubbleFlag = new BubbleFlag();

    public boolean dirtyFlag;

    /**
     * Set by down() when a pushed bubble would cross the game-over line; fallDwonAllBubbles reads
     * it to decide whether the last fall animation ends the game.
     */
    public boolean gameOverPending;

    public GameMap(GameScene gameScene) {
        // Reset before initLocation so a new map starts at the top even if an earlier map was
        // pushed down.
        startY = 50;
        this.gameScene = gameScene;
        bubbleBox = new BubbleBox();
        initLocation();
        bubbleFactory = BubbleFactory.getInstance();
        bubbleFactory.init();
    }

    public Bubble getBubble(Point point) {
        return bubbleBox.get(point);
    }

    /**
     * Registers the bubble in box, flags and factory together; attaching it as a child is the
     * caller's job, as loadLevel does.
     */
    public void addBubble(Bubble bubble) {
        bubbleBox.put(bubble.gridPoint, bubble);
        bubbleFlag.addBubble(bubble.gridPoint);
        bubbleFactory.addBubble(bubble.getType());
    }

    public Vector<Point> getSameBubblesPoint(Bubble bubble) {
        SameBubbles sameBubbles = new SameBubbles(this);
        return sameBubbles.getSameBubbles(bubble);
    }

    /**
     * Clears only the occupancy flag; the bubble stays in the box, so flag-based searches already
     * treat the cell as empty.
     */
    public void preRemove(Point point) {
        bubbleFlag.remove(point);
    }

    /**
     * Finds the points of bubbles that are left hanging, no longer connected to the top row,
     * once the given points are removed.
     */
    public Vector<Point> getHangPoints(Vector<Point> caughtPoints) {
        // Caught points are unflagged first so the group search below cannot pass through them.
        for (Point point : caughtPoints) {
            preRemove(point);
        }

        SameBubbles sameBubbles = new SameBubbles(this);
        SameBubbles hangBubbles = new SameBubbles(this);
        for (int i = 0; i < caughtPoints.size(); i++) {
            Point caughtPoint = caughtPoints.elementAt(i);
            Point[] aroundPoints = getAroundPoints(caughtPoint.x, caughtPoint.y);
            for (int j = 0; j < 6; j++) {
                // Only neighbours still flagged 1 (occupied) start a group search.
                if (bubbleFlag.get(aroundPoints[j]) == 1) {
                    Vector<Point> group = sameBubbles.getAroundPositions(aroundPoints[j]);
                    int k = 0;
                    // A group counts as anchored if any top-row cell, row 0 and columns 0 to 9,
                    // appears among the positions collected by sameBubbles; if the loop runs all
                    // ten columns without a match, the group hangs.
                    for (k = 0; k < 10; ++k) {
                        Point top = new Point(0, k);
                        if (sameBubbles.indexOf(top) != -1) {
                            break;
                        }
                    }
                    if (k == 10) {
                        hangBubbles.add(group);
                    }
                }
            }
        }
        return hangBubbles.points;
    }

    /**
     * Does nothing for an empty point; otherwise removes the bubble from factory, box and flags.
     */
    public void removeBubble(Point point) {
        if (getBubble(point) != null) {
            bubbleFactory.remove(getBubble(point));
            bubbleBox.remove(point);
            bubbleFlag.remove(point);
        }
    }

    public void add2BubbleFactory(int type) {
        bubbleFactory.addBubble(type);
    }

    /**
     * Scans rows from 12 up to 0 and returns the first row holding a bubble, that is the lowest
     * occupied row, or -1 when the grid is empty.
     */
    protected int getMaxRowIndex() {
        int rawMax = 12;
        for (int i = rawMax; i >= 0; --i) {
            for (int j = 0; j < 10; ++j) {
                Point point = new Point(i, j);
                if (getBubble(point) != null) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Checks whether the bubbles have to be pushed down, which may also end the game.
     */
    public void checkDown() {
        setFireLayerDeadLine();
        BubbleCounter bubbleCounter = BubbleCounter.getInstance();
        // The count > 0 test matters because 0 % downLimit is 0; with downLimit 5, pushes happen
        // on the 5th, 10th and later multiples.
        if (bubbleCounter.getTotalCount() > 0
                && bubbleCounter.getTotalCount() % GameScene.downLimit == 0) {
            down();
        } else {
            gameScene.setGameState(GameScene.GAME.Idle);
        }
    }

    /**
     * Shows the dead line when any bubble in the lowest occupied row has reached the warning
     * height; an empty grid hides it.
     */
    public void setFireLayerDeadLine() {
        int maxRawIndex = getMaxRowIndex();
        boolean visible = false;
        if (maxRawIndex >= 0) {
            for (int i = 0; i < 10; ++i) {
                Point point = new Point(maxRawIndex, i);
                Bubble bubble = getBubble(point);
                if (bubble != null) {
                    if (isShowDeadLine(bubble.getY())) {
                        visible = true;
                        break;
                    }
                }
            }
        }
        gameScene.getFireLayer().deadLine.setVisible(visible);
    }

    public boolean isShowDeadLine(float y) {
        // Fixed threshold of about 50 + 7 * 39.84 = 328.9 pixels, independent of startY.
        return y >= 50 + ROW_HEIGHT * 7;
    }

    public int passLevel() {
        Log.e("GameMap", "========================\u6e38\u620f\u8fc7\u5173!========================");
        // The award is computed first because a two-coin award also adds 500 points, and that
        // boosted score then decides the stars and the best score.
        int award = giveUserAward();
        if (gameScene.getChapter() == 2) {
            unlockProp();
        }
        gameScene.getFireLayer().pass();
        int score = gameScene.getScoreManager().getTotalScore();
        int star = getStarCountByScore(score);
        int chapter = gameScene.getChapter();
        // Only chapters 1 and 2 persist progress; a best score is saved only when the new score is
        // strictly higher.
        if (chapter <= 2) {
            DBHelper db = DBHelper.getInstance(ConstantsUtil.gameApplication);
            int bestScore = db.getBestScoreByChapterAndLevel(gameScene.getChapter(), gameScene.getLevel());
            Log.e("GameMap", "\u6700\u9ad8\u5206\u4e3a:" + bestScore);
            if (score > bestScore) {
                db.saveNewBestScoreAndStarForChapterAndLevel(gameScene.getChapter(), gameScene.getLevel(), score,
                        star);
            }
            int maxLevel = db.getMaxLevelByChapter(gameScene.getChapter());
            // Opens the next level only when the player is on the highest opened level or beyond;
            // for example, passing level 5 with max 5 opens level 6 and reports 6 to the
            // achievement check.
            if (gameScene.getLevel() >= maxLevel && !isLastLevel()) {
                db.openNewLevelOfChapter(gameScene.getChapter(), maxLevel + 1);
                maxLevel += 1;
                AchieveManager.checkChapterAndLevel(chapter, maxLevel);
            }
        } else {
            Log.e("GameMap", "---------->\u5982\u679c\u770b\u5230\u8fd9\u91cc\uff0c\u80af\u5b9a\u6709\u95ee\u9898!!!");
        }
        return award;
    }

    /**
     * Gives the user a coin award for passing the level and returns the number of coins awarded.
     */
    private int giveUserAward() {
        int award = 0;
        if (gameScene.getChapter() == 1) {
            int s = gameScene.getScoreManager().getTotalScore();
            if (s >= 15000) {
                award = 2;
                UserInfo.coins += award;
                gameScene.getScoreManager().addScore(award * 250);
            } else if (s >= 10000) {
                award = 1;
                UserInfo.coins += award;
            }
        } else if (gameScene.getChapter() == 2) {
            int s = gameScene.getScoreManager().getTotalScore();
            if (s >= 20000) {
                award = 2;
                UserInfo.coins += award;
                gameScene.getScoreManager().addScore(award * 250);
            } else if (s >= 10000) {
                award = 1;
                UserInfo.coins += award;
            }
        }
        return award;
    }

    /**
     * Chapter 2 levels 3, 6, 9, 12 and 15 each unlock one prop, both in shared preferences and in
     * the live UserInfo flags; other levels unlock nothing.
     */
    private void unlockProp() {
        int level = gameScene.getLevel();
        if (level == 3) {
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication).saveBoolean(
                    "preference_colorful", true);
            UserInfo.colorfulEnabled = true;
        } else if (level == 6) {
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication).saveBoolean(
                    "preference_boom", true);
            UserInfo.boomEnabled = true;
        } else if (level == 9) {
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication).saveBoolean(
                    "preference_destorySame", true);
            UserInfo.destroySameEnabled = true;
        } else if (level == 12) {
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication).saveBoolean(
                    "preference_destoryRow", true);
            UserInfo.destroyRowEnabled = true;
        } else if (level == 15) {
            SharePreferenceUtil.getInstance(ConstantsUtil.gameApplication).saveBoolean(
                    "preference_arrow", true);
            UserInfo.arrowEnabled = true;
        }
    }

    public void gameOver(AbstractUpdate update) {
        Log.e("GameMap", "======================\u6e38\u620f\u7ed3\u675f!!!======================");

        // Without a supplied update, a chapter-specific one is built just to provide bubble
        // destruction and fall animations.
        if (update == null) {
            if (this.gameScene.getChapter() == 1) {
                update = new FirstUpdate(null, this, new float[]{0, 0});
            } else if (this.gameScene.getChapter() == 2) {
                update = new SecondUpdate(null, this, new float[]{0, 0});
            } else {
                update = new ThirdUpdate(null, this, new float[]{0, 0});
            }
        }
        fallDwonAllBubbles(update);
        gameScene.getFireLayer().over();
    }

    /**
     * Launches every bubble upward with a random velocity under gravity; each bubble's handler
     * tears it down once it falls past y = 507.
     */
    private void fallDwonAllBubbles(final AbstractUpdate update) {
        int index = -1;
        final int size = bubbleBox.size();
        // index counts every value in iteration order, nulls included, so index size - 1 marks the
        // last value iterated.
        for (final Bubble bubble : bubbleBox.values()) {
            index++;
            if (bubble == null) {
                continue;
            }
            PhysicsHandler physicsHandler = new MyPhysicsHandler(bubble, index) {

                @Override
                protected void onUpdate(float pSecondsElapsed, IEntity pEntity) {
                    super.onUpdate(pSecondsElapsed, pEntity);
                    if (bubble.getY() >= 507) {
                        update.destoryBubbleOnRunnableThread(bubble.gridPoint);
                        // Unregistering stops this handler from destroying and animating the same
                        // bubble again on every later frame below 507.
                        bubble.unregisterUpdateHandler(this);
                        AnimationBubble animationBubble = update.createFallDownAnimationBubble(bubble);
                        attachChild(animationBubble);
                        CallBack callback = null;

                        // the last falling bubble ends the game once the animation finishes
                        if (gameOverPending && this.getIndex() == size - 1) {
                            callback = new CallBack() {

                                @Override
                                public void onCallback() {
                                    gameScene.setGameState(GameScene.GAME.GameOver);
                                }
                            };
                        }
                        
                        animationBubble.animate(50,false,update.getIAnimationListener(callback));
                    }
                }
            };
            bubble.registerUpdateHandler(physicsHandler);

            // Negative y velocity moves up on screen; with vy = -300 and acceleration 600 a bubble
            // peaks after 0.5 s, 75 pixels higher, then falls.
            physicsHandler.setVelocityY(getRandomVelocityY());
            physicsHandler.setVelocityX(getRandomVelocityX());
            physicsHandler.setAccelerationY(600);
        }
    }

    public float getRandomVelocityY() {
        return MathUtils.random(-350, -250);
    }

    public float getRandomVelocityX() {
        return MathUtils.random(-80, 80);
    }

    /**
     * Chapter 1 ends at level 200 and chapter 2 at level 100; other chapters have no last level
     * here.
     */
    private boolean isLastLevel() {
        if (gameScene.getChapter() == 1) {
            return gameScene.getLevel() == 200;
        } else if (gameScene.getChapter() == 2) {
            return gameScene.getLevel() == 100;
        } else {
            return false;
        }
    }

    /**
     * Chapter 1 uses inclusive thresholds and other chapters strict ones, so in chapter 2 exactly
     * 20000 gives 2 stars, not 3.
     */
    private int getStarCountByScore(int score) {
        if (gameScene.getChapter() == 1) {
            if (score >= 15000) {
                return 3;
            } else if (score >= 10000) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if (score > 20000) {
                return 3;
            } else if (score > 10000) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Rebuilds row anchors from startY; the sign flip happens before use, so even rows start at x
     * = 21.5 - 11.5 = 10 and odd rows at x = 33, half a 46-pixel bubble apart.
     */
    protected void initLocation() {
        float currentY = startY;
        float incrementX = 11.5f;
        // rows alternate their horizontal offset to form the hexagonal grid
        for (int i = 0; i < 13; ++i) {
            incrementX = -incrementX;
            float currentX = 21.5f + incrementX;
            bubbleLocations[i] = new PointF(currentX, currentY);
            currentY += ROW_HEIGHT;
        }
    }

    /**
     * Returns the six hexagonal neighbours of (row, col) in the order left, upper pair, right,
     * lower pair; even rows are shifted left, so their upper and lower neighbours are col - 1 and
     * col, while odd rows use col and col + 1. For (2, 4) this gives (2,3), (1,3), (1,4), (2,5),
     * (3,3), (3,4). Points may fall outside the grid.
     */
    public Point[] getAroundPoints(int row, int col) {
        int indent = 0;
        if (row % 2 == 0) {
            indent = -1;
        }
        Point[] points = new Point[6];
        points[0] = new Point(row, col - 1);
        points[1] = new Point(row - 1, col + indent);
        points[2] = new Point(row - 1, col + indent + 1);
        points[3] = new Point(row, col + 1);
        points[4] = new Point(row + 1, col + indent);
        points[5] = new Point(row + 1, col + indent + 1);
        return points;
    }

    /**
     * Entries are null where a cell holds no bubble.
     */
    public Bubble[] getAroundAnimationBubbles(int row, int col) {
        Bubble[] bubbles = new Bubble[11];
        Point[] points = getAroundAnimationPoints(row, col);
        for (int i = 0; i < points.length; ++i) {
            bubbles[i] = getBubble(points[i]);
        }
        return bubbles;
    }

    /**
     * Checks whether the given point lies inside the grid.
     */
    public boolean valid(Point point) {
        int row = point.x;
        int col = point.y;
        if (col % 2 == 0) {
            if (row < 0 || row > 12 || col < 0 || col >= 10) {
                return false;
            }
        } else {
            if (row < 0 || row > 12 || col < 0 || col >= 10) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entries are null for empty neighbour cells, in the same order as getAroundPoints.
     */
    public Bubble[] getAroundBubbles(Point point) {
        Bubble[] bubbles = new Bubble[6];
        Point[] aroundPoins = getAroundPoints(point.x, point.y);
        for (int i = 0; i < bubbles.length; ++i) {
            bubbles[i] = getBubble(aroundPoins[i]);
        }
        return bubbles;
    }

    /**
     * Chapters 1 and 2 read fixed level files, and any other chapter gets a random layout;
     * character rows map to grid rows and columns.
     */
    public void loadLevel(int level) {
        char[][] levels = null;
        if (gameScene.getChapter() == 1) {
            levels = LevelManager.getLevel(level, "ndata.txt");
        } else if (gameScene.getChapter() == 2) {
            levels = LevelManager.getLevel(level, "pdata.txt");
        } else {
            levels = LevelManager.getRandomLevel();
        }

        int type = -1;
        ITextureRegion textureRegion = null;
        for (int i = 0; i < levels.length; ++i) {
            for (int j = 0; j < levels[i].length; ++j) {
                // Digits '1' to '9' and 'a' give plain bubble types 1 to 10, and 'b' to 'e' give
                // special types 27 to 30; any other character leaves the cell empty.
                switch (levels[i][j]) {
                    case '1':
                        textureRegion = GameScene.bubbleRegion1;
                        type = 1;
                        break;
                    case '2':
                        textureRegion = GameScene.bubbleRegion2;
                        type = 2;
                        break;
                    case '3':
                        textureRegion = GameScene.bubbleRegion3;
                        type = 3;
                        break;
                    case '4':
                        textureRegion = GameScene.bubbleRegion4;
                        type = 4;
                        break;
                    case '5':
                        textureRegion = GameScene.bubbleRegion5;
                        type = 5;
                        break;
                    case '6':
                        textureRegion = GameScene.bubbleRegion6;
                        type = 6;
                        break;
                    case '7':
                        textureRegion = GameScene.bubbleRegion7;
                        type = 7;
                        break;
                    case '8':
                        textureRegion = GameScene.bubbleRegion8;
                        type = 8;
                        break;
                    case '9':
                        textureRegion = GameScene.bubbleRegion9;
                        type = 9;
                        break;
                    case 'a':
                        textureRegion = GameScene.bubbleRegion10;
                        type = 10;
                        break;

                    case 'b': {
                        textureRegion = GameScene.stoneBubbleRegion;
                        type = 27;
                    }
                        break;

                    case 'c': {
                        textureRegion = GameScene.keyBubbleRegion;
                        type = 28;
                    }
                        break;
                    case 'd': {
                        textureRegion = GameScene.addLineBubbleRegion;
                        type = 29;
                    }
                        break;
                    case 'e': {
                        textureRegion = GameScene.goldBubbleRegion;
                        type = 30;
                    }
                        break;
                    default:
                        textureRegion = null;
                        break;
                }
                if (textureRegion == null) {
                    continue;
                }
                Point point = new Point(i, j);
                Bubble bubble = new Bubble(textureRegion, point, type);
                // 46 pixels is the bubble diameter, matching the 2 * 23 column spacing in
                // getLocation.
                bubble.setWidth(46.0f);
                bubble.setHeight(46.0f);
                // Attached first so the bubble is drawn, then registered in box, flags and
                // factory.
                attachChild(bubble);
                addBubble(bubble);
            }
        }
    }

    /**
     * Eleven cells around (row, col) in its own row and the two rows above: columns col - 2 to col
     * + 2 in the same row, four cells in the row above and three cells two rows up, shifted by the
     * same parity indent.
     */
    protected Point[] getAroundAnimationPoints(int row, int col) {
        Point[] points = new Point[11];
        int indent = 0;
        if (row % 2 == 0) {
            indent = -1;
        }
        points[0] = new Point(row, col - 1);
        points[1] = new Point(row - 1, col + indent);
        points[2] = new Point(row - 1, col + 1 + indent);
        points[3] = new Point(row, col + 1);
        points[4] = new Point(row, col - 1 - 1);
        points[5] = new Point(row - 1, col - 1 - 1 + 1 + indent);
        points[6] = new Point(row - 1 - 1, col - 1 - 1 + 1 + indent);
        points[7] = new Point(row - 1 - 1, col + indent);
        points[8] = new Point(row - 1 - 1, col + 1 + indent);
        points[9] = new Point(row - 1, col + 1 + 1 + indent);
        points[10] = new Point(row, col + 1 + 1);
        return points;
    }

    /**
     * Pushes all bubbles down by one row.
     */
    private void down() {
        startY += ROW_HEIGHT;
        initLocation();
        for (Point point : bubbleBox.keySet()) {
            Bubble sprite = bubbleBox.get(point);
            // Tests the y the bubble will have after the move, because the modifier only runs on
            // later frames.
            if (checkGameOver(sprite.getY() + ROW_HEIGHT)) {
                gameOverPending = true;
            }
            sprite.registerEntityModifier(moveDownModifier());
            bubbleBox.put(point, sprite);
        }
        gameScene.updatePushingSprite();
    }

    public boolean checkGameOver(float y) {
        // About 50 + 12 * 39.84 - 5 = 523.1 pixels, just above the thirteenth row's original y.
        return y >= (50 + ROW_HEIGHT * 12) - 5;
    }

    /**
     * Absolute move between two given y values over 0.5 s.
     */
    public static IEntityModifier moveDownModifier(float fromY, float toY) {
        return new MoveYModifier(0.5f, fromY, toY);
    }

    /**
     * Relative move of one row down over 0.5 s, applied on top of the current y.
     */
    public static IEntityModifier moveDownModifier() {
        return new MoveByModifier(0.5f, 0, GameMap.ROW_HEIGHT);
    }

    /**
     * Negative indices are clamped to 0; a row above 12 is outside bubbleLocations. For (1, 3)
     * with startY 50, x is 33 + 3 * 46 = 171 and y is about 89.8.
     */
    public static PointF getLocation(int row, int col) {
        if (row < 0) {
            row = 0;
        }
        if (col < 0) {
            col = 0;
        }
        float width = 2 * 23.0f;
        return new PointF(bubbleLocations[row].x + col * width, bubbleLocations[row].y);
    }

    public static PointF getLocation(Point point) {
        return getLocation(point.x, point.y);
    }

    public BubbleBox getBubbleBox() {
        return bubbleBox;
    }

    public GameScene getGameScene() {
        return gameScene;
    }

    public BubbleFlag getBubbleFlag() {
        return bubbleFlag;
    }

    /**
     * Collects five cells below a point: its two lower neighbours, the two lower neighbours of the
     * lower-left one and the lower-right neighbour of the lower-right one. For (2, 4) this gives
     * (3,3), (3,4), (4,3), (4,4), (4,5).
     */
    public Point[] getNeedCheckedPoints(Point point) {
        Point[] points = new Point[5];
        Point[] aroundpoints = getAroundPoints(point.x, point.y);
        points[0] = aroundpoints[4];
        points[1] = aroundpoints[5];
        aroundpoints = getAroundPoints(points[0].x, points[0].y);
        points[2] = aroundpoints[4];
        points[3] = aroundpoints[5];
        points[4] = getAroundPoints(points[1].x, points[1].y)[5];
        return points;
    }

    /**
     * Removes the bubble at the given point from the bubble box, flags and factory and returns it;
     * the bubble itself stays attached.
     */
    public Bubble deleteBubbleFromBox(Point point) {
        // The factory is updated before the box entry goes, because it needs the bubble object,
        // not just its point.
        Bubble tempBubble = getBubble(point);
        bubbleFactory.remove(tempBubble);
        bubbleFlag.remove(point);
        bubbleBox.remove(point);
        return tempBubble;
    }

    /**
     * Detaching and releasing are queued on the update thread, so the scene graph is not changed
     * outside that thread while a frame is updating.
     */
    public void onlyDetachAndReleaseBubble(final Bubble bubble) {
        ConstantsUtil.gameApplication.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                detachChild(bubble);
                RecyleUtil.release(bubble);
            }
        });
    }
}
