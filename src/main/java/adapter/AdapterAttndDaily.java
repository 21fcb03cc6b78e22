/*
 * A RecyclerView adapter that shows one card per daily attendance record, with student name,
 * route, stop, pickup time and, when present, drop time. Each row inflates item_attendance_daily,
 * the ViewHolder looks up its views once, and onBindViewHolder copies one record's fields into
 * them. Server timestamps pass through DateFormate.formateServerDate before display. The adapter
 * keeps the caller's list reference, so it shows whatever that list holds when rows are bound.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.PojoGetAttendanceDetailDailyD;

import utils.DateFormate;

public class AdapterAttndDaily extends RecyclerView.Adapter<AdapterAttndDaily.ViewHolder> {

    private Context context;
    private List<PojoGetAttendanceDetailDailyD>adapterlist;




    public AdapterAttndDaily(Context context , List<PojoGetAttendanceDetailDailyD> adapterlist)
    {
this.context = context;
        this.adapterlist  = adapterlist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_daily, parent ,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PojoGetAttendanceDetailDailyD data =adapterlist.get(position);

        holder.name.setText(data.getName());
        holder.routename.setText(data.getRouteName());
        holder.address.setText(data.getStoppageName());
        // Pickup always shows the record's completion time; only the drop block depends on the
        // record.
        holder.pick.setText(DateFormate.formateServerDate(data.getCompletionAt()));

        // a zero timestamp means the drop has not happened yet
        if(data.getDropTime().equalsIgnoreCase("0000-00-00 00:00:00"))
        {
            holder.drop.setVisibility(View.GONE);
            holder.Hdrop.setVisibility(View.GONE);
            holder.imgdrop.setVisibility(View.GONE);
        }
else {
            // Rows are recycled, so the drop views must be made visible again here; otherwise a
            // holder that once showed an undropped record would keep them hidden.
            holder.drop.setVisibility(View.VISIBLE);
            holder.Hdrop.setVisibility(View.VISIBLE);
            holder.imgdrop.setVisibility(View.VISIBLE);
            holder.drop.setText(DateFormate.formateServerDate(data.getDropTime()));
        }
    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows no rows.
        return adapterlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView routename,name,address,pick ,drop,Hpick,Hdrop;
        private ImageView imgdrop;


        ViewHolder(View view) {
            super(view);

            routename = view.findViewById(R.id.routename);
            name = view.findViewById(R.id.studentnamee);
            address = view.findViewById(R.id.address);

            pick = view.findViewById(R.id.valuepickup);
            drop = view.findViewById(R.id.valuedrop);
            Hpick = view.findViewById(R.id.headingpickup);
            Hdrop = view.findViewById(R.id.headingdrop);
            imgdrop = view.findViewById(R.id.imgtr2);
        }
    }
}
