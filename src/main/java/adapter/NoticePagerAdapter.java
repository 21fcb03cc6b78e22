/*
 * Pages through a list of notices in a ViewPager; each page shows a title, an HTML-rendered
 * message cut to two lines with a "View More" tag, and an image and link when the notice has
 * either. Tapping a page's message opens a non-cancelable dialog with the full notice. Its OK
 * button reports the notice to the REST service with the stored phone number, and its eye button
 * opens the notice history. The current dialog and the last bound notice are kept in fields shared
 * by all pages.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import fragment.NoticeHistoryFragment;

import java.util.List;

import alderia.GtNoticeResponse;
import alderia.NoticeForUserResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.MyPrafrance;

public class NoticePagerAdapter extends PagerAdapter
{
    private List<NoticeForUserResponse> notices;
    LayoutInflater layoutInflater;
    Activity context;
    /**
     * Holds the most recently shown dialog; the eye and OK handlers dismiss it through this field.
     */
    private AlertDialog alertDialog = null;
    private MyPrafrance session;
    /**
     * Base address read once from preferences under "host"; notice image paths are joined to it
     * with a slash.
     */
    private String hostname;
    /**
     * Overwritten on every instantiateItem call, so it holds the notice of whichever page was
     * built last, not the page on screen; the click handler reads its notice from the list by
     * position instead.
     */
    NoticeForUserResponse response ;

    public NoticePagerAdapter(Activity context, List<NoticeForUserResponse> notices)
    {
        this.context = context;
        this.notices = notices;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new MyPrafrance(context);
        hostname = session.getStringData("host");
    }

    @Override
    public int getCount()
    {
        return notices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // A page matches only the view that instantiateItem returned for it; the cast expects the
        // page layout's root to be a RelativeLayout, and destroyItem relies on the same cast.
        return view == (RelativeLayout) object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        View view = layoutInflater.inflate(R.layout.viewpagernoticeadptr, container, false);
        ImageView image_view = view.findViewById(R.id.noticeImage);
        final TextView text_view_msg = view.findViewById(R.id.txt_noticemsg);
        // The truncation waits for the next layout pass, which comes after the message text is set
        // below, so it cuts the message and not the layout's initial text.
        makeTextViewResizable(text_view_msg,2,"View More",true);
        final TextView txt_noticeurl = view.findViewById(R.id.txt_noticeurl);
        final TextView text_view_notice_title = view.findViewById(R.id.txt_noticetitle);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_image);

        response = notices.get(position);
        text_view_notice_title.setText(response.getMsgType());
        text_view_msg.setText(Html.fromHtml(response.getMsg()));

        // Either an image or a URL is enough to show both the image view and the link text.
        if (response.getImage() != null || response.getUrl() != null)
        {
            image_view.setVisibility(View.VISIBLE);
            Glide.with(context).load(hostname + "/" + response.getImage()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(image_view);
            txt_noticeurl.setText((CharSequence) response.getUrl());
            Linkify.addLinks(txt_noticeurl, Linkify.ALL);
            txt_noticeurl.setMovementMethod(LinkMovementMethod.getInstance());
            txt_noticeurl.setLinkTextColor(Color.DKGRAY);
        }

        text_view_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Reads the notice for this page's position, not the shared field, so the dialog
                // matches the page that was tapped.
                NoticeForUserResponse response = notices.get(position);
                if (notices.size() > 0)
                {
                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View dialogview = inflater.inflate(R.layout.notice_dialogue, null);
                    alertdialogbuilder.setView(dialogview);
                    alertDialog = alertdialogbuilder.create();
                    // Back presses and outside taps do not close the dialog; only the eye and OK
                    // buttons dismiss it.
                    alertDialog.setCancelable(false);
                    alertDialog.show();

                    ImageView noticeImage = dialogview.findViewById(R.id.noticeImage);
                    TextView txt_noticetitle = dialogview.findViewById(R.id.txt_noticetitle);
                    TextView txt_noticemessage = dialogview.findViewById(R.id.txt_noticemsg);
                    final TextView txt_noticeurl = dialogview.findViewById(R.id.txt_noticeurl);
                    Button eye = dialogview.findViewById(R.id.eye);
                    Button btn_ok = dialogview.findViewById(R.id.btn_noticeok);

                    txt_noticetitle.setText(response.getMsgType());
                    txt_noticemessage.setText(Html.fromHtml(response.getMsg()));

                    if(response.getImage() != null  || response.getUrl() != null)
                    {
                        noticeImage.setVisibility(View.VISIBLE);
                        Glide.with(context).load(hostname + "/" + response.getImage()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(noticeImage);
                        txt_noticeurl.setText((CharSequence) response.getUrl());
                        Linkify.addLinks(txt_noticeurl, Linkify.ALL);
                        txt_noticeurl.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_noticeurl.setLinkTextColor(Color.DKGRAY);
                        noticeImage.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent feedImg = new Intent(context,FullFeedActivity.class);
                                // String.valueOf turns the image path into text, which gives
                                // "null" when the notice has no image.
                                feedImg.putExtra("imurl", String.valueOf(response.getImage()));
                                context.startActivity(feedImg);
                            }
                        });
                    }

                    eye.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Starts an intent whose target class is NoticeHistoryFragment, then
                            // closes the dialog.
                            Intent noticehistory = new Intent(context,NoticeHistoryFragment.class);
                            context.startActivity(noticehistory);
                            if(alertDialog != null)
                            {
                                alertDialog.dismiss();
                            }
                        }
                    });

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Reports the notice id with the phone number stored under "phone",
                            // then closes the dialog at once without waiting for the reply.
                            updateCounterOfNotice(response.getId(), session.getStringData("phone"));
                            if(alertDialog != null){
                                alertDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        // Removes the page view that instantiateItem added and returned.
        parent.removeView((RelativeLayout) object);
    }

    /**
     * Sends the counter update asynchronously through the shared REST service; success and failure
     * are both ignored.
     */
    private void updateCounterOfNotice(String id,final String phone)
    {
        GlobalApp.getRestService().updateNoticeCounter(id, phone, new Callback<GtNoticeResponse>() {
            @Override
            public void success(GtNoticeResponse response, Response rawResponse) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Cuts a TextView's text to a number of lines and appends expandText as a clickable span. It
     * saves the original text in the view's tag on the first call, then waits for one global
     * layout pass, because line ends are only known once the text is laid out; the listener
     * removes itself so it runs once. Example: maxLine 2, second line ending at index 80 and
     * expandText "View More" (9 chars) keeps characters 0 to 71 and appends " View More".
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);

                String text;
                int lineEndIndex;
                // With maxLine 0 the text is cut at the end of the first line.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The cut plain text is parsed again as HTML before the span is attached;
                    // LinkMovementMethod is what delivers taps to that span.
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Text with fewer lines than maxLine keeps all of its characters and still
                    // gets expandText appended.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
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
     * Wraps the first occurrence of spanableText in a ClickableSpan whose click does nothing; if
     * the text is absent, an unmarked copy of the input is returned. Only the first match is
     * marked, so a message that itself contains the expand text gets the span on that earlier
     * occurrence.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if ((str.contains(spanableText)))
        {

            ssb.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }




}
