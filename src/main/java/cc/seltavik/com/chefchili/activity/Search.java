/*
 * Builds the search screen: a toolbar, an ad area for non-premium users and a tabbed ViewPager
 * driven by SearchPagerAdapter. onCreate first asks AppGuard to check, and finishes early when its
 * state is 0; otherwise it reads the "bk_from_home" extra before setupPager uses it. onStart and
 * onStop bracket an analytics session and the "Search Page" screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cc.seltavik.com.chefchili.adapter.SearchPagerAdapter;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;
import com.google.android.material.tabs.TabLayout;

public class Search extends BaseNavActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager = null;
    public LinearLayout adContainer;
    protected boolean pendingLoad;
    /**
     * Read from the intent in onCreate before setupPager runs; defaults to false when the extra is
     * absent.
     */
    private boolean openedFromHome = false;


    /**
     * Looks up views by id, so it needs setContentView to have run first.
     */
    public void setupPager() {
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.title2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager()));
        // With "bk_from_home" true the pager opens on the second tab (index 1); this jump happens
        // before the listener is added, so it does not call handlePageSelected.
        if(openedFromHome) {
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the second tab triggers the handler, on each later selection of it.
                if(position == 1) {
                    AppUtils.handlePageSelected(Search.this);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        viewPager = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppGuard.check();
        // Returning here skips setContentView, so no views or pager are ever created.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }

        setContentView(R.layout.search_layout);

        openedFromHome = getIntent().getBooleanExtra("bk_from_home", false);

        // A missing "ispremium" flag counts as non-premium; ad-loading errors are printed and
        // swallowed so the screen still builds.
        if (!BaseNavActivity.getPrefs(this).getBoolean("ispremium", false)) {
            try {
                loadAdContainer();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adContainer = findViewById(R.id.adView);

        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.foreground_color_common)));
        TextView goPremium = findViewById(R.id.go_premium);
        goPremium.setVisibility(View.GONE);

        setupToolbarWithDrawer(getString(R.string.search_title), true, null, null);
        setupPager();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session is started before the screen and ended after it in onStop, keeping the calls
        // nested.
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).startScreen("Search Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Search Page");
        AnalyticsTracker.getInstance(this).endSession();
    }
}
