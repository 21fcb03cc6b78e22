/*
 * A ListView adapter that inflates country_listview rows and writes text into each row's textView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    Context context;
    int flags[];
    ArrayList<String>countryNames;
    LayoutInflater inflater;

    public CountryAdapter(Context applicationContext, ArrayList<String> countryNames) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        // The inflater is made once from the given context and reused by every getView call.
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call; the view passed in is not reused.
        view = inflater.inflate(R.layout.country_listview, null);
        TextView names = view.findViewById(R.id.textView);
        names.setText("countryNames");
        return view;
    }
}
