/*
 * Adapter that shows each SearchBus_Respo's asset name and account name in a two-line row, using
 * the view-holder pattern. The two text views are found once when a row is inflated and stored in
 * the row's tag. They are read back from the tag when the list recycles that row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorvero.smartparentbundleapp.R;

import customviews.MyTextView;

import java.util.List;

import alderia.SearchBus_Respo;

public class SearchBusesAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchBus_Respo> list;

    public SearchBusesAdapter(Context context, List<SearchBus_Respo> list) {
        super(context, R.layout.search_bus_item, list);

        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Both branches below leave handler pointing at the text views that belong to convertView.
        ViewHandler handler = null;
        if (convertView == null) {
            handler = new ViewHandler();
            convertView = inflater.inflate(R.layout.search_bus_item, null);
            handler.busname = convertView.findViewById(R.id.busName);
            handler.schoolname = convertView.findViewById(R.id.schoolname);
            // Storing the holder in the tag is what lets the else branch skip findViewById for
            // recycled rows.
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }
        SearchBus_Respo bus = list.get(position);
        handler.busname.setText(bus.getAssetName());
        handler.schoolname.setText(bus.getAccountName());
        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from the same list passed to the superclass, so a change to that list
        // shows only after the adapter is notified.
        return list.size();
    }

    class ViewHandler {
        private MyTextView busname, schoolname;
    }
}
