package customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dorvero.smartparentbundleapp.R;

/**
 * Text view in the app's font, loaded from the "fonts/" asset folder as MYView.EView does:
 * the Bold font when the text style is bold, else the Normal one.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(font(context, getTypeface()));
    }

    static Typeface font(Context context, Typeface current) {
        boolean bold = current != null && current.isBold();
        String name = context.getResources().getString(bold ? R.string.Bold : R.string.Normal);
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }
}
