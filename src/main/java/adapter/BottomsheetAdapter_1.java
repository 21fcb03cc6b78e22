/*
 * A RecyclerView adapter for a bottom sheet of child coupons that ends with an add-coupon tile.
 * Every row but the last shows one student: name and photo come from MyPrafrance keyed by device
 * id, and the rest from the record. The card matching selectedPosition is drawn in the dark
 * primary color. Tapping a card while online moves the highlight and tells the hosting
 * DashboardMapCouponActivity which position was chosen. Tapping the last tile while online opens
 * Activity_AddCouponManually. Taps while offline do nothing.
 */
package adapter;

import MYView.TView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvero.smartparentbundleapp.Activity_AddCouponManually;
import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.R;

import java.util.ArrayList;

import pojo.PojoStudent;

import utils.ConnectionDetector;
import utils.DateFormate;
import utils.ImageConverter;
import utils.MyPrafrance;

public class BottomsheetAdapter_1 extends RecyclerView.Adapter<BottomsheetAdapter_1.ViewHolder> {

    private Context context;
    private ArrayList<PojoStudent> listStu;
    /**
     * Index of the highlighted student row; a value outside the student rows, such as -1,
     * highlights none.
     */
    private int selectedPosition;
    private MyPrafrance pref;
    private ConnectionDetector conn;

    public BottomsheetAdapter_1(Context context,ArrayList<PojoStudent> listStu,int selectedPosition) {

        this.selectedPosition = selectedPosition;

        this.context = context;
        this.listStu = listStu;
        pref = new MyPrafrance(context);
        conn = new ConnectionDetector(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.bottomsheet_rv1, parent ,false);
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The last position is always the add tile, and its list entry is never read: with three
        // entries, rows 0 and 1 show students and row 2 shows the tile. An empty list has no rows
        // and so no tile.
        if(position == getItemCount()-1){

            holder.mainRl.setVisibility(View.GONE);
            holder.addCoupon.setVisibility(View.VISIBLE);

            holder.layCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(conn.isConnectingToInternet()) {
                        Intent intent = new Intent(context, Activity_AddCouponManually.class);
                        context.startActivity(intent);
                    }
                }
            });

        }
        else{
        // Both visibilities are set in each branch because rows are recycled between the tile and
        // student layouts.
        holder.mainRl.setVisibility(View.VISIBLE);
        holder.addCoupon.setVisibility(View.GONE);
            final PojoStudent data = listStu.get(position);

            // The picture is stored as a string under the key i_ plus the device id; the value NA,
            // in any case, shows the demo profile drawable instead.
            final String stringData =   pref.getStringData("i_"+data.getDeviceId());

            if (stringData.equalsIgnoreCase("NA")) {
                holder.pic.setImageResource(R.drawable.ic_profile_demo);
            } else {

                Bitmap bitmap = getbitMap(stringData);

                // If no bitmap comes back, the image view is left as it is.
                if (bitmap != null) {
                    holder.pic.setImageBitmap(bitmap);
                }

            }

            // The displayed child name comes from preferences keyed by the bare device id, not
            // from the student record.
            holder.childname.setText(pref.getStringData(data.getDeviceId()));
            holder.schoolname.setText(data.getStudentClass());
            holder.expiryon.setText("expire on " + DateFormate.formateServerDate2(data.getExpiredate()));
            holder.vehiclenum.setText(data.getBusNumber());

            // change card background color
            int white = context.getResources().getColor(R.color.white);
            int textColor = context.getResources().getColor(R.color.primary_text);

            // Both backgrounds and every text color are set in either branch, so a recycled row
            // loses any earlier highlight.
            if (selectedPosition == position) {

                holder.layCard.setCardBackgroundColor(context.getResources().getColor(R.color.primary_dark));
                holder.mainRl.setBackgroundColor(context.getResources().getColor(R.color.primary_dark));

                holder.vehiclenum.setTextColor(white);
                holder.childname.setTextColor(white);
                holder.schoolname.setTextColor(white);
                holder.expiryon.setTextColor(white);
            } else {

                holder.layCard.setCardBackgroundColor(white);
                holder.mainRl.setBackgroundColor(white);
                holder.vehiclenum.setTextColor(textColor);
                holder.childname.setTextColor(textColor);
                holder.schoolname.setTextColor(textColor);
                holder.expiryon.setTextColor(textColor);

            }

            holder.layCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(conn.isConnectingToInternet()) {
                        // The new index is stored before notifyDataSetChanged, so the rebind
                        // highlights only this card and turns the old one white. The cast below
                        // requires the adapter's context to be a DashboardMapCouponActivity.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        ((DashboardMapCouponActivity) context).selectCoupon(position);

                    }
                }
            });
        }

    }

    /**
     * Builds a new ImageConverter on each call and returns whatever StringToBitMap gives; the
     * caller checks the result for null.
     */
    private Bitmap getbitMap(String imageString) {
        ImageConverter converter = new ImageConverter(context);
        return converter.StringToBitMap(imageString);
    }

    @Override
    public int getItemCount() {
        return listStu.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TView vehiclenum , childname , schoolname;
        private TView expiryon;
        private ImageView pic;
        private CardView layCard;
        private RelativeLayout addCoupon;
        private RelativeLayout mainRl;

        public ViewHolder(View itemView) {
            super(itemView);

            vehiclenum = itemView.findViewById(R.id.vehiclenumber);
            childname = itemView.findViewById(R.id.childname);
            schoolname = itemView.findViewById(R.id.scoolname);
            expiryon = itemView.findViewById(R.id.expiryon);
            pic = itemView.findViewById(R.id.img1);
            layCard = itemView.findViewById(R.id.card);
            addCoupon = itemView.findViewById(R.id.llAddCoupon);
            mainRl = itemView.findViewById(R.id.rlMain);


        }
    }
}
