/*
 * Shows the user's notice history as a scrolling list. Each time the screen resumes, it shows a
 * blocking progress dialog, asks the REST service for notices using the stored package name and
 * phone, and then either binds the returned list to NoticeAdapterr or shows a status message. Each
 * row shows the notice type, its HTML message cut to two lines with a "View More" tail, its from
 * and till dates, and a day-and-month badge taken from the from date. Tapping the message opens a
 * dialog with the full text, an optional Glide-loaded image and a linkified URL. The delete icon
 * asks for confirmation, then removes the row from the adapter's list.
 */
package fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import alderia.AllPoolData;
import alderia.NoticeForUserResponse;
import alderia.NoticesForUserHeader;

import dalsavex.RestService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.DateFormate;
import utils.MyPrafrance;

/**
 * An activity, whatever its name and package suggest. The views and preference store it finds in
 * onCreate are shared with the network callback and the adapter.
 */
public class NoticeHistoryFragment extends AppCompatActivity {
    private ImageView back;
    private MyPrafrance prafrance;
    private ProgressDialog dialog;
    private ListView noticeListview;
    /**
     * Holds the adapter from the last successful load. The delete confirmation inside the adapter
     * calls notifyDataSetChanged on this field, so it must point to the adapter now attached to
     * the list.
     */
    NoticeAdapterr noticeAdapter;
    private AppCompatTextView statusText;
    /**
     * Made visible only by the failure callback, together with the status text.
     */
    private AppCompatImageView cloudimg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.noticehistory);
       noticeListview=findViewById(R.id.noticelist);
           statusText=findViewById(R.id.noticeText);
           cloudimg=findViewById(R.id.cloudview);

        back = findViewById(R.id.back);
        // Read on every load for the packagename and phone values that identify whose notices to
        // fetch.
        prafrance=new MyPrafrance(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NoticeHistoryFragment.this.finish();
            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in onCreate means the list is fetched again, with a new
        // progress dialog, every time the user comes back to this screen.
        getNoticeHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume loads again with a new dialog, so the one shown for a load still pending is
        // closed here instead of being left on screen or leaked with a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void getNoticeHistory() {
        RestService restService= GlobalApp.getRestService();
        // The dialog is shown before the request and dismissed in both callback branches. Because
        // it cannot be cancelled, the screen stays blocked until one of them runs or it pauses.
        showdilog();
        // Both query values come from preferences. The callback bodies update views directly when
        // the asynchronous result arrives.
        restService.getAllNoticeHistory(prafrance.getStringData("packagename"),prafrance.getStringData("phone"), new Callback<NoticesForUserHeader>() {
            @Override
            public void success(NoticesForUserHeader header, Response response) {

                // Only a success code of 1001 fills the list. Any other code shows the "No Notices
                // Available" text and leaves whatever adapter was attached before.
                if(header.getSuccess()==1001) {
                    List<NoticeForUserResponse> responses=  header.getData();
                    // A null or empty data list detaches the adapter, so rows from an earlier load
                    // disappear; the status text is left as it was.
                    if (responses!=null&&responses.size()>0) {

                        // A fresh adapter is built on every successful load and stored in
                        // noticeAdapter, so delete confirmations refresh the list that is actually on
                        // screen.
                        noticeAdapter = new NoticeAdapterr(NoticeHistoryFragment.this, responses);
                        noticeListview.setAdapter(noticeAdapter);


                    }
                    else {
                        noticeListview.setAdapter(null);

                    }
                }
                else {

                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("No Notices Available");


                }
                if (dialog != null) {

                    dialog.dismiss();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Any transport or conversion error makes both the status text and the cloud image
                // visible.
                statusText.setVisibility(View.VISIBLE);
                cloudimg.setVisibility(View.VISIBLE);
                statusText.setText("Network Error");
                if (dialog != null) {

                    dialog.dismiss();
                }

            }
        });

    }

    private void showdilog() {


        // Each call builds a new dialog and overwrites the field, so the callbacks dismiss only
        // the most recent one.
        dialog = new ProgressDialog(this, R.style.StyledDialog);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.green_progress));
        // Not cancelable, so neither the back key nor an outside tap can close it; only a callback
        // or onPause can.
        dialog.setCancelable(false);
        dialog.show();


    }

    private void delete(int position) {
        
    }

    /**
     * Inflates an item_requested_coupon row for each position and binds no notice data to it.
     */
    public class NoticeAdapter extends BaseAdapter {
        private List<NoticeForUserResponse> datalist;
        private List<AllPoolData> poollist;
        private String flag;
        private Context context;
        private LayoutInflater mInflater;
        private DateFormate dateFormate;


        public NoticeAdapter(Context context, List<NoticeForUserResponse> datalist) {
            this.context = context;
            this.datalist = datalist;
            mInflater = LayoutInflater.from(this.context);
            dateFormate = new DateFormate();


        }


        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_requested_coupon, null);
            }

            NoticeForUserResponse noticeForUserResponse = datalist.get(position);
            if (noticeForUserResponse != null) {
                return convertView;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Binds one NoticeForUserResponse per row and works on the same list object the activity took
     * from the response, so removing an entry here changes what getCount reports.
     */
    public class NoticeAdapterr extends BaseAdapter {
        private List<NoticeForUserResponse> datalist;
        /**
         * Shared across all getView calls instead of being local. If a row's date fails to parse,
         * the day and month left over from the previously bound row are shown.
         */
        String day;
        private Context context;
        private LayoutInflater mInflater;
        private DateFormate dateFormate;
        /**
         * Holds the most recently opened detail dialog so its OK button can dismiss it; opening
         * another detail replaces it.
         */
        private AlertDialog alertDialog = null;
        private AlertDialog alertDialogg = null;
        private MyPrafrance session;
        private String hostname;
        String monthString;


        public NoticeAdapterr(Context context, List<NoticeForUserResponse> datalist) {
            this.context = context;
            this.datalist = datalist;
            mInflater = LayoutInflater.from(this.context);
            dateFormate = new DateFormate();
            session = new MyPrafrance(this.context);
            // Read once, when the adapter is built, and put in front of every image path. A host
            // changed later only takes effect once the next load builds a new adapter.
            hostname = session.getStringData("host");
        }


        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                // Inflated without a parent. Recycled rows skip inflation, so every listener below
                // is attached again to capture this row's position.
                convertView = mInflater.inflate(R.layout.noticehistory_content, null);
            }
            TextView messageText = convertView.findViewById(R.id.txt_noticemsg);

            TextView fromdate = convertView.findViewById(R.id.fromdate);
            TextView todate = convertView.findViewById(R.id.todate);


            // Called before this row's message is set further down. Its trimming runs on the next
            // layout pass, after setText below, so it cuts the real message rather than old text.
            makeTextViewResizable(messageText, 2, "View More", true);

            TextView title = convertView.findViewById(R.id.txt_noticetitle);
            TextView month= convertView.findViewById(R.id.month);
            TextView dayofmonth= convertView.findViewById(R.id.datee);
                ImageView deleteNotice=convertView.findViewById(R.id.deletenotice);

            // position is captured as final, so the confirmation removes whatever entry sits at
            // that index when Yes is pressed.
            deleteNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("MSG ^^^^^^^^^^ ", "********* " );

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Want to delete?");

                    // add the buttons
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Removes from the shared list and refreshes through noticeAdapter, the
                            // activity's current adapter. No request is made here.
                            datalist.remove(position);
                            noticeAdapter.notifyDataSetChanged();


                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // User cancelled the dialog
                            builder.setCancelable(true);
                        }
                    });

                    builder.show();

                }
            });




            final NoticeForUserResponse noticeForUserResponse = datalist.get(position);
            if (noticeForUserResponse != null) {


                // The from date is first reformatted by DateFormate.parsefullDateenew, then parsed
                // with the pattern dd MMM yyyy in the default locale. A result in that form yields
                // its two-digit day and three-letter month for the badge.
                String formattedFromDate = DateFormate.parsefullDateenew(noticeForUserResponse.getFromDate());

                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                try {
                    Date parsedDate = sdf.parse(formattedFromDate);
                    day  = (String) DateFormat.format("dd",   parsedDate);
                    monthString  = (String) DateFormat.format("MMM",  parsedDate);
                    Log.e(" MSG ^^^^^^^^^ "+ day, " *********** " +monthString );
                } catch (ParseException e) {
                    // Leaves day and monthString unchanged, so the badge repeats the previous
                    // row's values.
                    Log.e(" MSG ^^^^^^^^^ ", " *********** " +e.getMessage() );
                    e.printStackTrace();
                }
                title.setText(noticeForUserResponse.getMsgType());
                  // The message is HTML and is rendered as styled text. The layout listener
                  // registered above later reads this text back to cut it to two lines.
                  messageText.setText(Html.fromHtml(noticeForUserResponse.getMsg()));
                  fromdate.setText(DateFormate.parsefullDatee(noticeForUserResponse.getFromDate()));
                  todate.setText(DateFormate.parsefullDatee(noticeForUserResponse.getTillDate()));
                  dayofmonth.setText(day);
                  month.setText(monthString);
                if (noticeForUserResponse.getImage() == null) {

                    String link =(String) noticeForUserResponse.getUrl();

                }

                // The notice is looked up again from datalist by position when tapped, so the
                // dialog shows whatever entry holds that index at that moment.
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        final NoticeForUserResponse noticeForUserResponse = datalist.get(position);

                            if (datalist.size() > 0) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                                LayoutInflater inflater = LayoutInflater.from(context);
                                View dialogView = inflater.inflate(R.layout.notice_dialogue, null);
                                dialogBuilder.setView(dialogView);

                                // Stored in the adapter field so the OK handler can reach it.
                                // Cancelling is disabled, so OK is the only way to close it.
                                alertDialog = dialogBuilder.create();
                                alertDialog.setCancelable(false);

                                // Shown before its views are filled. This works because the views
                                // are looked up through dialogView, which is already inflated.
                                alertDialog.show();
                                ImageView noticeImage = dialogView.findViewById(R.id.noticeImage);

                                TextView dialogTitle = dialogView.findViewById(R.id.txt_noticetitle);
                                TextView dialogMessage = dialogView.findViewById(R.id.txt_noticemsg);

                                TextView link = dialogView.findViewById(R.id.txt_noticeurl);
                                Button eyeButton = dialogView.findViewById(R.id.eye);
                                eyeButton.setVisibility(View.GONE);
                                Button okBtn = dialogView.findViewById(R.id.btn_noticeok);

                                dialogTitle.setText(noticeForUserResponse.getMsgType());
                                dialogMessage.setText(Html.fromHtml(noticeForUserResponse.getMsg()));


                                // Either an image path or a URL is enough to show the image view,
                                // load the image and set the link text together.
                                if (noticeForUserResponse.getImage() != null || noticeForUserResponse.getUrl() != null) {
                                    noticeImage.setVisibility(View.VISIBLE);

                                    RequestOptions options = new RequestOptions();
                                    options.placeholder(R.drawable.ic_image);
                                    // Image paths are relative: the address is the stored host, a
                                    // slash and the path. A placeholder shows until the load
                                    // finishes, then the image cross-fades in.
                                    Glide.with(context)
                                            .load(hostname + "/" + noticeForUserResponse.getImage())
                                            .apply(options)
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(noticeImage);


                                    link.setText((String) noticeForUserResponse.getUrl());

                                    // Linkify.ALL turns web addresses, email addresses and phone
                                    // numbers into links. The movement method set next is what
                                    // lets those links receive taps.
                                    Linkify.addLinks(link, Linkify.ALL);

                                    link.setMovementMethod(LinkMovementMethod.getInstance());
                                    link.setLinkTextColor(Color.DKGRAY);

                                    noticeImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            Intent intent = new Intent(context, FullFeedActivity.class);
                                            // The full-screen viewer gets the raw relative path
                                            // under imurl, not the host-prefixed address.
                                            // String.valueOf turns a null path into the text
                                            // "null".
                                            intent.putExtra("imurl", String.valueOf(noticeForUserResponse.getImage()));
                                            context.startActivity(intent);
                                        }
                                    });
                                }



                                okBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        if (alertDialog != null) {
                                            alertDialog.dismiss();
                                        }


                                    }


                                });




                        }
                    }})
                ;


            } else {
                return null;
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Cuts the text after maxLine lines and appends expandText as a clickable part.
        public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

            // Only the first call on a view stores its text as the tag. A recycled view keeps the
            // value saved on its first use.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = tv.getViewTreeObserver();
            // Cutting needs line measurements, which exist only after layout, so the work waits
            // for the next layout pass. The listener removes itself on the first run, so the text
            // it sets does not trigger it again.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    ViewTreeObserver obs = tv.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    // A maxLine of 0 keeps only the first line, trimmed so the tail fits.
                    if (maxLine == 0) {
                        int lineEndIndex = tv.getLayout().getLineEnd(0);
                        String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        // The cut text is parsed as HTML again and a clickable span is laid over
                        // the tail. LinkMovementMethod is required for a span to receive taps.
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        // Example with maxLine 2: if line two ends at character 80, then 80 - 9 +
                        // 1 = 72 characters are kept, because "View More" is 9 long, and a space
                        // plus the tail is appended.
                        int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        // Text shorter than maxLine keeps everything up to the last line's end and
                        // still gets the tail appended.
                        int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }
                }
            });

        }

        /**
         * Covers the first occurrence of spanableText with a ClickableSpan. If the message itself
         * contains that phrase earlier, the span lands there instead of on the appended tail.
         */
        private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                         final int maxLine, final String spanableText, final boolean viewMore) {
            String str = strSpanned.toString();
            SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

            // Text without the phrase comes back as a builder copy that keeps the original spans.
            if (str.contains(spanableText)) {


                ssb.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {

                    }
                }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

            }
            return ssb;

        }
    }
}
