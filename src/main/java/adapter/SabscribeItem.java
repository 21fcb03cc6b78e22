/*
 * Shows one row per E_getChildListDatum with its category name, name, subscription end date,
 * unique id and photo. Rows are recycled when the list passes one in. On every bind the date,
 * unique id and term views are made visible, and Glide loads the photo asynchronously with a
 * profile placeholder.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.E_getChildListDatum;

import utils.DateFormate;
import utils.MyPrafrance;

public class SabscribeItem extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<E_getChildListDatum> data;
    String routeId;
    MyPrafrance prafrance;

    public SabscribeItem(Context context, List<E_getChildListDatum> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        prafrance = new MyPrafrance(context);
        if (view == null)
            view = inflater.inflate(R.layout.sub_listitem, null);
      E_getChildListDatum child = data.get(position);
        if (child != null) {

            AppCompatTextView categoryName = view.findViewById(R.id.sub_ProviderName);
            categoryName.setText(child.getCategoryName());

            AppCompatTextView childName = view.findViewById(R.id.sub_providerCategory);
            childName.setText(child.getName());

            AppCompatTextView validity = view.findViewById(R.id.sub_date);
            // Visibility is set again on every bind, so a recycled row shows these views whatever
            // state it was left in.
            validity.setVisibility(View.VISIBLE);
            // The valid-till value is formatted by the static DateFormate.parsefullDatee call,
            // with no DateFormate instance.
            validity.setText(DateFormate.parsefullDatee(child.getUserSubscriptionValidTill()));

            AppCompatTextView uniqueId = view.findViewById(R.id.tvuniqid);
            uniqueId.setVisibility(View.VISIBLE);
            uniqueId.setText(child.getUniqueID());

            AppCompatTextView term = view.findViewById(R.id.sub_datetext);
            // Only the visibility of the term label changes here; it keeps whatever text the
            // layout gives it.
            term.setVisibility(View.VISIBLE);

            ImageView imageProvider = view.findViewById(R.id.sub_providerImage);
            RequestOptions options = new RequestOptions();
            // The placeholder is shown in the image view until Glide has loaded the photo.
            options.placeholder(R.drawable.ic_profile_demo);
            // Glide replaces any earlier load into the same ImageView when a new one starts, so a
            // recycled row does not end up showing the previous row's photo.
            Glide.with(context).load(child.getPhoto()).apply(options).into(imageProvider);

            return view;
        }
        return null;
    }
}
