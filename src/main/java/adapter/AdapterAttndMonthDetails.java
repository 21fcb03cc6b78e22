/*
 * A RecyclerView adapter that draws a day's attendance events as a vertical timeline, one row per
 * event in list order. Each row gets a colored marker and a check-in or check-out line built from
 * the event type, the completion time formatted by DateFormate.parsefullDateMonthlyDetail, the
 * stop name and the route. The ViewHolder looks up views once per row. onBindViewHolder sets the
 * line, marker, time, address and route on every bind, so recycled rows do not keep stale values
 * for those.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.MonthlyAttenDetailPojoD;

import utils.DateFormate;
import utils.DottedLine;

public class AdapterAttndMonthDetails extends RecyclerView.Adapter<AdapterAttndMonthDetails.ViewHolder> {

    private Context context;
    private List<MonthlyAttenDetailPojoD>adapterlist;




    public AdapterAttndMonthDetails(Context context , List<MonthlyAttenDetailPojoD> adapterlist)
    {
this.context = context;
        this.adapterlist  = adapterlist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attend_month_detail, parent ,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MonthlyAttenDetailPojoD data =adapterlist.get(position);

        // the first entry has no connecting line above it
        if(position==0)
        {
            // INVISIBLE rather than GONE keeps the line's space, so the first row stays aligned
            // with the rest.
            holder.lineAbove.setVisibility(View.INVISIBLE);

        }
        else
        {
            holder.lineAbove.setVisibility(View.VISIBLE);
        }

        // PICKUP and CHECKIN, in any letter case, count as arrivals and get a green marker with
        // "Checked in at". Any other type string falls to the red "Checked out at" branch.
        if(data.getType().equalsIgnoreCase("PICKUP") ||data.getType().equalsIgnoreCase("CHECKIN"))
        {
            holder.tvcircle.setBackground(context.getResources().getDrawable(R.drawable.circle_green));
            holder.tvtime.setText("Checked in at "+ DateFormate.parsefullDateMonthlyDetail(data.getCompletionAt()));
            holder.tvaddress.setText(data.getStoppageName());
            holder.tvroute.setText(data.getRouteName());
        }
        else
            {
                holder.tvroute.setText(data.getRouteName());
                holder.tvcircle.setBackground(context.getResources().getDrawable(R.drawable.circle_red));
                holder.tvtime.setText("Checked out at "+ DateFormate.parsefullDateMonthlyDetail(data.getCompletionAt()));
                holder.tvaddress.setText(data.getStoppageName());
            }

        }



    @Override
    public int getItemCount() {
        // Each event is one row; nothing is grouped or filtered.
        return adapterlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvroute,tvtime,tvaddress;
        private DottedLine lineAbove ,lineBelow;
        private TextView tvcircle;


        ViewHolder(View view) {
            super(view);

            tvroute = view.findViewById(R.id.tvroute);
           tvtime = view.findViewById(R.id.tvtime);

            tvaddress = view.findViewById(R.id.tvaddress);

           tvcircle = view.findViewById(R.id.imgCircle);
            lineAbove = view.findViewById(R.id.dottedView1);
            lineBelow = view.findViewById(R.id.dottedView2);
        }
    }
}
