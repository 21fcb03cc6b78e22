/*
 * A checkbox that sets its typeface from a custom fontType XML attribute and pins its text color
 * to one app color. Both constructors let the superclass finish setup and then call style. That
 * method reads the attribute, loads the matching font from the app assets and applies it once; the
 * attribute is not read again later.
 */
package MYView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.dorvero.smartparentbundleapp.R;

public class CKView extends AppCompatCheckBox {
    String customFont;

    public CKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CKView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    /**
     * The fontType attribute selects the font: 1 is Bold, 2 is Medium, and anything else, including the
     * default 3 when it is unset, is Normal. The chosen string names an asset loaded as
     * "fonts/<name>.ttf".
     */
    private void style(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CKView);
        int fontStyle = typedArray.getInteger(R.styleable.CKView_fontType, 3);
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
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
        setTypeface(typeface);
        // Recycling returns the pooled attribute array, so it comes last, after every read from
        // it.
        typedArray.recycle();
    }

    /**
     * The passed color is ignored: every call ends with the primary_text resource color.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(getResources().getColor(R.color.primary_text));
    }
}
