/*
 * Runs a four-page onboarding pager with a dot indicator, a next arrow and a start button.
 * onCreate builds the pages and adapter, attaches a page listener and draws the dots. After that,
 * currentPage is kept in step both by nextStep, which advances the pager, and by the listener,
 * which redraws the dots and toggles the controls whenever a page is selected. On the last page
 * the arrow and dots are hidden and the start button is shown; tapping it clears the onboarding
 * flag in prefs, opens MainActivity and finishes.
 */
package com.drasavik.free.savevideoshd.onboarding;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.OnboardingAdapter;
import unnamed.OnboardingPage;

public class OnboardingActivity extends BaseActivity {

    @BindView(R.id.vp_context_onbroading)
    public ViewPager vpContinue;

    @BindView(R.id.view_dots_onbroading)
    public LinearLayout viewDots;

    @BindView(R.id.iv_next_step)
    public ImageView ivContext;

    @BindView(R.id.tv_start_onbroading)
    public TextView tvStart;

    /**
     * Pages in display order; their count sets how many dots updateDots draws.
     */
    public List<OnboardingPage> pages;

    public TextView[] dots;

    public OnboardingAdapter adapter;

    /**
     * Index of the page shown, 0 to 3; written by both nextStep and onPageSelected.
     */
    public int currentPage = 0;

    public AppPrefs prefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @OnClick(R.id.tv_start_onbroading)
    public void clickStart() {
        // The flag is cleared before leaving, and finish removes this activity from the back
        // stack.
        prefs.setShowOnboarding(false);
        openActivity(MainActivity.class);
        finish();
    }

    @OnClick(R.id.iv_next_step)
    public void nextStep() {
        // Each tap moves one page forward. From page 2 it goes to 3 and switches straight to the
        // final-page controls; on page 3 no branch matches, so a tap does nothing.
        if (currentPage == 0) {
            currentPage++;
            vpContinue.setCurrentItem(currentPage);
        } else if (currentPage == 1) {
            currentPage++;
            vpContinue.setCurrentItem(currentPage);
        } else if (currentPage == 2) {
            currentPage++;
            tvStart.setVisibility(View.VISIBLE);
            ivContext.setVisibility(View.GONE);
            viewDots.setVisibility(View.GONE);
            vpContinue.setCurrentItem(currentPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPrefs.getInstance(this);
        // setupPages must come before updateDots because updateDots reads pages.size(); both
        // dereference vpContinue or viewDots, which must already be non-null here.
        setupPages();
        updateDots(0);
    }

    public final void setupPages() {
        pages = new ArrayList<>();
        pages.add(new OnboardingPage(R.drawable.ic_on_1, getResources().getString(R.string.ob_1_follow)));
        pages.add(new OnboardingPage(R.drawable.ic_on_2, getResources().getString(R.string.ob_2_click_download)));
        pages.add(new OnboardingPage(R.drawable.ic_on_3, getResources().getString(R.string.step_3_1_select)));
        pages.add(new OnboardingPage(R.drawable.ic_on_4, getResources().getString(R.string.youtube_due_to_legal)));
        adapter = new OnboardingAdapter(pages, this);
        vpContinue.setAdapter(adapter);
        vpContinue.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                currentPage = position;
                // The first two pages keep the current controls
                if (currentPage != 0 && currentPage != 1) {
                    // Page 2 restores the arrow and dots, which matters when swiping back from
                    // page 3, where they were hidden.
                    if (currentPage == 2) {
                        tvStart.setVisibility(View.GONE);
                        ivContext.setVisibility(View.VISIBLE);
                        viewDots.setVisibility(View.VISIBLE);
                    } else if (currentPage == 3) {
                        tvStart.setVisibility(View.VISIBLE);
                        ivContext.setVisibility(View.GONE);
                        viewDots.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void updateDots(int current) {
        // Rebuilds the whole indicator on each call: fresh TextViews replace the old children, all
        // dimmed, then the current one turns white. For 4 pages and current 1, four dots are added
        // and the second is highlighted.
        dots = new TextView[pages.size()];
        viewDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(getResources().getColor(R.color.bg_white_opacity));
            viewDots.addView(dots[i]);
        }
        // Guards against an empty page list; current must still be below the page count, or the
        // indexing throws.
        if (dots.length > 0)
            dots[current].setTextColor(getResources().getColor(R.color.white));
    }
}
