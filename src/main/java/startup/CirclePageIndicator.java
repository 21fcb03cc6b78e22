/*
 * Draws a centred row of page dots for a bound ViewPager and keeps it in step with the pager's
 * scroll events. setViewPager registers the view as the pager's page change listener.
 * onPageScrolled then stores the page and the fraction of the swipe, and onDraw puts the filled
 * dot at that fractional spot, so it slides between rings. Every pager event is passed on to the
 * optional listener. The dot count is read from the adapter at measure and draw time, so
 * notifyDataSetChanged must be called when it changes.
 */
package startup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of the bound pager: the current page's dot is filled white, the
 * others are white rings. The filled dot follows the swipe as it goes.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Dot radius in pixels: 4 dp, e.g. 8 px at density 2. Dot spacing and the measured size both
     * derive from it.
     */
    private final float radius;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.WHITE);
    }

    /**
     * Zero when no pager or adapter is bound. onDraw then draws nothing, and onMeasure reserves
     * only the padding.
     */
    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Centres sit three radii apart, which leaves one radius of gap between dots. Example: r =
        // 8 and 3 dots give step 24 and rowWidth 48, with centres at left, left + 24 and left +
        // 48.
        float step = radius * 3;
        float rowWidth = (count - 1) * step;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Shrinking the ring's path by half the stroke width keeps its outer edge at radius,
            // the same size as the filled dot.
            canvas.drawCircle(left + i * step, cy, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
        // Mid-swipe from page 1 at offset 0.5, this lands at left + 1.5 × step, halfway between
        // two rings.
        canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Matches the drawn row, (count − 1) × step + 2r; with r = 8 and 3 dots that is 64 px plus
        // padding. max keeps the gap term at zero for an empty pager.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns here, so the indicator is not added as a listener
        // twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe the offset is non-zero and onPageScrolled already tracks the position, so
        // only a selection made at rest moves the dot here.
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
