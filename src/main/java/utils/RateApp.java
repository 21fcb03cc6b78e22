/*
 * Shows a rating dialog that cannot be cancelled and has three choices, then records the answer
 * under the "rateapp" boolean through MyPrafrance. showRateAlert must run before rateUs, because
 * it sets the context and pref fields that rateUs reads. Choosing to rate opens the store listing
 * and stores true. "Don't" also stores true, while "later" stores false.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvero.smartparentbundleapp.R;

public class RateApp {
    /**
     * Set only by showRateAlert, so each call replaces the values from the previous dialog.
     */
    private Context context;
    private MyPrafrance pref;

    public void showRateAlert(Context context) {
        this.context = context;
        pref = new MyPrafrance(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_rateapp, null);
        builder.setView(view);

        // The back key and outside taps cannot close the dialog, so it closes only through a
        // button, and each button writes the flag.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.show();

        AppCompatTextView btn_rate = view.findViewById(R.id.btn_rate);
        AppCompatTextView btn_ratelate = view.findViewById(R.id.btn_ratelate);
        AppCompatTextView btn_ratedont = view.findViewById(R.id.btn_ratedont);


        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
                dialog.dismiss();
            }
        });
        btn_ratelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only choice that stores false, marking the prompt as not yet
                // settled.
                pref.storeBoolenData("rateapp", false);
                dialog.dismiss();
            }
        });
        btn_ratedont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.storeBoolenData("rateapp", true);
                dialog.dismiss();
            }
        });
    }

    private void rateUs() {
        // The flag is written only after startActivity returns, so if the launch throws, nothing
        // is recorded.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.dorvero.smartparent")));
        pref.storeBoolenData("rateapp", true);
    }
}
