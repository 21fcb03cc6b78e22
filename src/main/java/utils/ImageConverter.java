/*
 * Converts between Bitmaps and Base64 text. bitmapToString compresses to PNG and encodes the
 * bytes; StringToBitMap decodes the text and rebuilds the image. Both return null when an
 * exception occurs instead of throwing.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageConverter {

    Context context;

    public ImageConverter(Context context) {
        this.context = context;

    }


    public String bitmapToString(Bitmap map) {


        try {


            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            map.compress(Bitmap.CompressFormat.PNG, 100, bao);
            byte[] ba = bao.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks; StringToBitMap decodes with the
            // same flag.
            String encodeToString = Base64.encodeToString(ba, Base64.DEFAULT);

            return encodeToString;
        } catch (Exception e) {
            Log.e("Exceptio BitmapToString", " " + e.toString());
        }
        return null;

    }


    public Bitmap StringToBitMap(String encodedString){
        try{
            byte [] encodeByte= Base64.decode(encodedString,Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a valid image, so a null result
            // can mean bad Base64 or bad image data.
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }


}
