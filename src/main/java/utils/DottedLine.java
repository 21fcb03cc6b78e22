/*
 * Draws a vertical row of filled dots down the horizontal centre of the view. Every constructor
 * and setColor call init, which builds a fresh Paint whose path effect stamps a small circle at
 * fixed steps along any line drawn with it. onDraw then draws a single line from top to bottom
 * with that Paint.
 */
package utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.dorvero.smartparentbundleapp.R;

public class DottedLine extends View {

    /**
     * Replaced on every init call, so it is set once any constructor has run, and onDraw can use
     * it directly.
     */
    private Paint mPaint;

    public DottedLine(Context context) {
        super(context);
        init(getResources().getColor(R.color.accent));
    }

    public DottedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getResources().getColor(R.color.accent));
    }

    public DottedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getResources().getColor(R.color.accent));
    }

    /**
     * This constructor uses the primary colour, while the other three use the accent colour.
     */
    @TargetApi(21)
    public DottedLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(getResources().getColor(R.color.primary));
    }

    private void init(int color){
        final Resources res = getResources();
        mPaint = new Paint();
        mPaint.setColor(color);
        // Dot radius and centre-to-centre step come from dimension resources, already converted to
        // pixels.
        int radius = res.getDimensionPixelSize(R.dimen._1ROR);
        int space = res.getDimensionPixelSize(R.dimen._6ROR);
        mPaint.setStyle(Paint.Style.FILL);
        Path shape = new Path();
        // The circle is centred on the origin, so each stamp is centred on the line itself.
        shape.addCircle(0, 0, radius, Path.Direction.CW);
        // A circle is stamped every space pixels along the line, starting at phase 0.
        mPaint.setPathEffect(new PathDashPathEffect(shape, space, 0,
                PathDashPathEffect.Style.ROTATE));
        // Forces software rendering for this view, so the dash path effect is drawn by the
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x position uses integer division, so a width of 21 px puts the line at x = 10; the
        // line runs from y = 0 to getHeight().
        canvas.drawLine(getWidth()/2, 0, getWidth()/2, getHeight(), mPaint);
    }

    /**
     * Rebuilds the whole Paint through init; no invalidate is called, so the new colour shows on
     * the next redraw.
     */
    public void setColor(int color){
        init(color);
    }
}
