/*
 * Runs an onboarding pager whose pages come from parallel icon, title and hint array resources,
 * then sends the user on to another screen. onCreate wires the buttons, adapter, indicator and
 * transformer. onPageScrolled recolors the background, swaps Next for Finish and records the page
 * index that Next reads. Skip and Finish both call goRun, which stores preference flags and picks
 * the next screen from the stored login, activation and tab values. The transformer works through
 * setAlpha and setTranslationX, which both check the isSliderAnimation flag carried in the
 * instance state.
 */
package startup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.SliderActivity;

import login.ActivationClass;
import login.OnlyNumber_Registeration;

import utils.MyPrafrance;

public class MainActivity extends AppCompatActivity {
    /**
     * While true, setAlpha and setTranslationX do nothing; only onRestoreInstanceState changes it,
     * from the saved bundle.
     */
    private boolean isSliderAnimation = false;
    private static final String SAVING_STATE_SLIDER_ANIMATION = "SliderAnimationSavingState";
    private TextView skipText,nextText,finishtext;
    private MyPrafrance myPrafrance;
    /**
     * Page index last seen by onPageScrolled; the Next button moves to the page after it.
     */
    private int checkposition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.startup);

        myPrafrance = new MyPrafrance(this);
        finishtext= findViewById(R.id.Finish);
        skipText= findViewById(R.id.SKIP);
        nextText= findViewById(R.id.NEXT);
        finishtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Finish passes true, so goRun also stores the startup flag; Skip below passes
               // false and does not.
               goRun(true);
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRun(false);
            }
        });
        ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new ViewPagerAdapter(R.array.icons, R.array.titles, R.array.hints));
        CirclePageIndicator mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mPager.setPageTransformer(true, new CustomPageTransformer());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                View bgView = findViewById(R.id.landing_backgrond);
                int[] colors = getResources().getIntArray(R.array.landing_bg);

                ColorShades shades = new ColorShades();
                // The from color is the current page's entry and the to color the next page's,
                // wrapping at the end of the array: with four colors, position 3 pairs colors[3]
                // with colors[0]; positionOffset, running from 0 toward 1 as the swipe advances,
                // is passed as the shade.
                shades.setFromColor(colors[position % colors.length]).setToColor(colors[(position + 1) % colors.length]).setShade(positionOffset);

                bgView.setBackgroundColor(shades.generate());
                // Index 3 is treated as the last page: Finish replaces Next there, and every other
                // page shows Next.
                if(position==3)
                {
                    finishtext.setVisibility(View.VISIBLE);
                    nextText.setVisibility(View.GONE);

                }
                else {
                    finishtext.setVisibility(View.GONE);
                    nextText.setVisibility(View.VISIBLE);

                }
                checkposition=position;

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
       nextText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(checkposition<=3)
               {
                   // onPageScrolled then updates checkposition and the buttons as the pager moves
                   // to the new page.
                   mPager.setCurrentItem(checkposition+1);

               }
           }
       });

    }
    /**
     * The skip flag is always stored. A logged-in, activated user goes to a screen chosen by
     * CURRENT_TAB, a logged-in but not activated user to ActivationClass, and anyone else to
     * OnlyNumber_Registeration. startUpSkip, true only from Finish, also stores the startup flag.
     */
    void goRun(boolean startUpSkip)
    {
        myPrafrance.storeBoolenData("skip",true);
        if(myPrafrance.getBoolenData("login")) {
            if (myPrafrance.getBoolenData("activation")) {

                // Tab 1 opens DashboardMapCouponActivity; 0 and any other stored value open
                // SliderActivity.
                switch (myPrafrance.getIntdata("CURRENT_TAB")){
                    case 0:
                        startActivity(new Intent(MainActivity.this,SliderActivity.class));
                        finish();
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this,DashboardMapCouponActivity.class));
                        finish();
                        break;

                    default:
                        startActivity(new Intent(MainActivity.this,SliderActivity.class));
                        finish();
                        break;

                }

            } else {
                startActivity(new Intent(MainActivity.this, ActivationClass.class));
            }
        }
        else
        {
            startActivity(new Intent(MainActivity.this, OnlyNumber_Registeration.class));
        }
        if(startUpSkip)
        {
            myPrafrance.storeBoolenData("startup",true);

        }
        // Runs on every path, so this screen closes whichever screen was started.
        finish();

    }
    /**
     * ViewPager gives position in page widths: 0 is centered, -1 is one page left and 1 is one
     * page right. Within that range the page is shifted by -position*width so it stays put. Title
     * and hint move by position*width relative to it and fade, as does the icon, as 1 -
     * |position|.
     */
    public class CustomPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            View icon = page.findViewById(R.id.landing_img_slide);
            View hint = page.findViewById(R.id.landing_txt_hint);
            View title = page.findViewById(R.id.landing_txt_title);
            if (position < -1) {
                // This page is way off-screen to the left.
            } else if (position <= 0) {
                // Example at position -0.25: the page shifts right by a quarter width, title and
                // hint shift left by the same amount, and their alpha and the icon's become 0.75.
                setTranslationX(page, -position * pageWidth);
                if (hint != null) {
                    setTranslationX(hint, pageWidth * position);
                    setTranslationX(title, pageWidth * position);

                    setAlpha(hint, 1 + position);
                    setAlpha(title, 1 + position);
                }
                if (icon != null) {
                    setAlpha(icon, 1 + position);
                }
            } else if (position <= 1) {
                setTranslationX(page, -position * pageWidth);
                if (hint != null) {
                    setTranslationX(hint, pageWidth * position);
                    setTranslationX(title, pageWidth * position);

                    setAlpha(hint, 1 - position);
                    setAlpha(title, 1 - position);
                }
                if (icon != null) {
                    setAlpha(icon, 1 - position);
                }
            } else {
                // This page is way off-screen to the right.
            }
        }

    }

    /**
     * Both helpers apply the change only from API level 11 (Honeycomb) up, where View.setAlpha and
     * setTranslationX exist, and only while isSliderAnimation is false.
     */
    private void setAlpha(View v, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                !isSliderAnimation) {
            v.setAlpha(alpha);
        }
    }

    private void setTranslationX(View v, float x) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                !isSliderAnimation) {
            v.setTranslationX(x);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            savedInstanceState.putBoolean(SAVING_STATE_SLIDER_ANIMATION, isSliderAnimation);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Falls back to false when the key is absent.
            isSliderAnimation = savedInstanceState.getBoolean(SAVING_STATE_SLIDER_ANIMATION, false);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Supplies one inflated view per page; the view itself is the key object, which is why
     * isViewFromObject compares by identity and destroyItem removes the object directly.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private int iconResId;
        private int titleArrayResId;
        private int hintArrayResId;

        public ViewPagerAdapter(int iconResId, int titleArrayResId, int hintArrayResId) {
            this.iconResId = iconResId;
            this.titleArrayResId = titleArrayResId;
            this.hintArrayResId = hintArrayResId;
        }

        @Override
        public int getCount() {
            // The page count is the icon array's length; the title and hint arrays need at least
            // that many entries or instantiateItem fails with an index out of range.
            return getResources().getIntArray(iconResId).length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Drawable icon = getResources().obtainTypedArray(iconResId).getDrawable(position);
            String title = getResources().getStringArray(titleArrayResId)[position];
            String hint = getResources().getStringArray(hintArrayResId)[position];

            View view = getLayoutInflater().inflate(R.layout.viewpager_item, container, false);

            ImageView iconView = view.findViewById(R.id.landing_img_slide);
            TextView titleView = view.findViewById(R.id.landing_txt_title);
            TextView hintView = view.findViewById(R.id.landing_txt_hint);

            iconView.setImageDrawable(icon);
            titleView.setText(title);
            hintView.setText(hint);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of viewpager_item to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

    }
}
