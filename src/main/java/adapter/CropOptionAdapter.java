/*
 * Fills each row of a list with a crop option's icon and title. The row layout is Android's
 * built-in activity_list_item, and rows are reused as they scroll.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists crop apps, one row each with the app's icon and label.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {
    /**
     * Made once in the constructor so each getView call avoids looking the inflater up again.
     */
    private final LayoutInflater inflater;

    public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
        // Passes the same row layout as getView; getView is overridden, so ArrayAdapter never
        // builds rows from it.
        super(context, android.R.layout.activity_list_item, options);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself. A recycled
            // convertView skips inflation and keeps its old views.
            convertView = inflater.inflate(android.R.layout.activity_list_item, parent, false);
        }
        // Sets both the icon and the text on every call, so a reused row never shows the previous
        // item's data.
        CropOption item = getItem(position);
        ((ImageView) convertView.findViewById(android.R.id.icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.title);
        return convertView;
    }
}
