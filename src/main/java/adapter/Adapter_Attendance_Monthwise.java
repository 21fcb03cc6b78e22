/*
 * A RecyclerView adapter that lists a month's attendance one day per card, showing date, weekday
 * name and status, and opens a detail screen for a tapped day. Binding colors the card by status.
 * The click listener is set once in the ViewHolder and looks up the tapped day in the list at
 * click time. It passes that day's name, date and route association id to AttenMonthDetails as
 * intent extras. The ViewHolder is an inner class so its listener can reach the adapter's context
 * and list.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.AttenMonthDetails;
import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.MyMonthlyAttenPojo;

import utils.DateFormate;

public class Adapter_Attendance_Monthwise extends RecyclerView.Adapter<Adapter_Attendance_Monthwise.ViewHolder> {

    private Context context;
    private List<MyMonthlyAttenPojo>myList;

    public Adapter_Attendance_Monthwise(Context context,List<MyMonthlyAttenPojo>myList)
    {
this.context = context;
this.myList = myList;
    }


    @NonNull
    @Override
    public Adapter_Attendance_Monthwise.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_month, parent,false);
        return new Adapter_Attendance_Monthwise.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Attendance_Monthwise.ViewHolder holder, int position) {

        final MyMonthlyAttenPojo pojo = myList.get(position);

        // Only a status of P, in any case, counts as present; every other value, including an
        // empty string, gets the light red card.
        if(!pojo.getStatusAttn().equalsIgnoreCase("P"))
        {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.light_red));
            holder.tvdate.setText(DateFormate.getOnlyDATE2(pojo.getDaydate()));
            holder.tvstatus.setText(pojo.getStatusAttn());
            holder.tvday.setText(pojo.getDayname());
        }
        else {

            // The present branch sets the card color and all three text colors, so a recycled row
            // gets a white card with black text.
            holder.tvstatus.setText(pojo.getStatusAttn());
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.caldroid_black));
            holder.tvdate.setText(DateFormate.getOnlyDATE2(pojo.getDaydate()));
            holder.tvdate.setTextColor(context.getResources().getColor(R.color.caldroid_black));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvday.setText(pojo.getDayname());
            holder.tvday.setTextColor(context.getResources().getColor(R.color.caldroid_black));
        }





    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

  public   class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvstatus ,tvdate, tvday ;
       private CardView cardView;
        ViewHolder(View view){
            super(view);
            tvstatus = view.findViewById(R.id.status);
            tvdate = view.findViewById(R.id.date);
            tvday = view.findViewById(R.id.day);
            cardView = view.findViewById(R.id.cr);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                        // getAdapterPosition is read on each click rather than captured at bind
                        // time, so the extras describe the item currently at this row. The keys
                        // day, date and routeAssociationId are plain string literals with no
                        // shared constant, so renaming one here changes what the detail screen
                        // receives.
                        Intent intent = new Intent(context , AttenMonthDetails.class);
                    Log.e("MSG * "+myList.get(getAdapterPosition()).getParentRouteAssociationId(), " ^^^^^^^^^^^^^ "+myList.get(getAdapterPosition()).getDaydate());
                    intent.putExtra("day", myList.get(getAdapterPosition()).getDayname());
                        intent.putExtra("date", myList.get(getAdapterPosition()).getDaydate());
                        intent.putExtra("routeAssociationId", myList.get(getAdapterPosition()).getParentRouteAssociationId());
                            context.startActivity(intent);


                }
            });

        }
    }
}
