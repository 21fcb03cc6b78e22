/*
 * Wraps a ProgressDialog titled "Please wait" that the user cannot cancel. getInsatnce returns a
 * new wrapper on each call, so showProgress and hideProgress must be called on the same object.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBar {
    private ProgressDialog pDialog;
    private Context activity;

    public ProgressBar(Context activity) {
        pDialog = new ProgressDialog(activity);
        this.activity = activity;

    }

    public static ProgressBar getInsatnce(Context context) {
        return new ProgressBar(context);
    }

    public void showProgress() {

        pDialog.setCancelable(false);
        pDialog.setTitle("Please wait");
        // Calling show again while the dialog is up does nothing, and any exception from show is
        // swallowed.
        try {
            if (!pDialog.isShowing())
                pDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only when the dialog is showing and ignores any exception.
     */
    public void hideProgress() {
        try {
            if (pDialog != null)
                if (pDialog.isShowing())
                    pDialog.dismiss();
                else
                    return;
        } catch (Exception ignored) {
        }

    }
}
