/*
 * SurfaceView that maps a ComfortLevel to the animation resource names for that level, keeps the
 * level and a cache of names in static state shared by every instance, and runs a
 * SurfaceDrawThread. SurfaceCallback calls startDrawing once the surface size is known, and
 * AnimationHandler can call reloadAnims for the current level. Touch input only accumulates a
 * horizontal drag distance.
 */
package com.galdetia.airboy.ui.animation;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.galdetia.airboy.ui.util.SoundPlayer;
import com.galdetia.easylinklibrary.model.ComfortLevel;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class AnimationView extends SurfaceView {
    static Logger logger = LoggerProvider.getLogger("SurfaceAnimationView");

    /**
     * Set as a side effect of getAnimsForLevel, so it holds the group name of the last level
     * mapped by any caller.
     */
    private static String animName;
    /**
     * Static and package-private so AnimationHandler and startDrawing read the same value; null
     * until setCurrentLevel is called.
     */
    static ComfortLevel currentLevel;
    /**
     * Static set shared by all views; names added more than once are stored once.
     */
    private static HashSet<String> cachedAnims = new HashSet<String>();

    /* drawable sizes */
    int surfaceWidth;
    int surfaceHeight;

    /* starter drawing */
    SurfaceCallback surfaceCallback;
    private SurfaceDrawThread drawThread;
    /* touch events */
    private float       touchStartX;
    /**
     * Signed horizontal drag in pixels since the last ACTION_DOWN.
     */
    private float       touchDelta;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view.
     */
    Handler             handler  = new AnimationHandler(this);
    /**
     * May be null; AnimationHandler checks it before calling onTick.
     */
    AnimationListener   listener;
    private SoundPlayer soundPlayer;
    private Random random;

    public AnimationView(Context context) {
        super(context);
        soundPlayer = new SoundPlayer();
        soundPlayer.init(context);
        cachedAnims.add("boy_run_left");
        cachedAnims.add("boy_run_right");
        random = new Random();

        logger.errorIfDebug("初始化SurfaceAnimationView");

        // Registering the callback here means drawing starts when surfaceChanged first reports a
        // size.
        surfaceCallback = new SurfaceCallback(this);
        getHolder().addCallback(surfaceCallback);
    }

    /**
     * Builds a new list each call: rest, optional random, click, then bottom, except HUMID, where
     * click comes before random. BAD, WORSE and WORST share the worst boy animations and differ
     * only in the bottom name. For example, GENERAL gives four names and sets animName to
     * "general". A level with no case returns an empty list and leaves animName unchanged. A null
     * level throws NullPointerException in the switch.
     */
    public static ArrayList<String> getAnimsForLevel(ComfortLevel vl) {
        ArrayList<String> obj = new ArrayList<String>();
        switch (vl) {
            case BEST:
                obj.add("boy_best_rest");
                obj.add("boy_best_click");
                obj.add("bottom_best");
                animName = "best";
                break;
            case GENERAL:
                obj.add("boy_general_rest");
                obj.add("boy_general_random");
                obj.add("boy_general_click");
                obj.add("bottom_general");
                animName = "general";
                break;
            case LITTLE_BAD:
                obj.add("boy_little_bad_rest");
                obj.add("boy_little_bad_random");
                obj.add("boy_little_bad_click");
                obj.add("bottom_little_bad");
                animName = "little_bad";
                break;
            case BAD:
                obj.add("boy_worst_rest");
                obj.add("boy_worst_click");
                obj.add("bottom_bad");
                animName = "worst";
                break;
            case WORSE:
                obj.add("boy_worst_rest");
                obj.add("boy_worst_click");
                obj.add("bottom_worse");
                animName = "worst";
                break;
            case WORST:
                obj.add("boy_worst_rest");
                obj.add("boy_worst_click");
                obj.add("bottom_worst");
                animName = "worst";
                break;
            case COLD:
                obj.add("boy_cold_rest");
                obj.add("boy_cold_click");
                obj.add("bottom_cold");
                animName = "cold";
                break;
            case HOT:
                obj.add("boy_hot_rest");
                obj.add("boy_hot_click");
                obj.add("bottom_little_bad");
                animName = "hot";
                break;
            case DRY:
                obj.add("boy_dry_rest");
                obj.add("boy_dry_random");
                obj.add("boy_dry_click");
                obj.add("bottom_cold");
                animName = "dry";
                break;
            case HUMID:
                obj.add("boy_humid_rest");
                obj.add("boy_humid_click");
                obj.add("boy_humid_random");
                obj.add("bottom_little_bad");
                animName = "humid";
                break;
            default:
                break;
        }
        return obj;
    }

    public static ComfortLevel getCurrentLevel() {
        return currentLevel;
    }

    /**
     * A null level only logs. Otherwise the level's names join the shared cache, and animName
     * changes as a side effect.
     */
    public static void setCacheAnimsByLevel(ComfortLevel level) {
        if (level == null) {
            logger.errorIfDebug("缓存指定等级动画失败，level是空的");
        } else {
            logger.errorIfDebug("缓存动画等级：" + level.toString());
            cachedAnims.addAll(getAnimsForLevel(level));
        }
    }

    public static void setCurrentLevel(ComfortLevel curLevel) {
        currentLevel = curLevel;
    }

    /**
     * stop only clears the old thread's running flag, so that thread exits after its current loop
     * pass. The bounds come from the view's own width and height, not from surfaceWidth and
     * surfaceHeight.
     */
    public void startDrawing() {
        if (drawThread != null) {
            drawThread.stop();
            drawThread = null;
        }
        drawThread = new SurfaceDrawThread(getHolder());
        drawThread.setBounds(new RectF(0, 0, getWidth(), getHeight()));
        reloadAnims(currentLevel);
        Thread t = new Thread(drawThread);
        t.start();
    }

    /**
     * A null level only logs. Otherwise it calls getAnimsForLevel, which also updates animName.
     */
    public void reloadAnims(ComfortLevel curLevel) {
        if (curLevel != null) {
            ArrayList<String> lastAnims = AnimationView.getAnimsForLevel(curLevel);

            for (int i = 0; i < lastAnims.size(); i++) {
                String name = lastAnims.get(i);
                if (name.startsWith("bottom")) {
                }

            }
        } else {
            logger.errorIfDebug("等级为空，初始化不加载动画");
        }
    }

    /**
     * Null until startDrawing has run once.
     */
    public SurfaceDrawThread getDrawing() {
        return drawThread;
    }

    /**
     * Always returns true, so the view receives every event of a gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchDelta = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds the step since the previous x, so the sum equals current x minus
                // the down x. For example, down at 100, then moves to 130 and to 120, give +30 and
                // -10, so the delta is 20.
                touchDelta += event.getX() - touchStartX;
                touchStartX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                Math.abs(touchDelta);
                return true;
        }
        return true;
    }
}
