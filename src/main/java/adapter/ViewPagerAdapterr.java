/*
 * Pager adapter that shows one advert image per GetAdRespnse page. instantiateItem inflates a
 * page, starts a Glide load of the ad url into its image and adds the page to the container. It
 * returns the page view itself as the page key, which is why isViewFromObject compares by identity
 * and destroyItem removes that same object. Tapping an image shows a short toast.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparentbundleapp.R;

import java.util.ArrayList;

import alderia.GetAdRespnse;

public class ViewPagerAdapterr extends PagerAdapter

{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ImageView pagerImage;
    private ArrayList<GetAdRespnse> mImageList;

    public ViewPagerAdapterr(Context context, ArrayList<GetAdRespnse> mImageList)

    {
        this.mImageList = mImageList;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override

    public int getCount()

    {

        return  mImageList.size();

    }

    @Override

    public boolean isViewFromObject(View view, Object object)

    {

        // This holds because instantiateItem returns the inflated view as the key object.
        return view == object;

    }

    @Override

    public Object instantiateItem(ViewGroup container, int position)

    {

        // attachToRoot is false because the adapter adds the page itself with container.addView
        // below; attaching here as well would add it twice.
        View itemView = mLayoutInflater.inflate(R.layout.adapter_home_pager, container, false);

        GetAdRespnse getAdRespnse = mImageList.get(position);

        RequestOptions requestOptions =new RequestOptions();

        // The grey colour fills the image until the advert arrives; dontAnimate turns off the
        // transition when it appears.
        requestOptions.placeholder(R.color.grey);
        requestOptions.dontAnimate();
        Glide.with(mContext).load(getAdRespnse.getAdUrl()).apply(requestOptions).into((ImageView) itemView.findViewById(R.id.adapter_pagerimg));

        container.addView(itemView);
       pagerImage= itemView.findViewById(R.id.adapter_pagerimg);
        pagerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "MSG ^ ", Toast.LENGTH_SHORT).show();
            }
        });


        return itemView;

    }


    @Override

    public void destroyItem(ViewGroup container, int position, Object object)

    {

        // The key is the page root returned by instantiateItem, cast to RelativeLayout here, so
        // the root of adapter_home_pager must be a RelativeLayout or this cast throws.
        container.removeView((RelativeLayout) object);

    }
}
