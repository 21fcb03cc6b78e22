/*
 * Advances a ViewPager one page per tick, from a Handler task that re-posts itself, and can
 * stretch the length of those automatic slides. The constructor swaps the pager's internal
 * scroller for a DurationScroller by reflection. scrollOnce raises that scroller's factor only
 * around its own page change. Scrolling begins only after startAutoScroll; touches pause and
 * resume it, and detaching from the window drops any pending tick.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page by itself every interval. With cycle on, the last page
 * is followed by the first (animated only with border animation on). With stop-when-touch on, a
 * touch pauses the scrolling until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;
    private boolean stoppedByTouch = false;
    private double durationFactor = 1;
    private DurationScroller scroller;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The next tick waits for the slide just started plus the interval. Example: a 600 ms
            // slide and the 1500 ms default give 2100 ms.
            handler.postDelayed(this, interval + scroller.getDuration());
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager keeps its scroller in a private field; a scroller of our own lets the slide
        // length be scaled.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // Reusing the pager's own interpolator changes only the length of a slide, not its
            // easing.
            scroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            // When reflection fails, this scroller is never installed in the pager, so the
            // duration factor does not change any slide.
            scroller = new DurationScroller(context, null);
        }
    }

    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        // Dropping any pending tick first keeps repeated calls from running two chains of ticks at
        // once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With 0 or 1 pages there is nothing to move to, but the task still re-posts itself.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // The factor is raised only for the page change below and set back to 1 after it, so
        // slides the user makes keep their normal length.
        scroller.factor = durationFactor;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, borderAnimation);
        }
        scroller.factor = 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // A touch counts as a pause only while scrolling runs, so lifting the finger never
            // starts scrolling that was not on.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll((int) interval);
            }
        }
        // The event always reaches the pager, so the user can swipe whether or not scrolling was
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Multiplies the length of the automatic slides; slides the user makes keep their length.
     */
    public void setAutoScrollDurationFactor(double factor) {
        durationFactor = factor;
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll run through this scroller is scaled. Example: 600 ms at factor 1.5
            // gives 900 ms, and the cast drops any fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
