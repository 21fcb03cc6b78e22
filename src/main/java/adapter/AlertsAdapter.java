/*
 * A RecyclerView adapter for alert cards that also deletes alerts. Each row shows asset name,
 * alert type, message, sent time and the alert's name. Its delete icon calls remove, which drops
 * the item from the list and deletes the matching database row by alert id. It then writes the new
 * count into a TextView owned by the caller and refreshes the whole list. The adapter creates its
 * own DatabaseAdapter and opens and closes it around each delete.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import database.DatabaseAdapter;

import java.util.ArrayList;

import pojo.PojoAlert;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AllViews> {
    private Context context;
    private ArrayList<PojoAlert> datalist;
    private DatabaseAdapter database;
    private TextView alertText;

    public AlertsAdapter(Context context, ArrayList<PojoAlert> datalist, TextView alertText) {
        this.context = context;
        this.datalist = datalist;
        database = new DatabaseAdapter(this.context);
        this.alertText = alertText;
    }

    @Override
    public AllViews onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_alert_item, parent, false);
        return new AllViews(v);
    }

    @Override
    public void onBindViewHolder(AllViews holder, int position) {

        if (datalist.size() > 0) {
            PojoAlert pojo = datalist.get(position);

            holder.assetname.setText(pojo.getAsset_name());
            holder.alerttype.setText(pojo.getAlert_type());
            holder.alert_message.setText(pojo.getMessage());
            holder.recieve_time.setText(pojo.getSent_at());
            holder.alertfrom.setText(pojo.getAlert_name());

        }

        // The listener captures the position bound here, and remove acts on that index when the
        // icon is tapped.
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    public class AllViews extends RecyclerView.ViewHolder {
        private TextView assetname;
        private TextView alerttype;
        private TextView alert_message,recieve_time,alertfrom;
        private ImageView delete_btn;

        public AllViews(View v) {
            super(v);

            assetname = v.findViewById(R.id.bus_num);
            alerttype = v.findViewById(R.id.alert_type);
            alert_message = v.findViewById(R.id.alert_message);
            // This sets link handling on the caller's count TextView, not on a row view, and
            // repeats for every holder created.
            alertText.setMovementMethod(LinkMovementMethod.getInstance());
            delete_btn = v.findViewById(R.id.delete_msg);
            recieve_time=v.findViewById(R.id.alert_recieved);
            alertfrom=v.findViewById(R.id.alert_from);
        }
    }

    public void remove(int position) {

        // The size check means a tap on an empty list does nothing.
        if (datalist.size() > 0) {
            PojoAlert pojo = datalist.remove(position);

            try {
                database.open();
                database.deleteAlertId(pojo.getAlert_id());
                database.close();
                // The count text is the remaining list size, e.g. five alerts minus one shows 4.
                // It is set only if the database calls do not throw, while the list refresh below
                // runs either way.
                alertText.setText(datalist.size()+"");
            } catch (Exception e) {

            }

            notifyDataSetChanged();
        }
    }
}
