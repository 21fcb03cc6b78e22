/*
 * Shows and edits the signed-in user's profile: name, phone, web login, stored password and
 * picture, all read from MyPrafrance under keys such as "name", "phone" and "userpic". The edit
 * button unlocks the name field and the picture area, and saving the name writes it back to
 * preferences. Setting a picture is a chain through onActivityResult: a gallery pick sets
 * mImageCaptureUri, doCrop hands that URI to a crop activity, and the cropped bitmap is encoded
 * into "userpic". getUserPic reloads "userpic" on every onResume. Password change and
 * forgot-password requests go through GlobalApp's REST service with Retrofit callbacks that report
 * the result in toasts.
 */
package com.dorvero.smartparentbundleapp;

import adapter.CropOption;
import adapter.CropOptionAdapter;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import customviews.MyEditText;
import customviews.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import alderia.Pojoresponce;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ConnectionDetector;
import utils.ImageConverter;
import utils.MyAlert;
import utils.MyPrafrance;
import utils.ToastClass;

public class UserProfile extends AppCompatActivity implements View.OnClickListener {

    private final int PICK_IMAGE_REQUEST = 1;
    private CircleImageView userpic;
    private ImageView back, saveName;
    private MyEditText username;
    private MyEditText oldpass;
    private MyEditText newpass;
    private MyEditText repass;
    private RelativeLayout editpic;
    private MyTextView btnchange;
    private MyPrafrance pref;
    private TextView forgotPassword, userpass, webusername, btnEdit, userMobileNumber;
    private ConnectionDetector detector;
    private ProgressDialog dialog;
    private ImageView editImage;
    /**
     * Request codes passed to startActivityForResult and dispatched in onActivityResult.
     * PICK_FROM_FILE starts the picture chain and CROP_FROM_CAMERA ends it.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_FILE = 3;
    /**
     * URI of the image being cropped. It is set from the gallery result and read by doCrop. It is
     * cleared when the crop chooser is cancelled, and its file is deleted after a crop result.
     */
    private Uri mImageCaptureUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        pref = new MyPrafrance(this);
        detector = new ConnectionDetector(this);
        initViews();
        // Moves the cursor to the end of the name that initViews preloaded. Then it locks the name
        // field and the picture area until the edit button is pressed.
        username.setSelection(username.getText().length());
        username.setEnabled(false);
        editpic.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front. Android delivers onActivityResult
        // before onResume, so a picture just stored in "userpic" is shown at once.
        getUserPic();
    }

    private void initViews() {
        back = findViewById(R.id.profile_back);
        editpic = findViewById(R.id.settingEditPic);
        username = findViewById(R.id.userName);
        oldpass = findViewById(R.id.settoldPass);
        newpass = findViewById(R.id.setNewPass);
        repass = findViewById(R.id.setRepetPassword);
        userpic = findViewById(R.id.userImage);
        btnchange = findViewById(R.id.btnchange);
        saveName = findViewById(R.id.settingEditName);
        forgotPassword = findViewById(R.id.forgotPassword);
        userMobileNumber = findViewById(R.id.userMobileNumber);
        // Fields are filled from preferences here. getUserPic may later overwrite the name with
        // the same stored value.
        username.setText(pref.getStringData("name"));
        userMobileNumber.setText(pref.getStringData("phone"));
        webusername = findViewById(R.id.username);
        webusername.setText(pref.getStringData("webname"));
        userpass = findViewById(R.id.userpass);
        userpass.setText(pref.getStringData("password"));
        btnEdit = findViewById(R.id.tv_edit);
        editImage = findViewById(R.id.edit_image);
        btnchange.setOnClickListener(this);
        editpic.setOnClickListener(this);
        saveName.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        back.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        editImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_back:
                finish();
                break;
            case R.id.forgotPassword:
                if (detector.isConnectingToInternet()) {
                    // The stored phone number is sent as the account identifier.
                    forgotPassword(pref.getStringData("phone"));
                } else {
                    ToastClass.showToast(UserProfile.this, "Connection error. Try again later.");
                }
                break;
            case R.id.settingEditPic:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
                break;
            case R.id.btnchange:
                // Passes trimmed values. All validation happens in goToChangePassword.
                goToChangePassword(oldpass.getText().toString().trim(), newpass.getText().toString().trim(), repass.getText().toString().trim());
                break;
            case R.id.settingEditName:
                // An empty name is ignored and edit mode stays on. Otherwise the name is saved and
                // the read-only state set in onCreate is restored.
                if (username.getText().toString().length() != 0) {
                    pref.storeStringData("name", username.getText().toString());
                    MyAlert.showAlertDialod(UserProfile.this, "Settings saved successfully.");
                    btnEdit.setVisibility(View.VISIBLE);
                    saveName.setVisibility(View.GONE);
                    username.setEnabled(false);
                    editpic.setClickable(false);
                    editImage.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_edit:
                btnEdit.setVisibility(View.GONE);
                saveName.setVisibility(View.VISIBLE);
                username.setEnabled(true);
                editpic.setClickable(true);
                editImage.setVisibility(View.VISIBLE);
                // Forces the soft keyboard open so the now-enabled name field can be typed into at
                // once.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
        }
    }

    // method to change password
    private void goToChangePassword(String oldpass, final String newpass, String repass) {
        // The new password must be longer than 5 characters: "abcde" is rejected and "abcdef"
        // passes. It must then equal the repeat field. The old password is not checked here and is
        // left for the server to judge, with the stored phone number sent as the username.
        if (newpass.length() > 5) {
            if (newpass.equals(repass)) {
                saveToserver(oldpass, newpass, pref.getStringData("phone"));
            } else {
                ToastClass.showToast(UserProfile.this, "Password not match");
            }
        } else {
            ToastClass.showToast(UserProfile.this, "Password should be greater than 5 character.");
        }
    }

    private void saveToserver(String oldpass, final String newpass, String username) {
        // The dialog cannot be cancelled and is dismissed in both callbacks. The screen therefore
        // stays blocked until the server answers or Retrofit reports a failure.
        dialog = new ProgressDialog(UserProfile.this,R.style.StyledDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(UserProfile.this,R.drawable.green_progress));
        dialog.setCancelable(false);
        dialog.show();

        getAppEnv();
        GlobalApp.getRestService().doChangePassword(username, newpass, oldpass, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                // Only code 200 saves the new password to preferences and clears the three fields.
                // Codes 403 and 409 show the server's message, and any other code shows a generic
                // message.
                if (pojoresponce.getCode() == 200) {
                    ToastClass.showToast(UserProfile.this, "" + pojoresponce.getMessage());
                    pref.storeStringData("password", newpass);
                    UserProfile.this.newpass.setText("");
                    UserProfile.this.oldpass.setText("");
                    UserProfile.this.repass.setText("");
                } else if (pojoresponce.getCode() == 403) {
                    ToastClass.showToast(UserProfile.this, pojoresponce.getMessage());
                } else if (pojoresponce.getCode() == 409) {
                    ToastClass.showToast(UserProfile.this, pojoresponce.getMessage());
                } else {
                    ToastClass.showToast(UserProfile.this, "Failed to change password try again.");
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(UserProfile.this, "Network error");
                dialog.dismiss();
            }
        });
    }

    private void getUserPic() {
        String encImage = pref.getStringData("userpic");
        String storedName = pref.getStringData("name");
        // Both values are compared with "NA". The name is restored only inside the picture branch,
        // so while "userpic" is "NA" the name keeps the value set by initViews. A null bitmap
        // leaves the current image in place.
        if (!encImage.equals("NA")) {
            ImageConverter converter = new ImageConverter(this);
            Bitmap convertedBitmap = converter.StringToBitMap(encImage);
            if (convertedBitmap != null) {
                userpic.setImageBitmap(convertedBitmap);
            }
            if (!storedName.equals("NA")) {
                username.setText(storedName);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored at every step, so mImageCaptureUri keeps its
        // previous value.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case PICK_FROM_CAMERA:
                doCrop();
                break;

            case PICK_FROM_FILE:
                // getData returns the URI of the image the user picked, which doCrop then sends to
                // the crop activity.
                mImageCaptureUri = data.getData();
                doCrop();
                break;

            case CROP_FROM_CAMERA:
                // The crop intent asked for return-data, so the cropped bitmap arrives as the
                // "data" parcelable. It is shown and encoded into "userpic" so that getUserPic can
                // restore it later.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    userpic.setImageBitmap(photo);
                    ImageConverter converter=new ImageConverter(this);
                    String imageString=converter.bitmapToString(photo);
                    pref.storeStringData("userpic", imageString);
                }

                // Only a URI path that exists as a local file is deleted. Otherwise nothing is
                // removed.
                if (mImageCaptureUri != null) {
                    File f = new File(mImageCaptureUri.getPath());
                    if (f.exists())
                        f.delete();
                }
                break;

        }
    }

    private void doCrop() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        // Looks for activities that handle the crop action. If none exist, a toast is shown and
        // nothing is started.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The extras ask for a 200x200 result at a 1:1 aspect, scaled, with the bitmap
            // returned in the result intent rather than written elsewhere.
            intent.setData(mImageCaptureUri);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            // With exactly one crop handler, an explicit copy of the intent starts it directly and
            // no chooser dialog is shown.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA);

            } else {
                // With several handlers, each one gets its own copy of the intent aimed at its
                // component, plus its label and icon for CropOptionAdapter. Tapping a row starts
                // that copy under CROP_FROM_CAMERA.
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();
                    co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName,
                            res.activityInfo.name));
                    cropOptions.add(co);
                }

                CropOptionAdapter adapter = new CropOptionAdapter(
                        getApplicationContext(), cropOptions);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {
                                startActivityForResult(
                                        cropOptions.get(item).appIntent,
                                        CROP_FROM_CAMERA);
                            }
                        });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the chooser clears the field; the picked image itself is
                        // the user's and stays.
                        if (mImageCaptureUri != null) {
                            mImageCaptureUri = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without loading pixels. That is why
        // the stream is opened a second time for the real decode.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 140;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves the size while both halves stay at least 140. For example, 1000x800 becomes
        // 500x400 (scale 2), then 250x200 (scale 4), then stops because 125 is below 140. The
        // result is decoded with inSampleSize 4.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    private GlobalApp getAppEnv() {
        return ((GlobalApp) getApplication());
    }

    private void forgotPassword(String username) {
        getAppEnv();
        // Sends the stored phone number and this app's package name. Replies with code 200 or 409
        // show the server's message, and any other code shows a generic toast.
        GlobalApp.getRestService().forgotpassword(username, getApplicationContext().getPackageName(), new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce pojoresponce, Response response) {
                if (pojoresponce.getCode() == 200) {
                    ToastClass.showToast(UserProfile.this, pojoresponce.getMessage());
                } else if (pojoresponce.getCode() == 409) {
                    ToastClass.showToast(UserProfile.this, pojoresponce.getMessage());
                } else {
                    ToastClass.showToast(UserProfile.this, "Connection error.Please try again.");
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
