/*
 * Shows notification records in a RecyclerView, one card per record, with optional text, a
 * linkified URL, a direction button and one media view chosen by the record's message type. Media
 * paths are joined onto a host string read from preferences at construction, then loaded with
 * Glide or played in a VideoView. The adapter holds the caller's list by reference, so callers
 * change that list and then call add() to refresh the rows. removeNotification deletes a record
 * from the local database and from the list together, and InboxTouchHelper calls it when an item
 * is swiped.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.R;
import com.felipecsl.gifimageview.library.GifImageView;

import database.DatabaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pojo.Pojo_NotificationDetails;

import utils.MyPrafrance;

import views.CircleImageView;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    /**
     * The caller's list, kept by reference and not copied here; every position the adapter reads
     * indexes into it, so callers must notify the adapter after changing it.
     */
    private ArrayList<Pojo_NotificationDetails> list;
    private Context context;
    private MyPrafrance session;
    /**
     * Base address read once from preferences under the "host" key; image, video and GIF paths are
     * joined to it with a slash, so a record path p is loaded from hostname + "/" + p.
     */
    private String hostname;

    public FeedAdapter(Context ctx, ArrayList<Pojo_NotificationDetails> list) {
        this.list = list;
        this.context = ctx;
        session = new MyPrafrance(ctx);
        hostname = session.getStringData("host");
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_view, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        // Every item is bound, with or without a sender id, so a recycled holder never keeps what
        // the previous item showed.
        if (list.size() > 0) {
            final Pojo_NotificationDetails details = list.get(position);
            // Concatenating with an empty string turns the sender id into text before it is shown.
            holder.feed_sendertype.setText("" + details.getSender_id());
            holder.feed_assestName.setText(details.getCatenName());

            holder.feed_textmsg.setText(details.getTextmsg());

            holder.feed_sendtime.setText(details.getSentat());
            // The direction button appears only for records that carry geopoint text; the else
            // branch hides it again on a recycled holder.
            if (!TextUtils.isEmpty(details.getGeopoints())) {
                holder.getDirctionbtn.setVisibility(View.VISIBLE);
            } else {
                holder.getDirctionbtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(details.getTextmsg()))
            {
                holder.feed_textmsg.setVisibility(View.VISIBLE);
                holder.feed_textmsg.setText(details.getTextmsg());

            } else {
                holder.feed_textmsg.setVisibility(View.GONE);
            }

            // A URL counts as present only when it is non-empty and is not the literal word NULL
            // in any letter case; Linkify turns it into tappable links, and LinkMovementMethod
            // lets taps reach those links.
            if (!TextUtils.isEmpty(details.getUrl()) && !details.getUrl().equalsIgnoreCase("NULL")) {
                holder.feed_url.setVisibility(View.VISIBLE);
                holder.feed_url.setText(details.getUrl());
                Linkify.addLinks(holder.feed_url, Linkify.ALL);
                holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                holder.feed_url.setVisibility(View.GONE);
            }

            // The message type picks the media: 2 loads an image, 4 plays a video, 3 loads an
            // animated GIF, and any other value hides the whole media container. Each of the three
            // media branches sets the visibility of all three media views, so a recycled holder
            // does not show media from a different type.
            int type = details.getMsg_typeid();

            if (type == 2)
            {
                holder.mediaView.setVisibility(View.VISIBLE);
                holder.feedImage.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                holder.gifImageView.setVisibility(View.GONE);

                String imurl = details.getImagemsg();
                // Tapping the image opens FullFeedActivity with the record's image path as the
                // "imurl" extra; this is the raw path, without the host prefix used for loading
                // below.
                holder.feedImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(context, FullFeedActivity.class);
                        intent.putExtra("imurl", imurl);
                        context.startActivity(intent);
                    }
                });

                RequestOptions imageOptions = new RequestOptions();
                imageOptions.placeholder(R.drawable.ic_image);

                // Glide shows the placeholder drawable until the host-prefixed image arrives, then
                // cross-fades into it.
                Glide.with(context).load(hostname + "/" + details.getImagemsg()).apply(imageOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.feedImage);

                if (!TextUtils.isEmpty(details.getTextmsg())) {
                    holder.feed_textmsg.setVisibility(View.VISIBLE);
                    holder.feed_textmsg.setText(details.getTextmsg());

                } else {
                    holder.feed_textmsg.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(details.getUrl()) && !details.getUrl().equalsIgnoreCase("NULL")) {
                    holder.feed_url.setVisibility(View.VISIBLE);
                    holder.feed_url.setText(details.getUrl());
                    Linkify.addLinks(holder.feed_url, Linkify.ALL);
                    holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.feed_url.setVisibility(View.GONE);
                }

            }
            else if (type == 4)
            {
                holder.mediaView.setVisibility(View.VISIBLE);
                holder.feedImage.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                holder.gifImageView.setVisibility(View.GONE);
                Uri feed_videourl = Uri.parse(hostname + "/" + details.getVideomsg());
                // setVideoURI starts preparing the stream; the listener below starts playback once
                // preparation completes, so videos play on their own when bound.
                holder.videoView.setVideoURI(feed_videourl);

                holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        holder.videoView.start();
                    }
                });

                if (!TextUtils.isEmpty(details.getTextmsg())) {
                    holder.feed_textmsg.setVisibility(View.VISIBLE);
                    holder.feed_textmsg.setText(details.getTextmsg());

                } else {
                    holder.feed_textmsg.setVisibility(View.GONE);

                }

                if (!TextUtils.isEmpty(details.getUrl()) && !details.getUrl().equalsIgnoreCase("NULL")) {
                    holder.feed_url.setVisibility(View.VISIBLE);
                    holder.feed_url.setText(details.getUrl());
                    Linkify.addLinks(holder.feed_url, Linkify.ALL);
                    holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.feed_url.setVisibility(View.GONE);
                }

            }
            else if (type == 3)
            {
                holder.mediaView.setVisibility(View.VISIBLE);
                holder.feedImage.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.GONE);
                holder.gifImageView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(details.getTextmsg())) {
                    holder.feed_textmsg.setVisibility(View.VISIBLE);
                    holder.feed_textmsg.setText(details.getTextmsg());

                } else {
                    holder.feed_textmsg.setVisibility(View.GONE);

                }

                if (!TextUtils.isEmpty(details.getUrl()) && !details.getUrl().equalsIgnoreCase("NULL")) {
                    holder.feed_url.setVisibility(View.VISIBLE);
                    holder.feed_url.setText(details.getUrl());
                    Linkify.addLinks(holder.feed_url, Linkify.ALL);
                    holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.feed_url.setVisibility(View.GONE);
                }
                RequestOptions gifOptions = new RequestOptions();
                gifOptions.placeholder(R.drawable.ic_image);
                // DiskCacheStrategy.DATA keeps the downloaded GIF data on disk, so a rebound item
                // can be decoded from the cache instead of being fetched again.
                gifOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                // asGif makes Glide decode the response as an animated GIF for the GifImageView.
                Glide.with(context).asGif().load(hostname + "/" + details.getGifmsg()).apply(gifOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.gifImageView);
            } else {
                // Only the container is hidden here; the child media views keep whatever
                // visibility an earlier bind gave them, which has no effect while the container is
                // gone.
                holder.mediaView.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Refreshes every row after the caller has changed the shared list, for example by appending
     * records.
     */
    public void add() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Deletes the record at the given position from both the database and the list. The database
     * delete must run first because it reads the record's notification id from the list; removing
     * from the list first would delete the record that slid into that position. notifyItemRemoved
     * animates the removal, and notifyItemRangeChanged rebinds the rows from that position on so
     * they show their new positions.
     */
    public void removeNotification(int position) {
        removeFromDatabase(position);
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    /**
     * Opens a DatabaseAdapter, deletes the record's notification id in "single" mode and closes
     * it. Any exception is only logged, so the caller still removes the item from the list when
     * the database delete fails.
     */
    private void removeFromDatabase(int position) {
        try {
            DatabaseAdapter database =new DatabaseAdapter(context);

            database.open();
            int notify_ID = list.get(position).getNotifyid();
            database.deleteNotification(notify_ID, "single");
            database.close();
        } catch (Exception e) {
            Log.e("&*&*&*&*&*  ", " " + e.toString());
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not search the item layout again.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView feed_assestName, feed_sendertype, feed_sendtime, feed_textmsg, feed_url;
        private CircleImageView userType;
        private AppCompatImageView feedImage, getDirctionbtn;
        private GifImageView gifImageView;
        private RelativeLayout mediaView;
        private VideoView videoView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.feed_rel2);
            feed_assestName = itemView.findViewById(R.id.feed_assestName);
            feed_sendertype = itemView.findViewById(R.id.feed_sendertype);
            feed_sendtime = itemView.findViewById(R.id.feed_sendtime);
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
     * Returns true when the string has content; the literal "null" in any case counts as no
     * content.
     */
    private boolean hasValue(String data) {
        if (data != null && !data.isEmpty() && !data.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * Reformats a timestamp in "yyyy-MM-dd HH:mm:ss" form into the full month name, a two-digit
     * day and a four-digit year, with the month name in the device's default locale. On a
     * ParseException the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "MMMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
