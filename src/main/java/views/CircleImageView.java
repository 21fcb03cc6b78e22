package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that draws its image cropped to a circle.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
