/*
 * Feeds a list with one row per CountryDatum, showing the country's name. getView inflates
 * popup_window only when no convertView is handed in, and stores the found title view in a holder
 * attached as the view's tag. On later calls it reads the holder back from the tag instead of
 * searching the layout again.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvero.smartparentbundleapp.R;

import customviews.MyTextView;

import java.util.List;

import alderia.CountryDatum;

public class CountryAdapterrr extends BaseAdapter {
    private Context ctx = null;
    private LayoutInflater mInflater = null;
    private List<CountryDatum> listarray = null;

    public CountryAdapterrr(Activity ctx, List<CountryDatum> listarray) {
        this.ctx = ctx;
        // The inflater comes from the Activity, which is why the constructor takes an Activity
        // rather than any Context.
        mInflater = ctx.getLayoutInflater();
        this.listarray = listarray;
    }

    @Override
    public int getCount() {
        return listarray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.popup_window, null);
            holder.titlename = convertView.findViewById(R.id.textView_titllename);
            // Tagging the view with its holder is what lets the else branch below recover it.
            convertView.setTag(holder);
        } else {
            // The ViewHolder has already been created. Recycle it.
            holder = (ViewHolder) convertView.getTag();
        }
        CountryDatum country = listarray.get(position);
        // The name is set on every call, for new and reused views alike, so a reused row always
        // shows the country at this position.
        holder.titlename.setText(country.getName());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        MyTextView titlename;
    }
}
