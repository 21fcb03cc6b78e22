/*
 * Shows the message as a long-duration toast through a static call.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class ToastClass
{
    public static void showToast(Context context,String message)
    {
	    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
