/*
 * Fills a BaseAdapter list with website entries, showing each entry's website and account name and
 * hiding the provider image. Tapping an entry's link row opens its website in MyWebActivity, or
 * shows a toast when the entry has no website.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvero.smartparentbundleapp.MyWebActivity;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.IntractUrlData;

import utils.ToastClass;

public class IntractAdapter extends BaseAdapter {
    private List<IntractUrlData> data;
    private Context ctx;

    public IntractAdapter(Context c, List<IntractUrlData> datalist) {
        data = datalist;
        ctx = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the data entry, so callers that need the entry must read it
     * from their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in; the child views are looked up again on each
        // call because no holder is kept.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.sub_listitem, parent, false);
        }

        final IntractUrlData entry = data.get(position);
        // A null entry makes getView return null instead of a row.
        if (entry != null) {

            LinearLayout layLink = convertView.findViewById(R.id.laylink);

            AppCompatTextView websiteText = convertView.findViewById(R.id.sub_ProviderName);
            websiteText.setText(entry.getWebsite());

            AppCompatTextView accountText = convertView.findViewById(R.id.sub_providerCategory);
            accountText.setText(entry.getAccountName());

            ImageView providerImage = convertView.findViewById(R.id.sub_providerImage);
            providerImage.setVisibility(View.GONE);

            layLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = entry.getWebsite();

                    // A null or empty website shows a toast instead; any exception from starting
                    // the activity is swallowed, so the tap then does nothing.
                    if (url != null && url.length() > 0) {
                        try {
                            Intent intent = new Intent(ctx, MyWebActivity.class);
                            intent.putExtra("url", entry.getWebsite());
                            ctx.startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        ToastClass.showToast(ctx, "Website not available now.");
                    }
                }
            });

            return convertView;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
