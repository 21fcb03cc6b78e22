package MYView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvero.smartparentbundleapp.R;

/**
 * Text view that picks its typeface from a style attribute.
 */
public class TView extends AppCompatTextView {
    String customFont;

    public TView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public TView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }


    /**
     * The fontType attribute selects the font: 1 is Bold, 2 is Medium, and any other value, or none
     * (default 3), is Normal. This class loads from the "font/" asset path, not "fonts/" as the
     * other views do.
     */
    private void style(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TView);

        int fontStyle = typedArray.getInteger(R.styleable.TView_fontType, 3);

        switch (fontStyle) {

            case 1:
                customFont = getResources().getString(R.string.Bold);
                break;

            case 2:
                customFont = getResources().getString(R.string.Medium);
                break;

            default:
                customFont = getResources().getString(R.string.Normal);
                break;
        }
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/" + customFont + ".ttf");

        setTypeface(typeface);

        typedArray.recycle();
    }

    public void setHint(String hint) {
        super.setHint(hint);
    }
}
