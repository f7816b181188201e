/*
 * Computes positions over time for two kinds of motion: a fixed-length scroll set up by
 * startScroll and a slowing fling set up by fling. Each of these records the start, the target,
 * the bounds where relevant and the start time, and clears finished. The caller then calls update
 * repeatedly, for example once per frame. update derives the elapsed animation time, writes currX
 * and currY, and returns false once finished was already set. Fling length and duration come from
 * the speed, and fling progress follows a spline table filled once in the static block. When
 * flywheel is on, a fling started during another one can add the remaining speed.
 */
package com.teldelor.cbgc.ui.widget.coverdialog;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * FlingScroller 计算滚动和惯性滑动过程中的位置
 */
public class FlingScroller {

    /**
     * Scrolling mode: either scroll or fling.
     */
    private int mode;

    private static final int SCROLL_MODE = 0;

    private static final int FLING_MODE = 1;

    private int startX;

    private int startY;

    private int finalX;

    private int finalY;

    private int minX;

    private int maxX;

    private int minY;

    private int maxY;

    private int currX;

    private int currY;

    private long startTime;

    private int duration;

    /**
     * Cached 1/duration so update multiplies instead of dividing on every call.
     */
    private float durationReciprocal;

    private float deltaX;

    private float deltaY;

    private boolean finished = true;

    private Interpolator interpolator;

    /**
     * Screen pixels per inch, taken as display density times 160.
     */
    private final float physicalCoefficient;

    // Valid only for "fling" operation.
    private float currentVelocity;

    private float flingDeceleration;

    private boolean flywheelEnabled;

    /**
     * These statics are declared above the static block, and Java initializes them in text order.
     * The block's use of tension, oneMinusTension and normalization therefore sees their assigned
     * values.
     */
    private static float viscousFluidScale = 8.0f;
    private static float normalization = 1.0f;

    private static float maxVelocity = 800f;
    private static float tension = 0.4f;

    /**
     * About 2.73 (ln 0.75 divided by ln 0.9). fling divides by decelerationExponent - 1, which is
     * therefore positive.
     */
    private static float decelerationExponent = (float) (Math.log(0.75) / Math
            .log(0.9));
    private static float oneMinusTension = 1 - tension;

    /**
     * Entry i holds the fraction of the fling distance covered after i percent of the fling
     * duration, from 0 up to entry 100 at 1.
     */
    private static final float[] splineCurve = new float[101];

