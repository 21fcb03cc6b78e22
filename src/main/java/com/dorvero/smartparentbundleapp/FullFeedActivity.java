/*
 * Shows one feed image full screen and saves it to external storage on a long press. The image is
 * loaded with Glide from the stored host followed by the "imurl" extra, behind a progress dialog
 * the user cannot cancel; if the load fails, the activity closes. A long press runs SaveTask,
 * which fetches a bitmap off the main thread, keeps it in bitmapimage and then asks for write
 * permission. The file is written only in the permission callback, and only when the permission is
 * granted.
 */
package com.dorvero.smartparentbundleapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import utils.MyPrafrance;

public class FullFeedActivity extends AppCompatActivity {

    /**
     * Path relative to the host, joined with "/" for both the display load and the save load.
     */
    private String url;
    private MyPrafrance session;
    private AppCompatImageView imgFeed;
    private ProgressDialog pdialog;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    private String hostname;
    /**
     * Bitmap that SaveTask hands to the permission callback; it is null if the fetch failed.
     */
    private Bitmap bitmapimage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullfeed_activity);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("imurl");
        }
        session = new MyPrafrance(this);
        // Host prefix read from preferences and put in front of url.
        hostname = session.getStringData("host");
        imgFeed = findViewById(R.id.img_fullfeed);
        showDialog();
        final RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_image);
        Glide
                .with(this)
                .load(hostname + "/" + url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the dialog is dismissed and the activity closes; returning
                        // false lets Glide carry on with its own failure handling.
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true below tells Glide not to set the image itself, so this
                        // line is what shows it.
                        imgFeed.setImageDrawable(resource.getCurrent());
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }

                        return true;
                    }
                })
                .apply(options)
                .into(imgFeed);

        imgFeed.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new SaveTask().execute();
                return true;
            }
        });
    }

    private void showDialog() {
        pdialog = new ProgressDialog(this, R.style.StyledDialog);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        pdialog.setCancelable(false);
        pdialog.show();
    }

    private void getWritePermission() {
        // Every branch calls makeRequest, so each save goes through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                makeRequest();
            } else {
                makeRequest();
            }
        } else {
            makeRequest();
        }
    }


    protected void makeRequest() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // A denied or empty result does nothing; a grant writes bitmapimage if SaveTask
                // produced one.
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (bitmapimage != null) {
                        if (save(bitmapimage)) {
                            Toast.makeText(FullFeedActivity.this, "Image Saved", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FullFeedActivity.this, "Error while saving image. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    public boolean save(Bitmap bmp) {
        Date date = new Date();
        // The name is a 14-digit timestamp to the second, so two saves in the same second use the
        // same file, and the second one overwrites the first.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = df.format(date);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 80 in memory, then writes the bytes in one call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            File f = new File(Environment
                    .getExternalStorageDirectory() + File.separator + formattedDate + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            Log.e("############", "erororo  " + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The Bitmap parameters are not read; the task fetches the image by url itself.
     */
    class SaveTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                // get() blocks this background thread until Glide delivers the bitmap at the
                // image's own size.
                return Glide.with(FullFeedActivity.this)
                        .asBitmap().load(hostname + "/" + url).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Returned on interruption or load failure; bitmapimage then stays null and nothing is
            // saved.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (pdialog != null) {
                pdialog.dismiss();
            }
            bitmapimage = result;
            // The permission request comes after the fetch, so the callback already has the
            // bitmap.
            getWritePermission();
        }
    }
}
