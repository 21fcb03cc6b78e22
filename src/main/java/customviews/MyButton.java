/*
 * Button that replaces its typeface when inflated with the one from MyTextView.font, so bold
 * buttons keep a bold version of the app's font.
 */
package customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button in the same font as MyTextView.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyTextView.font(context, getTypeface()));
    }
}
