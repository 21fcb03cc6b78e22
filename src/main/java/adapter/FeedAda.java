/*
 * Shows notification feed items in a RecyclerView, each with sender, category name, text, send
 * time, an optional link and a media area chosen by message type. Image, GIF or video is loaded
 * from the host stored in preferences under "host"; other types show no media. Tapping an image
 * opens FullFeedActivity with its path, and the direction button toasts the row's geopoints.
 * removeNotification deletes an item from the local database, then from the list, and tells the
 * RecyclerView.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.R;
import com.felipecsl.gifimageview.library.GifImageView;

import database.DatabaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pojo.Pojo_NotificationDetails;

import utils.DateFormate;
import utils.MyPrafrance;

import views.CircleImageView;

public class FeedAda extends RecyclerView.Adapter<FeedAda.FeedViewHolder> {

    private ArrayList<Pojo_NotificationDetails> list;
    private Context context;
    private DateFormate dateFormate;
    private MyPrafrance session;
    private String hostname;


    public FeedAda(Context context, ArrayList<Pojo_NotificationDetails> list) {
        this.list = list;
        this.context = context;
        dateFormate = new DateFormate();
        session = new MyPrafrance(context);
        // Read once here; media URLs are built as host + "/" + path, so a host saved after
        // construction is not seen by this adapter.
        hostname = session.getStringData("host");

    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.feed_item_view, viewGroup, false);
        return new FeedViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        final Pojo_NotificationDetails notificationDetails = list.get(position);

        // Every row is bound, with or without a sender id.
        // The direction button, the link and the media area are shown or hidden for each row, so
        // a recycled holder keeps none of them from an earlier item.
        holder.feed_sendertype.setText("" + notificationDetails.getSender_id());
        holder.feed_assestName.setText(notificationDetails.getCatenName());
        holder.feed_textmsg.setText(notificationDetails.getTextmsg());
        // Formatting goes through DateFormate, not this class's own parseDateToddMMyyyy.
        holder.feed_sendtime.setText(dateFormate.parseDateToddMMyyyy(notificationDetails.getSentat()));

        // Get Direction Button
        if (hasValue(notificationDetails.getGeopoints())) {
            holder.getDirctionbtn.setVisibility(View.VISIBLE);
        } else {
            holder.getDirctionbtn.setVisibility(View.GONE);
        }


        if (hasValue(notificationDetails.getTextmsg())) {
            holder.feed_textmsg.setVisibility(View.VISIBLE);
            holder.feed_textmsg.setText(notificationDetails.getTextmsg());
        }

        if (hasValue(notificationDetails.getUrl())) {
            holder.feed_url.setVisibility(View.VISIBLE);
            holder.feed_url.setText(notificationDetails.getUrl());
            // Linkify turns web, email, phone and map-address text into link spans, and
            // LinkMovementMethod makes those spans respond to taps.
            Linkify.addLinks(holder.feed_url, Linkify.ALL);
            holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.feed_url.setVisibility(View.GONE);
        }


        int msgTypeId = notificationDetails.getMsg_typeid();
        // The media area is shown first and hidden again only in the final else, so types 2 to 4
        // show it and any other id, such as 1 or 0, leaves a text-only row.
        holder.mediaView.setVisibility(View.VISIBLE);
        // Each media branch shows exactly one of the three media views and hides the other two.
        if (msgTypeId == 2) { // Image Feed
            holder.feedImage.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.gifImageView.setVisibility(View.GONE);

            // Glide loads asynchronously; host H and image path p/a.jpg give the URL H/p/a.jpg.
            Glide.with(context)
                    .load(hostname + "/" + notificationDetails.getImagemsg()) // Uri of the picture
                    .into(holder.feedImage);


            // A new listener is set on each bind and captures this row's item, so a reused holder
            // opens the current row's image. The relative path, not the full URL, is passed as
            // "imurl".
            holder.feedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FullFeedActivity.class);
                    intent.putExtra("imurl", notificationDetails.getImagemsg());
                    context.startActivity(intent);
                }
            });


        } else if (msgTypeId == 3) { // Gif Feed
            holder.feedImage.setVisibility(View.GONE);
            holder.gifImageView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);

            Glide.with(context)
                    .load(hostname + "/" + notificationDetails.getGifmsg()) // Uri of the picture
                    .into(holder.gifImageView);

        } else if (msgTypeId == 4) {  // Video Feed
            holder.feedImage.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.gifImageView.setVisibility(View.GONE);


            // Video View
            Uri videoURI = Uri.parse(hostname + "/" + notificationDetails.getVideomsg());
            // setVideoURI only sets the source; nothing here starts playback.
            holder.videoView.setVideoURI(videoURI);


        } else {
            holder.mediaView.setVisibility(View.GONE);   // text feeds
        }


        // Set for every row, including rows where the button is hidden.
        holder.getDirctionbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "" + notificationDetails.getGeopoints(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    /**
     * Deletes the notification by its notify id with mode "single", then removes it from the list
     * and notifies the RecyclerView. The list changes only after the database delete returns, so
     * if the delete throws, the list is left as it was. Exceptions are logged and not rethrown.
     */
    public void removeNotification(int position) {

        try {
            DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
            databaseAdapter.open();

            // An out-of-range position throws here and is caught below, so nothing is deleted.
            Pojo_NotificationDetails data = list.get(position);
            databaseAdapter.deleteNotification(data.getNotifyid(), "single");
            databaseAdapter.close();
            list.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("&*&*&*&*&*  ", " " + e.toString());
        }


    }


    class FeedViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView feed_sendertype, feed_assestName, feed_sendtime, feed_textmsg;
        private CircleImageView userType;
        private AppCompatImageView getDirctionbtn, feedImage;
        private AppCompatTextView feed_url;

        private RelativeLayout mediaView;
        private GifImageView gifImageView;
        private VideoView videoView;


        public FeedViewHolder(View itemView) {
            super(itemView);

            mediaView = itemView.findViewById(R.id.feed_rel2);

            feed_sendertype = itemView.findViewById(R.id.feed_sendertype);
            feed_sendtime = itemView.findViewById(R.id.feed_sendtime);
            feed_assestName = itemView.findViewById(R.id.feed_assestName);
            feed_textmsg = itemView.findViewById(R.id.feed_textmsg);
            feed_url = itemView.findViewById(R.id.feed_url);


            userType = itemView.findViewById(R.id.feed_user_pic);
            getDirctionbtn = itemView.findViewById(R.id.feed_get_dirction);

            gifImageView = itemView.findViewById(R.id.gifImageView);
            feedImage = itemView.findViewById(R.id.feedImage);
            videoView = itemView.findViewById(R.id.feedVideo);
        }
    }


    /**
     * True for a non-null, non-empty value that is not the literal "NULL".
     */
    private boolean hasValue(String s) {
        return (s != null && !s.isEmpty() && !s.equals("NULL")) ? true : false;
    }


    /**
     * Converts text in "yyyy-MM-dd HH:mm:ss" form to full month name, two-digit day and year,
     * using the default locale's month names. On a ParseException it prints the stack trace and
     * returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy");
        String outputText = null;

        try {
            Date date = inputFormat.parse(time);
            outputText = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }


}
