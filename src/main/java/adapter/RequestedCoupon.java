/*
 * Binds a list of ReqData records to list rows, one row per record, showing the coupon code, the
 * asset name and an expiry line. getView reuses a recycled row when one is passed in and looks up
 * each text view by id on every call. The expiry date is formatted by a DateFormate instance built
 * once in the constructor and shared by all rows.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import pojo.ReqData;

import alderia.AllPoolData;

import utils.DateFormate;

public class RequestedCoupon extends BaseAdapter
{
    private Context context;
    private LayoutInflater mInflater;
    private List<ReqData> datalist;
    private List<AllPoolData> poollist;
    private String flag;
    private DateFormate dateFormate;

    public RequestedCoupon(Context context, List<ReqData> datalist)
    {
        this.context = context;
        this.datalist = datalist;
        mInflater = LayoutInflater.from(context);
        dateFormate=new DateFormate();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ReqData at that position, so getItem hands callers
        // an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

            if (view == null)
                view = mInflater.inflate(R.layout.item_requested_coupon, null);
        ReqData coupon = datalist.get(position);
        if (coupon != null) {

            AppCompatTextView couponCode = view.findViewById(R.id.c_code);
            couponCode.setText(coupon.getCouponcode());

            AppCompatTextView busName = view.findViewById(R.id.c_busName);
            busName.setText(coupon.getAssetName());

            AppCompatTextView validity = view.findViewById(R.id.c_time);
            // The expiry text is the fixed prefix "Expired on " followed by whatever
            // parseDateToddMMyyyy returns for the raw expire date of this record.
            validity.setText("Expired on "+dateFormate.parseDateToddMMyyyy(coupon.getExpireDate()));

            return view;
        }

        return null;
    }
}
