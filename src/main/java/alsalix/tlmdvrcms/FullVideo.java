/*
 * Shows one live video channel full screen. onCreate reads the device id, channel and window from
 * the launching intent's extras. It puts one of four image views into the shared
 * CommonData.mImageView slot for that channel, clears the matching CommonData.bm entry and asks
 * CommonData.dvrclient to play the stream. Without extras it shows a toast and closes.
 */
package alsalix.tlmdvrcms;

import com.dorvero.smartparentbundleapp.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import datastruct.CommonData;

public class FullVideo extends AppCompatActivity {
    ImageView imageView1,imageView2,imageView3,imageView4;
    String channel,wnd,deviceId;
    Short channelshort,wndshort;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fullvideo);
        imageView1= findViewById(R.id.fullimageview1);
        imageView2= findViewById(R.id.fullimageview2);
        imageView3= findViewById(R.id.fullimageview3);
        imageView4= findViewById(R.id.fullimageview4);
        Bundle bundle = getIntent().getExtras();
         if (bundle != null && !bundle.isEmpty()) {
             channel=bundle.getString("CHANNEL");
             wnd= bundle.getString("WND");
             deviceId=bundle.getString("DEVICEID");
              // Short.valueOf throws NumberFormatException if CHANNEL or WND is missing or not a
              // whole number from -32768 to 32767.
              channelshort = Short.valueOf(channel);
              wndshort=Short.valueOf(wnd);

         }
        // Both values stay null only when there were no extras.
        if(channelshort!=null&&wndshort!=null)
        {
            Log.e(" MSG ^^^^^  "+channelshort," *******  "+wndshort);

            // Channel n from 0 to 2 uses slot n and imageView n+1; any other value, such as 3, 7
            // or -1, falls to slot 3 and imageView4, while PlayVideo always receives the original
            // channel and window numbers.
            if(channelshort==0)
            {

                CommonData.mImageView[0] = imageView1;
                CommonData.bm[0] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort);


            }
            else if(channelshort==1)
            {

                CommonData.mImageView[1] = imageView2;
                CommonData.bm[1] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort);

            }
            else if(channelshort==2)
            {

                CommonData.mImageView[2] = imageView3;
                CommonData.bm[2] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort);


            }
            else {

                CommonData.mImageView[3] = imageView4;
                CommonData.bm[3] = null;
                CommonData.dvrclient.PlayVideo(deviceId, channelshort, wndshort);

            }
        }
        else
        {
            Toast.makeText(FullVideo.this,"Values not available",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
