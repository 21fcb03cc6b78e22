/*
 * Shows the notifications stored in the local database as a swipeable list and lets the user clear
 * them all. onCreate loads the rows through getFeeds before init, so that init can decide whether
 * to attach a FeedAdapter. It also resets the "notification" preference to 0 and sets the
 * empty-state view and the delete button from the loaded count. Clearing goes through a
 * confirmation dialog, which deletes every row and detaches the adapter.
 */
package fragment;

import adapter.FeedAdapter;
import adapter.InboxTouchHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.R;

import database.DatabaseAdapter;

import java.util.ArrayList;

import pojo.Pojo_NotificationDetails;

import utils.MyPrafrance;

public class FragmentFeed extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private FloatingActionButton fab_deleteall;

    private DatabaseAdapter database;
    private FeedAdapter feedAdapter;
    private MyPrafrance preference;
    private ImageView backimageView;
    private TextView tooltitle;
    private LinearLayout empty_state;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_feed);
        // The rows are read once. Later the list only changes by being cleared or through the
        // swipe helper.
        ArrayList<Pojo_NotificationDetails> list = getFeeds(this);
        int size = list.size();
        init(list);
        preference = new MyPrafrance(this);
        // Stores 0 under "notification" each time this screen is created.
        preference.storeInt("notification", 0);
        empty_state = findViewById(R.id.empty_state);
        // Visibility is decided from the initial count here and again when the inbox is cleared.
        if (size > 0) {
            empty_state.setVisibility(View.GONE);
            fab_deleteall.setVisibility(View.VISIBLE);
        } else {
            empty_state.setVisibility(View.VISIBLE);
            fab_deleteall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteFeed) {
            showDialog();
        }
    }

    private void init(ArrayList<Pojo_NotificationDetails> list) {
        fab_deleteall = findViewById(R.id.deleteFeed);
        recyclerView = findViewById(R.id.feed_recycle);
        backimageView = findViewById(R.id.toolback);
        tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText("Alerts");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // An adapter is attached only when there are rows. Otherwise feedAdapter stays null, and
        // that null is what InboxTouchHelper receives.
        if (list.size() != 0) {
            feedAdapter = new FeedAdapter(this, list);
            recyclerView.setAdapter(feedAdapter);
        }
        // Swipe gestures are handled by InboxTouchHelper, which works on the same adapter the list
        // shows.
        InboxTouchHelper touchHelper = new InboxTouchHelper(this, feedAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(touchHelper);
        helper.attachToRecyclerView(recyclerView);
        fab_deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Opens its own DatabaseAdapter, deletes with the arguments 0 and "all", and closes it.
     * Setting a null adapter empties the view, while feedAdapter still references the old list.
     */
    private void removeAllNotifications() {
        DatabaseAdapter adapter = new DatabaseAdapter(this);
        adapter.open();
        adapter.deleteNotification(0, "all");
        adapter.close();
        recyclerView.setAdapter(null);
        empty_state.setVisibility(View.VISIBLE);
        fab_deleteall.setVisibility(View.GONE);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage("You want to clear inbox?");
        // The negative button, labelled CLEAR, performs the deletion; the neutral button only
        // closes the dialog.
        builder.setNegativeButton("CLEAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeAllNotifications();
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Hide all notifications of this app
    void hideNotification() {
        // Removes every notification this app has posted from the status bar.
        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }


    /**
     * This method is used to get all notifications from database
     *
     * @param context
     * @return list of notifications
     */
    private ArrayList<Pojo_NotificationDetails> getFeeds(Context context) {
        // The adapter is kept in the database field and closed as soon as the rows are read.
        database = new DatabaseAdapter(context);
        database.open();
        ArrayList<Pojo_NotificationDetails> noti_details = database.getNotificationDetail();
        database.close();
        return noti_details;
    }
}
