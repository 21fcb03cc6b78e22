/*
 * An editable text field with the same font handling as the checkbox view: both constructors call
 * style after the superclass is built, which maps the fontType attribute to a font asset and
 * applies it. Text color is pinned to a single resource color. A String overload of setHint
 * forwards straight to the inherited method.
 */
package MYView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dorvero.smartparentbundleapp.R;

public class EView extends AppCompatEditText {
    String customFont;

    public EView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public EView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    /**
     * The fontType attribute selects the font: 1 is Bold, 2 is Medium, and any other value, including
     * the default 3, is Normal. The font is loaded from the "fonts/" asset folder.
     */
    private void style(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EView);
        int fontStyle = typedArray.getInteger(R.styleable.EView_fontType, 3);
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
        // This runs only after the attribute value is read, since the array must not be used once
        // it is returned to the pool.
        typedArray.recycle();
    }

    /**
     * Whatever color the caller passes, the field shows primary_text.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(getResources().getColor(R.color.primary_text));
    }

    public void setHint(String hint) {
        super.setHint(hint);
    }
}
