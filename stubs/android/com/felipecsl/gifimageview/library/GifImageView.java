/* Stand-in for the GifImageView library: the app only shows and hides it and lets Glide load an
 * animated GIF into it, so a plain ImageView does the work. */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
