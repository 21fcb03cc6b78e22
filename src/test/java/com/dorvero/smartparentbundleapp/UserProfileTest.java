/*
 * Exercises the profile screen reached from settings: renaming, replacing the picture through a
 * pick-then-crop flow, changing the password and asking for a forgotten one. open seeds a
 * logged-in session whose password matches the test server's seed and walks the drawer to the
 * screen. change fills the three password fields and returns the toast the tap ends with, which is
 * how every password outcome is read.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragment.FragmentSettings;

public class UserProfileTest extends ServerTestBase {

    /**
     * The stored password must be the seeded one, or the old-password check would refuse every
     * change.
     */
    private UserProfile open() {
        prefs.storeStringData("phone", MEERA);
        prefs.storeStringData("name", "Meera Iyer");
        prefs.storeStringData("password", "meera7"); // hers in the seed
        prefs.storeBoolenData("login", true);
        FragmentSettings settings = follow(fromDrawer(R.id.menu_settings), FragmentSettings.class);
        settings.findViewById(R.id.fragSetProfile).performClick();
        return follow(settings, UserProfile.class);
    }

    /** Types the old, new and repeated password and taps change; returns the toast it ends with. */
    private static String change(UserProfile profile, String old, String pass, String repeat) throws Exception {
        // Clearing old toasts first makes the wait below end only on the toast this tap produces.
        ShadowToast.reset();
        ((EditText) profile.findViewById(R.id.settoldPass)).setText(old);
        ((EditText) profile.findViewById(R.id.setNewPass)).setText(pass);
        ((EditText) profile.findViewById(R.id.setRepetPassword)).setText(repeat);
        profile.findViewById(R.id.btnchange).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nameAndCroppedPictureAreKeptPasswordChangedAndForgottenOneResent() throws Exception {
        UserProfile profile = open();
        // The edit toggle is tapped before saving, and the new name reaches preferences at once,
        // with no server wait.
        profile.findViewById(R.id.tv_edit).performClick();
        ((EditText) profile.findViewById(R.id.userName)).setText("Meera R. Iyer");
        profile.findViewById(R.id.settingEditName).performClick();
        assertEquals("Meera R. Iyer", prefs.getStringData("name"));

        // Registering one activity for the crop intent with an image type lets the screen find a
        // cropper and start it directly.
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.example.gallery";
        cropper.activityInfo.name = "com.example.gallery.Crop";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);
        profile.findViewById(R.id.settingEditPic).performClick();
        // The first started activity is the picker; answering it with a content URI makes the
        // screen start the crop for that same URI.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop goes to the registered activity, with the picked URI as data and an output
        // width of 200.
        assertEquals("com.example.gallery.Crop content://com.example.gallery/images/7 200", crop.intent.getComponent().getClassName() + " "
                + crop.intent.getData() + " " + crop.intent.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap in its data extra, and once it is handled the stored
        // picture preference is no longer NA.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertNotEquals("NA", prefs.getStringData("userpic"));
        // with a second crop app a chooser opens; cancelling it leaves the picked photo where it is
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        // Both entries are given the same new ApplicationInfo, the first one included.
        other.activityInfo.applicationInfo = cropper.activityInfo.applicationInfo = new ApplicationInfo();
        other.activityInfo.packageName = other.activityInfo.name = "com.example.cropper";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), other);
        profile.findViewById(R.id.settingEditPic).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        // With two croppers the latest dialog is the chooser; cancelling it and idling runs its
        // cancel handling.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(profile.getContentResolver()).getDeletedUris().isEmpty());

        // A seven-character password, repeated and authorised by the stored one, is accepted,
        // saved to preferences and cleared from the field.
        assertEquals("Password changed successfully.", change(profile, "meera7", "school9", "school9"));
        assertEquals("school9", prefs.getStringData("password"));
        assertEquals("", ((EditText) profile.findViewById(R.id.setNewPass)).getText().toString());

        ShadowToast.reset();
        // The forgotten-password request is answered by the server, so its toast is awaited after
        // a reset.
        profile.findViewById(R.id.forgotPassword).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your password has been sent to your number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortUnrepeatedOrWronglyAuthorisedPasswordsAreRefused() throws Exception {
        UserProfile profile = open();
        // Five characters are refused, so the shortest accepted password has six.
        assertEquals("Password should be greater than 5 character.", change(profile, "meera7", "abcde", "abcde"));
        // A mismatched repeat is refused while the old password is right, and a wrong old password
        // is refused while the pair matches.
        assertEquals("Password not match", change(profile, "meera7", "school9", "school8"));
        assertEquals("Your old password is wrong.", change(profile, "meera8", "school9", "school9"));
        // None of the refused attempts changes the stored password.
        assertEquals("meera7", prefs.getStringData("password"));
    }
}
