/*
 * Edits a child's card: the name shown on SliderActivity's card (pref keyed by the coupon code) and
 * its picture (pref "i_" + coupon code, Base64 through ImageConverter). Started by
 * SliderActivity.CouponAdptr with extras "name" and "pic" (the coupon code).
 */
package com.dorvero.smartparentbundleapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import utils.ImageConverter;
import utils.MyPrafrance;

public class ChildProfile extends AppCompatActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this request code to the gallery pick started from the picture tap.
     */
    private static final int PICK_FROM_FILE = 3;
    private ImageView childPic;
    private EditText childName;
    private MyPrafrance pref;
    private String code;
    /**
     * This is the picture picked in this session. It stays null until a pick succeeds, so saving
     * without picking leaves the stored picture as it was.
     */
    private Bitmap picked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_profile);
        pref = new MyPrafrance(this);
        // The "pic" extra carries the coupon code. It keys both prefs, so for code "AB12" the name
        // is stored under "AB12" and the picture under "i_AB12".
        code = getIntent().getStringExtra("pic");
        childPic = findViewById(R.id.child_pic);
        childName = findViewById(R.id.child_name);
        childName.setText(getIntent().getStringExtra("name"));
        String pic = pref.getStringData("i_" + code);
        // A stored value equal to "NA" is treated as no picture, and the layout's default image
        // stays.
        if (!pic.equals("NA")) {
            Bitmap bit = new ImageConverter(this).StringToBitMap(pic);
            // If decoding the stored string fails and gives null, the default image is kept.
            if (bit != null)
                childPic.setImageBitmap(bit);
        }
        childPic.setOnClickListener(this);
        findViewById(R.id.child_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the picture and the save button. Any click that is not on the
        // picture takes the save path.
        if (v.getId() == R.id.child_pic) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
        } else if (childName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Enter child name", Toast.LENGTH_SHORT).show();
        } else {
            // The name is stored trimmed. The picture is written only when one was picked here,
            // and then the screen closes.
            pref.storeStringData(code, childName.getText().toString().trim());
            if (picked != null)
                pref.storeStringData("i_" + code, new ImageConverter(this).bitmapToString(picked));
            Toast.makeText(this, "Profile saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code is ignored, and picked keeps
        // its earlier value.
        if (requestCode != PICK_FROM_FILE || resultCode != RESULT_OK || data == null)
            return;
        try {
            // Opening the URI can throw for a missing or unreadable item. The catch shows a toast,
            // and picked and the view keep their earlier state.
            Bitmap full = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            // a 200x200 square, the size UserProfile's crop asks for, keeps the stored string small
            picked = ThumbnailUtils.extractThumbnail(full, 200, 200);
            childPic.setImageBitmap(picked);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to load picture", Toast.LENGTH_SHORT).show();
        }
    }
}
