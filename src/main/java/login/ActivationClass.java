/*
 * Verifies the code sent by text to the phone number stored in prafrance, then opens
 * SliderActivity. On arrival a two-minute countdown starts and hides the resend action until it
 * ends. On submit, the "fromlogin" flag chooses the route: the sMatchOtp login check, which also
 * stores credentials and then fetches coupons, or the doActivation check, whose response already
 * carries the coupons. Both routes store the activation and login flags and the code, and write
 * each coupon record to DatabaseAdapter and prafrance in saveCoupons. A single shared progress
 * dialog field is shown before each request and dismissed in its callback.
 */
package login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.SliderActivity;

import customviews.MyButton;
import customviews.MyEditText;

import database.DatabaseAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import alderia.Datum;
import alderia.MatchOTPHeader;
import alderia.MatchOtpResponse;
import alderia.Pojoresponce;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.MyPrafrance;
import utils.P;
import utils.ToastClass;
import utils.UpdateGcmToServer;

public class ActivationClass extends AppCompatActivity {
    private MyButton btnSumbit;
    private MyEditText editActivation;
    /**
     * Shared progress dialog. verifyActivation and showdilog each replace it with a new instance,
     * and each callback dismisses whichever instance the field holds at that moment.
     */
    private ProgressDialog dialog;
    private TextView sendAction,activationText;
    /**
     * Countdown length in milliseconds: 120000 is two minutes. With the 1000 ms tick set in
     * onCreate, the resend action stays hidden for two minutes after each start.
     */
    private int time = 120000;
    private  Timer timer=null;
    private MyPrafrance prafrance;
    /**
     * Device identifier read from Settings.Secure.ANDROID_ID in onCreate; it is sent only with the
     * sMatchOtp login request.
     */
    private String androidKey;
    private Activity context;
    private TextView txtTimer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_layout);
        context = this;
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        editActivation = findViewById(R.id.act_code);
        btnSumbit = findViewById(R.id.btnActivation);
        prafrance = new MyPrafrance(this);
        sendAction=findViewById(R.id.resendActivation);
        txtTimer=findViewById(R.id.txt_active_timer);
        activationText=findViewById(R.id.activationCodeText);
        String phone=prafrance.getStringData("phone");
        activationText.setText("We've sent a login verification code to your number\n" +phone+" \n \n Enter verification code");
        timer=new Timer(time, 1000);
        // Starts the countdown straight away, so the resend action is hidden when the screen first
        // opens.
        timer.start();
        txtTimer.setVisibility(View.VISIBLE);
        androidKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        sendAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtTimer.setText("Please wait few minutes \n"+time);
                // CountDownTimer.start restarts from the full two minutes even while running, so
                // the next tick hides the resend action again.
                timer.start();
                // Asks for a new code for the stored phone and this app's package name. The server
                // message, or a generic connection error, is shown as a toast; neither outcome
                // changes the timer.
                GlobalApp.getRestService().sendActivation(prafrance.getStringData("phone"), getApplicationContext().getPackageName(),new Callback<Pojoresponce>() {
                    @Override
                    public void success(Pojoresponce pojoresponce, Response response) {
                        ToastClass.showToast(getApplicationContext(), ""+pojoresponce.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastClass.showToast(getApplicationContext(), "Connection Error.Try again.");
                    }
                });

            }
        });
        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String activationCode = editActivation.getText().toString().trim();
                // The stored "fromlogin" flag picks the route: sMatchOtp with the stored phone,
                // gcm token, accountCode and package name, or the plain doActivation check with
                // the code alone.
                if (prafrance.getBoolenData("fromlogin")) {
                    Log.e("MSG "," ^^^ *** "+ (prafrance.getStringData("gcm") != null));
                    loginverifyActivation(prafrance.getStringData("phone"),prafrance.getStringData("gcm"), activationCode, prafrance.getStringData("accountCode"), prafrance.getStringData("packagename"), "ANDROID", androidKey);
                }
                else {
                    verifyActivation(activationCode);
                }
                P.hideKeyboard(context);
            }
        });
    }
    @Override
    protected void onPause() {
        // Sets the transition animation used when this screen is left.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, this explicitly starts OnlyNumber_Registeration and
        // finishes.
        super.onBackPressed();
        Intent intent = new Intent(ActivationClass.this, OnlyNumber_Registeration.class);
        startActivity(intent);
        finish();


    }
    /**
     * An empty code returns with no request and no message. On code 200 it stores the activation
     * and login flags and the code, then saveCoupons writes the returned records and opens
     * SliderActivity. Any other code shows the server message. The dialog is dismissed after every
     * success and failure.
     */
    private void verifyActivation(final String activationCode) {
        if (activationCode.length() != 0) {
            dialog = new ProgressDialog(this, R.style.StyledDialog);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
            dialog.setCancelable(false);
            dialog.show();
            GlobalApp.getRestService().doActivation(prafrance.getStringData("phone"), activationCode, new Callback<Pojoresponce>() {
                @Override
                public void success(Pojoresponce pojoresponce, Response response) {
                    if (pojoresponce.getCode() == 200) {
                        prafrance.storeBoolenData("activation", true);
                        prafrance.storeBoolenData("login", true);
                        prafrance.storeStringData("code", activationCode);
                        saveCoupons(pojoresponce);
                        // This runs after saveCoupons has already called finish. finish does not
                        // stop this callback, so UpdateGcmToServer is still constructed.
                        new UpdateGcmToServer(ActivationClass.this,prafrance.getStringData("phone"),prafrance.getStringData("gcm"),"ANDROID");
                    } else if (pojoresponce.getCode() == 409) {
                        ToastClass.showToast(getApplicationContext(), pojoresponce.getMessage());
                    } else {
                        ToastClass.showToast(getApplicationContext(), pojoresponce.getMessage());
                    }
                    dialog.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * An empty code does nothing. Otherwise it sends the phone, gcm token, code, accountCode,
     * package name, device type and device id to sMatchOtp, and the response code chooses among
     * storing and fetching coupons, a toast, or wiping data.
     */
    private void loginverifyActivation(String phone, final String gcm, final String activationCode, String accountCode, String packageName, String deviceType, String androidKey) {
        if (activationCode.length() != 0) {
            showdilog();
            GlobalApp.getRestService().sMatchOtp(phone, gcm, activationCode, accountCode, packageName, deviceType, androidKey, new Callback<MatchOTPHeader>() {
                @Override
                public void success(MatchOTPHeader matchOTPHeader, Response response) {
                    // The dialog is dismissed first because the 200 route opens a new one through
                    // getCouponsList, which overwrites the field.
                    dialog.dismiss();
                    if (matchOTPHeader.getCode() == 200) {
                        List<MatchOtpResponse> pojo_matchOtps = matchOTPHeader.getData();
                        // Each entry overwrites name, webname and password. With two entries, only
                        // the second entry's username and password remain stored.
                        for (int i = 0; i < pojo_matchOtps.size(); i++) {
                            String username, password;
                            MatchOtpResponse matchOtpResponse = pojo_matchOtps.get(i);
                            password = matchOtpResponse.getPassword();
                            username = matchOtpResponse.getUsername();
                            prafrance.storeStringData("name", username);
                            prafrance.storeStringData("webname", username);
                            prafrance.storeStringData("password", password);
                        }
                        prafrance.storeBoolenData("activation", true);
                        prafrance.storeBoolenData("login", true);
                        prafrance.storeStringData("code", activationCode);
                        new UpdateGcmToServer(ActivationClass.this,prafrance.getStringData("phone"),prafrance.getStringData("gcm"),"ANDROID");

                        // Coupons come from a separate request, and its result decides when
                        // SliderActivity opens.
                        getCouponsList(prafrance.getStringData("phone"));
                    } else if (matchOTPHeader.getCode() == 409) {
                        ToastClass.showToast(getApplicationContext(), matchOTPHeader.getMessage());
                    } else if (matchOTPHeader.getCode() == 500) {

                        // Code 500 wipes all prafrance data before showing a notice that cannot be
                        // cancelled. Its OK button closes this screen.
                        prafrance.clearData();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivationClass.this);
                        alertDialog.setTitle("Notice");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(matchOTPHeader.getMessage());
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                finish();
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    } else {
                        ToastClass.showToast(getApplicationContext(), matchOTPHeader.getMessage());
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // A network failure only dismisses the dialog. The user stays on this screen
                    // with no message.
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Shows the dialog, then on code 200 saves the coupons, which also navigates. On any other
     * code it opens SliderActivity without saving. On failure it does the same and shows a toast.
     * A null body only dismisses the dialog and stays here.
     */
    private void getCouponsList(String phone) {
        RestService restService = GlobalApp.getRestService();
        showdilog();
        restService.getCouponList(phone, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                dialog.dismiss();
                if (pojoresponce != null) {
                    if (pojoresponce.getCode() == 200) {
                        saveCoupons(pojoresponce);
                    } else {
                        Intent intent = new Intent(ActivationClass.this, SliderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Intent intent = new Intent(ActivationClass.this, SliderActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(ActivationClass.this, "Unable to get coupons", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Replaces the shared dialog field with a new spinner that cannot be cancelled, and shows it.
     * The caller's callback must dismiss this latest instance.
     */
    void showdilog() {
        dialog = new ProgressDialog(ActivationClass.this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(ActivationClass.this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();
}
    /**
     * For each record, a null name becomes "Child Name", and one row is added with
     * addStudentInfromation. An empty list writes no rows but still closes the adapter, opens
     * SliderActivity and finishes.
     */
    private void saveCoupons(Pojoresponce pojoresponce) {
        DatabaseAdapter adapter = new DatabaseAdapter(ActivationClass.this);
        adapter.open();
        List<Datum> pojo_couponList = pojoresponce.getData();
        int length = pojo_couponList.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                String studentName, account, couponcode, expire, email;
                Datum pojo_coupon = pojo_couponList.get(i);
                if (pojo_coupon.getName() == null) {
                    studentName = "Child Name";
                } else {
                    studentName = pojo_coupon.getName();
                }
                account = pojo_coupon.getGroupName();
                couponcode = pojo_coupon.getCouponcode();
                expire = pojo_coupon.getExpireDate();
                email = pojo_coupon.getEmail();
                String devicename = pojo_coupon.getAssetName();
                String status = pojo_coupon.getStatus();
                // The name is stored with the coupon code as its key, so for a repeated code the
                // later record's name wins.
                prafrance.storeStringData(pojo_coupon.getCouponcode(), studentName);
                adapter.addStudentInfromation(couponcode, studentName, account, email, devicename, expire, status);
            }
        }
        adapter.close();
        Intent intent = new Intent(ActivationClass.this, SliderActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Countdown started from onCreate and on each resend tap. Every tick hides the resend action
     * and shows the remaining time; on finishing, it shows the action again.
     */
    class Timer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining time as mm:ss. For 95000 ms, minutes is 1 and seconds is 95
            // minus 60, which is 35, giving "01:35".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            sendAction.setVisibility(View.GONE);
            txtTimer.setText("Please wait few minutes \n"+hms);
        }

        @Override
        public void onFinish() {
            sendAction.setVisibility(View.VISIBLE);
            txtTimer.setText("Tap to RESEND OTP");
        }
    }
}
