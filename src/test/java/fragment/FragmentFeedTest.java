/*
 * Tests the notification inbox. Pushes are fed through the messaging service, then the feed screen
 * lists them, shows the media for each kind, deletes by swipe and clears all. push builds the data
 * a push would carry as service intent extras and runs one start command, and openInbox goes from
 * the dashboard's notification tile to the feed. Other tests open a full-screen image and save it,
 * and bind one card twice through both feed adapters to check that nothing of the first notice is
 * left.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.MyFirebaseMessagingService;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;

import org.junit.Test;

import adapter.FeedAda;
import adapter.FeedAdapter;
import pojo.Pojo_NotificationDetails;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class FragmentFeedTest extends ServerTestBase {

    /** Delivers a push as the host would: the data map as the messaging service's intent extras. */
    private void push(String id, String type, String text, String image, String sentAt) {
        Intent push = new Intent().putExtra("msgid", id).putExtra("msgTypeID", type).putExtra("categoryname", "Greenfield Public School")
                .putExtra("infoType", "INFO").putExtra("senderType", "SCHOOL").putExtra("senderID", "Transport desk").putExtra("text", text)
                .putExtra("image", image).putExtra("url", "NULL").putExtra("video", "media/v" + id + ".mp4").putExtra("gif", "media/g" + id + ".gif")
                .putExtra("geopoints", "").putExtra("sentAT", sentAt);
        // Starting the service once, with start id 1, stores the notice before any screen is
        // built.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    private FragmentFeed openInbox() {
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        dashboard.findViewById(R.id.notificationLayout).performClick();
        return follow(dashboard, FragmentFeed.class);
    }

    @Test
    public void inboxListsNewestFirstByKindSwipeDeletesAndClearEmpties() throws Exception {
        loggedIn();
        push("11", "1", "Bus leaves at 7:40", "", "2024-05-02 07:10:00");
        push("12", "2", "Sports day photo", "media/photo12.png", "2024-05-04 09:00:00");
        push("13", "3", "", "", "2024-05-03 08:00:00");
        push("14", "4", "Safety drill", "", "2024-05-01 06:00:00");
        FragmentFeed feed = openInbox();
        // Opening the inbox resets the unread counter to zero.
        assertEquals(0, prefs.getIntdata("notification"));

        RecyclerView list = feed.findViewById(R.id.feed_recycle);
        // Cards sort by sent time, newest first: 12, 13, 11, 14. Their kinds 2, 3, 1 and 4 show an
        // image, a GIF, nothing and a video, and 0 marks the text-only card whose media block is
        // gone.
        int[] media = {R.id.feedImage, R.id.gifImageView, 0, R.id.feedVideo};
        for (int i = 0; i < 4; i++) {
            View card = scrolledTo(list, i);
            assertEquals(media[i] == 0 ? View.GONE : View.VISIBLE, card.findViewById(R.id.feed_rel2).getVisibility());
            if (media[i] != 0) assertEquals(View.VISIBLE, card.findViewById(media[i]).getVisibility());
        }
        // The third card is notice 11, the text-only one.
        assertEquals("Bus leaves at 7:40", text(scrolledTo(list, 2), R.id.feed_textmsg));

        // Swiping the newest card away deletes it from both the list and storage, and notice 13
        // moves to the top with its GIF.
        swipe(list, scrolledTo(list, 0));
        assertEquals("Message deleted ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, storedMessages().size());
        assertEquals(View.VISIBLE, scrolledTo(list, 0).findViewById(R.id.gifImageView).getVisibility());

        feed.findViewById(R.id.deleteFeed).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getAdapter());
        assertEquals(0, storedMessages().size());
    }

    @Test
    public void imageOpensFullScreenAndLongPressSavesIt() throws Exception {
        loggedIn();
        push("21", "2", "Annual day", "media/photo21.png", "2024-05-04 09:00:00");
        FragmentFeed feed = openInbox();
        scrolledTo(feed.<RecyclerView>findViewById(R.id.feed_recycle), 0).findViewById(R.id.feedImage).performClick();
        FullFeedActivity full = follow(feed, FullFeedActivity.class);
        assertEquals("media/photo21.png", full.getIntent().getStringExtra("imurl"));
        View image = full.findViewById(R.id.img_fullfeed);
        // The wait ends when the loading dialog closes after the image is served.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!full.isFinishing());
        image.performLongClick();
        // A long press asks for write access, and Robolectric leaves the request unanswered, so a
        // granted result is delivered by hand with request code 112.
        waitFor(() -> shadowOf(full).getLastRequestedPermission() != null);
        String[] write = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        full.onRequestPermissionsResult(112, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Only files whose names match the pattern are counted, so one match means a single save.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.matches("\\d{14}\\.jpg"));
        assertEquals(1, saved.length);
        assertEquals(96, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth()); // the served image's own size
    }

    /** A card bound again for another notice, as the list does when it recycles it, shows that notice alone. */
    @Test
    public void aRecycledCardShowsItsNewNotificationWithoutTheOldLinkOrDirection() {
        // The feed activity is built alone, with no push or server data, just to host the
        // adapters' views.
        FragmentFeed feed = Robolectric.buildActivity(FragmentFeed.class).setup().get();
        ArrayList<Pojo_NotificationDetails> items = new ArrayList<>(Arrays.asList(
                new Pojo_NotificationDetails(1, 1, "INFO", "SCHOOL", "Transport desk", "Bus leaves at 7:40", "", "http://greenfield.example/bus",
                        "", "", "28.46,77.03", "2024-05-02 07:10:00", "", "0", "Greenfield Public School"),
                new Pojo_NotificationDetails(2, 2, "INFO", "SCHOOL", "", "Sports day photo", "media/photo12.png", "NULL",
                        "", "", "", "2024-05-04 09:00:00", "", "0", "Greenfield Public School")));
        RecyclerView list = feed.findViewById(R.id.feed_recycle);
        // Both adapters get the same two items: the first with a link and geopoints, the second
        // with an image, url NULL and no geopoints.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new FeedAdapter(feed, items), new FeedAda(feed, items)}) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(card, 0);
            // Binding the same holder to the second item mimics recycling, so link and direction
            // views shown for the first must be hidden again.
            adapter.bindViewHolder(card, 1);
            assertEquals("Sports day photo", text(card.itemView, R.id.feed_textmsg));
            assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.feed_rel2).getVisibility());
            assertEquals(View.GONE, card.itemView.findViewById(R.id.feed_get_dirction).getVisibility());
            assertEquals(View.GONE, card.itemView.findViewById(R.id.feed_url).getVisibility());
        }
    }

    /** Drags a card sideways across the whole list, as a finger swipes it away. */
    private void swipe(RecyclerView list, View card) {
        // All events share one down time t, and their event times grow with x so the gesture reads
        // as continuous.
        long t = SystemClock.uptimeMillis();
        float y = card.getTop() + card.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves go in 40-pixel steps up to the list's width; a 400-pixel list gets ten moves after
        // the touch down at x 10.
        for (int x = 40; x <= list.getWidth(); x += 40)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // Two idle seconds let the swipe animation and the delete callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
