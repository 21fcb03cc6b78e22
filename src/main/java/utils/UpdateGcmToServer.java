/*
 * Constructing the object posts the mobile number, push token and device type to the REST service,
 * with a Retrofit callback that stores the result in MyPrafrance. On code 200, the token is saved
 * under "gcm" and "gcmLoged" is set true. Any other code or a request failure sets "gcmLoged"
 * false and leaves the saved token unchanged.
 */
package utils;

import android.content.Context;

import com.dorvero.smartparentbundleapp.GlobalApp;

import alderia.GCMRegisterResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateGcmToServer {
    public UpdateGcmToServer(final Context context, String mobileNumber, final String gcmid, String deviceType) {
        final MyPrafrance prafrance = new MyPrafrance(context);
        GlobalApp.getRestService().updategcm(mobileNumber, gcmid, deviceType, new Callback<GCMRegisterResponse>() {
            @Override
            public void success(GCMRegisterResponse gcmRegisterResponse, Response response) {
                // Success is decided by the code inside the response body, not the HTTP status.
                if (gcmRegisterResponse.getCode() == 200) {
                    prafrance.storeStringData("gcm", gcmid);
                    prafrance.storeBoolenData("gcmLoged", true);
                } else
                    prafrance.storeBoolenData("gcmLoged", false);

            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit reports network errors and non-2xx HTTP replies here.
                prafrance.storeBoolenData("gcmLoged", false);
            }
        });

    }
}
