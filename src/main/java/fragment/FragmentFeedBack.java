/*
 * Collects a feedback message, an email address and a selected bus entry, and posts them with
 * device details to the REST service. onCreate reads student rows from the local database into
 * parallel lists: bus numbers fill one spinner, and device ids are kept in listCoupon at the same
 * positions. A second spinner offers fixed messages. The spinner listeners store couponName and
 * feedmessage. Submit checks connectivity, the email format and a non-empty message, and then
 * sendFeedback shows a progress dialog and calls giveFeedBack.
 */
package fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import database.DatabaseAdapter;

import java.util.ArrayList;

import pojo.PojoStudent;

import alderia.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * This screen is used to send feedback
 */
public class FragmentFeedBack extends AppCompatActivity {

    private AppCompatEditText name, email;
    private AppCompatButton submit;
    private AppCompatSpinner spinnerCopun;
    private AppCompatSpinner spinnerFeedback;
    /**
     * Stays null until a bus row is selected. With no students there are no rows, so null is what
     * gets sent.
     */
    private String couponName = null;
    /**
     * Holds the text of the selected message, not its index.
     */
    private String feedmessage = null;
    private ArrayList<String> listCoupon = null;
    private ArrayList<String> listBus = null;
    /**
     * Student rows read once in onCreate; they feed listCoupon and listBus in a single loop, which
     * keeps the two lists aligned by index.
     */
    private ArrayList<PojoStudent> listData = null;
    private ConnectionDetector internet;

    private MyPrafrance prafrance;
    private DatabaseAdapter database;
    private ConnectionDetector detector;
    private ProgressDialog dialog;
    private TextView tooltitle;
    private ImageView backimageView;
    static final Integer ACCOUNTS = 1;


    // array of feedback message
    private String[] feedarray = new String[]{"I am happy with your services",
            "Easy and good way to track",
            "Unable to track",
            "Coupon is not working",
            "I don't have any coupon",
            "I have an another issue please call me"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initView();
        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Feedback");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prafrance = new MyPrafrance(this);
        database = new DatabaseAdapter(this);
        detector = new ConnectionDetector(this);
        listCoupon = new ArrayList<>();

        database.open();
        listData = database.getStudentInfo();
        database.close();
        listBus = new ArrayList<>();
        int size = listData.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PojoStudent student = listData.get(i);
                listCoupon.add(student.getDeviceId());
                listBus.add(student.getBusNumber());
            }
        }
        // This extra entry sits after all per-student entries. The bus spinner is built from
        // listBus only, so no row maps to it.
        listCoupon.add("0000");
        ArrayAdapter<String> messageAdapter = new ArrayAdapter<>(FragmentFeedBack.this, android.R.layout.simple_spinner_dropdown_item, feedarray);
        spinnerFeedback.setAdapter(messageAdapter);
        // With no students, no adapter is set on this spinner, and couponName stays null.
        if (listBus.size() > 0) {
            if (listBus != null) {
                ArrayAdapter<String> busAdapter = new ArrayAdapter<>(FragmentFeedBack.this, android.R.layout.simple_spinner_dropdown_item, listBus);
                spinnerCopun.setAdapter(busAdapter);
            }
        }
        spinnerCopun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listCoupon, so selecting student i's bus number picks
                // student i's device id.
                couponName = listCoupon.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerFeedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection once the adapter is set, so the first
                // message is chosen without any user action.
                feedmessage = spinnerFeedback.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The name is only pre-filled for display; sendFeedback never reads it.
        name.setText(prafrance.getStringData("name"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internet = new ConnectionDetector(FragmentFeedBack.this);
                if (internet.isConnectingToInternet()) {
                    String emailstr = email.getText().toString().trim();
                    if (emailstr.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        // feedmessage is null until the message spinner reports a selection.
                        if (!TextUtils.isEmpty(emailstr) && !TextUtils.isEmpty(feedmessage)) {
                            sendFeedback(couponName, emailstr, feedmessage);
                        } else {
                            ToastClass.showToast(FragmentFeedBack.this, "Please check above fields are completed.");
                        }
                    } else {
                        ToastClass.showToast(FragmentFeedBack.this, "Invalid email address");
                    }
                } else {
                    ToastClass.showToast(FragmentFeedBack.this, "Please check your internet connection or try again later.");
                }
            }
        });

    }

    void initView() {
        name = findViewById(R.id.feedName);
        email = findViewById(R.id.feedEmail);
        submit = findViewById(R.id.feedSumbit);
        spinnerCopun = findViewById(R.id.feedSpinner);
        spinnerFeedback = findViewById(R.id.feedmessages);
    }

    /**
     * This method is used to send feedback
     *
     * @param couponName
     * @param emailstr
     * @param feedmessage
     */
    private void sendFeedback(String couponName, final String emailstr, String feedmessage) {

        showdilog();
        getAppEnv();
        String phoneInfo = getPhoneInfo();
        // Sends the stored phone number along with the form values and the device text built by
        // getPhoneInfo.
        GlobalApp.getRestService().giveFeedBack(couponName, prafrance.getStringData("phone"), emailstr, feedmessage, phoneInfo, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                // A body code other than 200 shows the message the server returned.
                int code = pojoresponce.getCode();
                if (code == 200) {
                    ToastClass.showToast(FragmentFeedBack.this, "Thanks for your feedback. We will connect with you very shortly.");
                } else
                    ToastClass.showToast(FragmentFeedBack.this, pojoresponce.getMessage());
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // The dialog is dismissed before the toast so the screen is usable again for a
                // retry.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                ToastClass.showToast(FragmentFeedBack.this, "Connection error.Try again.");
            }
        });

    }

    private GlobalApp getAppEnv() {
        return (GlobalApp) this.getApplication();
    }


    public String getPhoneInfo() {
        // Builds a multi-line text with the kernel version followed by the build's incremental id
        // in parentheses, then the API level, device, model and product, each on its own line
        // starting with a space.
        String info = "\n OS Version: " + System.getProperty("os.version") +
                "(" + Build.VERSION.INCREMENTAL + ")";

        info += "\n OS API Level: " + Build.VERSION.SDK_INT;
        info += "\n Device: " + Build.DEVICE;
        info += "\n Model (and Product): " + Build.MODEL
                + " (" + Build.PRODUCT + ")";

        return info;


    }

    /**
     * This method is used to show progress dialog
     */
    private void showdilog() {
        // The dialog is non-cancelable, so only the giveFeedBack callbacks close it.
        dialog = new ProgressDialog(this, R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();

    }

}
