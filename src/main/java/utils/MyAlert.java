package utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.dorvero.smartparentbundleapp.R;

public class MyAlert {

    /**
     * Shows the message in a dialog with one OK button that closes it; the context must be an
     * activity.
     */
    public static void showAlertDialod(Context context, String message) {
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
