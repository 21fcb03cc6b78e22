/*
 * Shows a list of route points as numbered rows in a RecyclerView, each row giving its 1-based
 * number and an address looked up from the point's latitude and longitude. The view holder finds
 * the row's text and dotted-line views once per inflated layout. onBindViewHolder then fills them
 * from routeDataList at the bound position, hiding the line above the first row and the line below
 * the last so the dotted path ends at the list's ends.
 */
package adapter;

import MYView.TView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvero.smartparentbundleapp.R;

import java.util.List;

import alderia.RouteData;

import utils.DottedLine;
import utils.GetAddress;

public class Bottomsheet_Adapter2 extends RecyclerView.Adapter<Bottomsheet_Adapter2.ViewHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor, so the row count follows whatever this list holds.
     */
    private List<RouteData> routeDataList;

    public Bottomsheet_Adapter2(Context context, List<RouteData> routeDataList) {
        this.context = context;
        this.routeDataList = routeDataList;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottomsheet_rv2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RouteData routeData = routeDataList.get(position);

        // The first row gets no connector above it and the last none below; with a single item
        // both lines are hidden.
        if (position == 0) {
            holder.lineAbove.setVisibility(View.INVISIBLE);
        }
        if (position == getItemCount() - 1) {
            holder.lineBelow.setVisibility(View.INVISIBLE);
        }
        holder.lineAbove.setColor(context.getResources().getColor(com.caldroid.R.color.caldroid_black));
        holder.lineBelow.setColor(context.getResources().getColor(com.caldroid.R.color.caldroid_black));
        // Numbers are 1-based: position 0 shows "1", position 4 shows "5".
        holder.tvCircle.setText(String.valueOf(position + 1));
        // The address is looked up through GetAddress on every bind, from the point's coordinates.
        holder.busstatus.setText(GetAddress.getAdress(context, routeData.getLat(), routeData.getLong()));

    }

    @Override
    public int getItemCount() {
        return routeDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TView busaddress, tvtime, busstatus, tvCircle;
        private DottedLine lineAbove, lineBelow;

        public ViewHolder(View itemView) {
            super(itemView);
            tvtime = itemView.findViewById(R.id.tvtime);
            busstatus = itemView.findViewById(R.id.busstatus);
            busaddress = itemView.findViewById(R.id.busaddress);
            tvCircle = itemView.findViewById(R.id.imgCircle);
            lineAbove = itemView.findViewById(R.id.dottedView1);
            lineBelow = itemView.findViewById(R.id.dottedView2);
        }
    }
}
