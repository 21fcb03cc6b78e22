/*
 * Robolectric tests of the DVR live video screen reached from the tracking screen, its full-screen
 * view, the shared per-channel bitmaps and a minute carry in FileInfoSearchRet. Channels are
 * driven by clicking their toggle buttons and advancing the paused main looper. Frames are checked
 * by reading bitmaps off the image views.
 */
package alsalix.tlmdvrcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.TrackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import alderia.Live_getAssetDetail;
import datastruct.CommonData;
import datastruct.FileInfoSearchRet;

/** DVR live video, from the tracking screen's live button. */
public class LiveVideoJobsTest extends ServerTestBase {

    /** The frame an image view shows now, or null while it shows none. */
    static Bitmap frame(ImageView v) {
        // A view with no drawable, or with a drawable that is not a bitmap, counts as showing no
        // frame.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    static int[] pixels(Bitmap b) {
        // Reads only the first pixel row. Comparing it between calls is enough to tell whether a
        // new frame arrived.
        int[] row = new int[b.getWidth()];
        b.getPixels(row, 0, b.getWidth(), 0, 0, b.getWidth(), 1);
        return row;
    }

    /** Toggles a channel and lets its 100 ms delayed start or stop run. */
    static void toggle(MainActivtty live, int button) {
        live.findViewById(button).performClick();
        // 200 ms is twice the channel's delay, so the delayed start or stop has run when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void liveVideoLogsInWithTheBusDvrShowsChannelsFullScreenAndStopsOnBack() throws Exception {
        TrackActivity track = trackFromCard(MEERA, 0);
        waitFor(() -> track.findViewById(R.id.livebtn).getVisibility() == View.VISIBLE);
        track.findViewById(R.id.livebtn).performClick();
        // Gives the live button's handler a second of main looper time before the started activity
        // is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivtty live = follow(track, MainActivtty.class);
        assertFalse(live.isFinishing());
        assertEquals(View.VISIBLE, live.findViewById(R.id.map_containerr).getVisibility());

        ImageView cam1 = live.findViewById(R.id.cam1), cam2 = live.findViewById(R.id.cam2);
        toggle(live, R.id.btn1);
        // Channel 1's black cover hides while the channel streams and comes back when it is
        // toggled off.
        assertEquals(View.GONE, live.findViewById(R.id.black1).getVisibility());
        waitFor(() -> frame(cam1) != null);
        assertEquals(320, frame(cam1).getWidth());
        toggle(live, R.id.btn1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.black1).getVisibility());
        cam1.performClick();
        // Clicking a stopped channel's image shows this toast instead of opening the full-screen
        // view.
        assertEquals("Live streaming not started", ShadowToast.getTextOfLatestToast());

        toggle(live, R.id.btn2);
        cam2.performClick();
        FullVideo full = follow(live, FullVideo.class);
        ImageView big = full.findViewById(R.id.fullimageview2);
        waitFor(() -> frame(big) != null);
        int[] before = pixels(frame(big));
        // The first row changing shows that the full-screen view keeps receiving new frames, not
        // just one.
        waitFor(() -> !Arrays.equals(before, pixels(frame(big))));

        live.onBackPressed();
        ok(dialog());
        assertTrue(live.isFinishing());
        int[] last = pixels(frame(big));
        // This is a real 300 ms wait. An unchanged row afterwards shows no frame was drawn after
        // the screen closed.
        Thread.sleep(300);
        assertTrue(Arrays.equals(last, pixels(frame(big))));
    }

    /** The intent the tracking screen sends for the seeded DVR of MEERA's bus, with this password and camera code. */
    static Intent dvr(String password, String camera) {
        Live_getAssetDetail asset = new Live_getAssetDetail();
        asset.setIP("127.0.0.1");
        asset.setPortNo("6606");
        asset.setUserName("bus7788");
        asset.setPassword(password);
        asset.setCameraDeviceCode(camera);
        asset.setIsGPS("1");
        return new Intent().putExtra("ASSETDETAIL", asset).putExtra("KEY", "GPSC7788C3");
    }

    @Test
    public void aRefusedDvrLoginClosesTheScreenAndAChannelOfAnUnknownCameraSwitchesBackOff() throws Exception {
        // The refused login shows its toast and finishes the screen while setup is still running.
        MainActivtty refused = Robolectric.buildActivity(MainActivtty.class, dvr("cam0000", "CAM7788")).setup().get();
        assertEquals("Live streaming not available", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        MainActivtty live = Robolectric.buildActivity(MainActivtty.class, dvr("cam7788", "CAM0000")).setup().get();
        assertEquals(View.GONE, live.findViewById(R.id.map_containerr).getVisibility());
        // For the unknown camera, the channel is expected to switch itself back off and leave its
        // black cover up.
        toggle(live, R.id.btn3);
        assertEquals("Streaming not available right now.Try Again.", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) live.findViewById(R.id.btn3)).isChecked());
        assertEquals(View.VISIBLE, live.findViewById(R.id.black3).getVisibility());
    }

    @Test
    public void aStreamThatGrowsGetsAWindowBitmapOfTheNewSize() {
        CommonData.mImageView[7] = new ImageView(RuntimeEnvironment.getApplication());
        for (int size : new int[]{2, 4}) {
            // The same channel gets a 2 × 2 frame and then a 4 × 4 frame. The width of 4
            // afterwards shows the bitmap is made anew at the larger size rather than kept at 2.
            CommonData.dvrclient.decVideoFinish(0, 0, "CAM", 7, 7, 0, 0, 0, null, 0, 0, new int[size * size], 1, size, size, 0, 0);
        }
        assertEquals(4, CommonData.bm[7].getWidth());
        // Statics outlive the test, so both slots are cleared for the tests that follow.
        CommonData.mImageView[7] = null;
        CommonData.bm[7] = null;
    }

    @Test
    public void minutesPastTheHourCarryIntoTheHour() {
        FileInfoSearchRet search = new FileInfoSearchRet();
        search.setStart_hour(9);
        search.setStart_min(55);
        // The second call is expected to add onto the 55 already held: 55 + 10 = 65 minutes,
        // carried into hour 10, minute 5.
        search.setStart_min(10);
        assertEquals(10, search.getStart_hour());
        assertEquals(5, search.getStart_min());
    }
}