    static {
        // For each target x = i/100, bisects a parameter mid in [start, 1] until the cubic y(mid)
        // is within 0.00001 of x, then stores 3·mid·(1−mid) + mid³ for that mid. start carries
        // over from the previous entry because x only grows with i.
        float start = 0.0f;
        for (int i = 0; i <= 100; i++) {
            float x = i / 100f;
            float xl = 1.0f;
            while (true) {
                float mid = start + (xl - start) / 2.0f;
                float oneSubX = 1 - mid;
                float coef = 3.0f * mid * oneSubX;
                float cube = mid * mid * mid;
                float y = (oneSubX * tension + oneMinusTension * mid) * coef + cube;
                if (Math.abs(y - x) < 0.00001) {
                    splineCurve[i] = coef + cube;
                    break;
                } else if (y > x) {
                    xl = mid;
                } else {
                    start = mid;
                }
            }
        }
        // The last entry is set to exactly 1 so a fling ends on its full distance.
        splineCurve[100] = 1.0f;

        // Run once with normalization still 1; scaling by the reciprocal makes viscousFluid(1)
        // return exactly 1 afterwards.
        normalization = 1.0f / viscousFluid(1.0f);
    }


    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the default (viscous) interpolator will be used.
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // For example, density 2.0 gives 320 pixels per inch.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoefficient = ppi;
        flingDeceleration = calculateDeceleration(ViewConfiguration.getScrollFriction());
        flywheelEnabled = flywheel;
    }

    /**
     * Maps a time fraction in [0, 1] to a distance fraction, after scaling the input by 8. Below 1
     * the curve is x − (1 − e^−x). Above 1 it rises from 1/e toward 1 as 1/e + (1 − e^(1−x))·(1 −
     * 1/e). The result is multiplied by normalization so an input of 1 yields 1.
     */
    static float viscousFluid(float x) {
        x *= viscousFluidScale;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787944117f; // 1/e;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= normalization;
        return x;
    }


    /**
     * 386.0878 is standard gravity in inches per second squared. Multiplying by pixels per inch
     * and the friction gives a deceleration in pixels per second squared.
     */
    private float calculateDeceleration(float scrollFriction) {
        return 386.0878f // g (m/s^2) * inch/meter
                * physicalCoefficient
                * scrollFriction;
    }

    /**
     * Returns the current velocity.
     *
     * @return The original velocity less the deceleration. Result may be
     * negative.
     */
    public float getCurrVelocity() {
        // timePassed is in milliseconds; dividing by 2000 turns it into seconds and also halves
        // the deceleration term. The result is only meaningful after a fling, since
        // currentVelocity is set only there.
        return currentVelocity - flingDeceleration * timePassed() / 2000.0f;
    }

    /**
     * Call this when you want to know the new location. Returns false if the
     * animation had already finished; otherwise the new location is stored in
     * currX and currY.
     */
    public boolean update() {
        if (finished) {
            return false;
        }

        // Uses the animation clock, the same one startScroll and fling record startTime from.
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        if (timePassed < duration) {
            switch (mode) {
                case SCROLL_MODE:
                    // Fraction of the scroll time elapsed. For example, 125 ms into a 250 ms
                    // scroll gives 0.5, which the interpolator (or viscousFluid when none is
                    // given) turns into a distance fraction.
                    float sc = timePassed * durationReciprocal;
                    float x = interpolator == null ?
                            viscousFluid(sc) : interpolator.getInterpolation(sc);

                    currX = startX + Math.round(x * deltaX);
                    currY = startY + Math.round(x * deltaY);
                    break;
                case FLING_MODE:
                    // t is below 1 here because timePassed < duration, so index is at most 99 and
                    // index + 1 stays inside the 101-entry table. For example, t = 0.255 gives
                    // index 25 and a value halfway between entries 25 and 26.
                    final float t = (float) timePassed / duration;
                    final int index = (int) (100 * t);
                    float velocity;
                    float t_inf = index / 100.0f;
                    float t_sup = (index + 1) / 100.0f;
                    float d_inf = splineCurve[index];
                    float d_sup = splineCurve[index + 1];
                    velocity = d_inf + (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf);
                    currX = startX + Math.round(velocity * (finalX - startX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(velocity * (finalY - startY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // A fling can end early once both coordinates reach their clamped targets,
                    // before duration runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

                    break;
            }
        } else {
            // Once the duration has elapsed, either mode snaps to the final position and marks
            // itself finished. This call still returns true so the caller sees the last position.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Returns the time elapsed since the beginning of the scrolling.
     *
     * @return The elapsed time in milliseconds.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }


    public final void setFinished(boolean finished) {
        this.finished = finished;
    }


    public final boolean isFinished() {
        return finished;
    }


    public final int getCurrY() {
        return currY;
    }


    public final int getStartY() {
        return startY;
    }


    public final int getFinalY() {
        return finalY;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = SCROLL_MODE;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // startScroll has no bounds; the target is simply start plus the delta.
        durationReciprocal = 1.0f / (float) this.duration;
    }


    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY) {
        // With flywheel on and a fling still running, the remaining speed along the old fling's
        // direction is added. This happens only when both axis signs agree with the new velocity,
        // so a fling in the same direction speeds up and an opposite one starts fresh.
        if (flywheelEnabled && !finished) {
            float oldVel = getCurrVelocity();
            float currentVelocityX = finalX - this.startX;
            float currentVelocityY = finalY - this.startY;
            float hypot = (float) Math.sqrt(currentVelocityX * currentVelocityX + currentVelocityY * currentVelocityY);
            float my =  ( currentVelocityY / hypot);
            float mx =  (currentVelocityX / hypot);
            float dx = mx * oldVel;
            float dy = my * oldVel;

            if (Math.signum(velocityX) == Math.signum(dx)
                    && Math.signum(velocityY) == Math.signum(dy)) {
                velocityX += dx;
                velocityY += dy;
            }
        }

        mode = FLING_MODE;
        finished = false;



        // Speed is the length of the velocity vector. For example, 2000 px/s gives
        // tension·2000/800 = 1, so l = 0, duration = 1000 ms and totalDistance = 800 px.
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        currentVelocity = velocity;
        double l = Math.log(tension * velocity / maxVelocity);
        duration = (int) (1000.0 * Math.exp(l / (decelerationExponent - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // Per-axis share of the distance; for example, velocityX = 0 and velocityY = −2000 give
        // coeffX = 0 and coeffY = −1, so finalY is 800 px above startY before clamping.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
        int totalDistance = (int) (maxVelocity * Math.exp(decelerationExponent
                / (decelerationExponent - 1.0) * l));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // The targets are clamped to the given bounds, so a fling near an edge stops at the edge.
        // update clamps again each frame.
        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);
        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }
}
