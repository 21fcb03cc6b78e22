/*
 * A ListView adapter that shows pooled offers, one row each with a source address and an
 * availability date. getView reuses a passed-in row when there is one and turns the record's
 * source latitude and longitude strings into doubles. It then asks GetAddress for an address to
 * display. getItem and getItemId both return the position index rather than the record.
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

import alderia.AllPoolData;

import utils.GetAddress;

public class AllPoolAdapter extends BaseAdapter
{
    private List<AllPoolData> data;
    private LayoutInflater inflater;
    private Context context;
    public AllPoolAdapter(Context c, List<AllPoolData> data)
    {
        this.data=data;
        this.context=c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        if(view==null)
        {
            view=inflater.inflate(R.layout.sub_listitem, null);
        }
        AllPoolData datamodel=data.get(position);
        if(datamodel!=null)
        {
            AppCompatTextView source=view.findViewById(R.id.sub_ProviderName);
            AppCompatTextView availability=view.findViewById(R.id.sub_providerCategory);
            // Double.parseDouble throws on a non-numeric coordinate string, so both fields must
            // hold numbers.
            String sourceAddress=GetAddress.getAdress(context, Double.parseDouble(datamodel.getSLatitude()), Double.parseDouble(datamodel.getSLongitude()));
            if(sourceAddress!=null)
            {
                source.setText("Source : "+sourceAddress);
            }
            // Only the text before the first space is shown; a value with no space is shown whole.
            String [] date=datamodel.getValidTill().split(" ");
            availability.setText("Availability : "+date[0]);
            return view;
        }
        return null;
    }
}
