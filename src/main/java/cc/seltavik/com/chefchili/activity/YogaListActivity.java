/*
 * Lists the yoga sessions of one category in a single-column RecyclerView. onCreate runs the
 * AppGuard gate and reads the "title" and "subtitle" extras, then binds the layout, creates the
 * YogaViewModel and, in setupContent, sets the toolbar, ads and category style before observing
 * the view model's items for that title. Each emitted list rebuilds the adapter; a tap animates
 * the card and hands the list and position to YogaDetailLauncher, while openYogaDetail packs one
 * item into the extras YogaDetailActivity reads. applyCategoryStyle must run before the items
 * arrive, because the adapter and the detail extras both use backgroundRes.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TypeTileBindingBase;

import adapters.YogaAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import viewmodel.YogaViewModel;

import java.util.ArrayList;

import model.YogaItem;

/**
 * Lists the yoga sessions inside a yoga category (for example "Sunrise Yoga").
 * Each row launches {@link YogaDetailActivity} after the {@link AppUtils#animateView} animation.
 */
public class YogaListActivity extends BaseNavActivity {

    /** Set from the {@code "title"} intent extra; passed to the view model to query by category name. */
    private String title;
    /** Background drawable of the category; also handed to the detail screen. */
    private int backgroundRes;

    private YogaViewModel viewModel;

    private TypeTileBindingBase layoutBinding;

    /**
     * Shown in the toolbar and forwarded unchanged to the detail screen.
     */
    private String subtitle;

    /**
     * These keys must match the ones YogaDetailActivity reads: "entity", "title", "description",
     * "bk_media_url", "childId" and "subtitle".
     */
    final void openYogaDetail(YogaItem yoga) {
        Bundle args = new Bundle();
        args.putInt("entity", yoga.getEntityId());
        args.putString("title", yoga.getTitle());
        args.putString("description", yoga.getDescription());
        args.putString("bk_media_url", yoga.getMediaUrl());
        args.putInt("childId", backgroundRes); // Shown by YogaDetailActivity when there is no video
        args.putString("subtitle", subtitle);

        Intent intent = new Intent(this, YogaDetailActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }


    private void bindLayout() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.yoga_list_activity);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(YogaViewModel.class);
    }


    /**
     * Every emission replaces the layout manager and adapter with ones built from the new list.
     */
    private void onItemsLoaded(ArrayList<YogaItem> yogaItems) {
        setupRecyclerView(layoutBinding.recyclerView, yogaItems);
    }

    /**
     * Static helper for the delayed re-enable in onItemClicked.
     */
    private static void enableView(RecyclerView recyclerView) {
        recyclerView.setEnabled(true);
    }

    /**
     * Plays the click animation and then launches the detail screen.
     * The list is disabled for two seconds so repeated taps are ignored.
     */
    private void onItemClicked(RecyclerView recyclerView, ArrayList<YogaItem> yogaItems,
                               View view, int position) {
        // Trace: a tap at 0 s launches and disables the list; a tap at 1.5 s launches nothing but
        // disables it again and posts another re-enable for 3.5 s, while the first timer still
        // re-enables the list at 2 s.
        if(recyclerView.isEnabled()){
            AppUtils.animateView(view, 100, new YogaDetailLauncher(this, yogaItems, position));
        }
        recyclerView.setEnabled(false);
        new Handler().postDelayed(() -> enableView(recyclerView), 2000);
    }

    private void observeItems() {
        Observer<ArrayList<YogaItem>> yogaItemsObserver = this::onItemsLoaded;
        // viewModel is created in initViewModel before setupContent calls this method.
        if (viewModel != null) {
            // Observed with the activity as lifecycle owner, so updates only arrive while the
            // activity is active.
            viewModel.getYogaItems(title).observe(this, yogaItemsObserver);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView, ArrayList<YogaItem> yogaItems) {
        // Span count 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);

        YogaAdapter adapter = new YogaAdapter(this, yogaItems, backgroundRes,
                false, (recyclerViewItem, cardPosition) -> onItemClicked(recyclerView, yogaItems, recyclerViewItem, cardPosition));

        recyclerView.setAdapter(adapter);
    }

    private void setupContent() {
        setupToolbar(subtitle);

        // Same ad gate as the detail screen: failures are logged and the list still loads.
        if (!GlobalApplication.isAdFree(getPrefs(this))) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs before observeItems so backgroundRes is set before any adapter is built.
        applyCategoryStyle();
        observeItems();
    }

    private boolean verifyLaunchState(){
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title", "");
        subtitle = extras.getString("subtitle","");
        AnalyticsTracker.getInstance(this).trackScreen("Yoga list page");
        return false;
    }

    private void applyCategoryStyle() {
        // Reset to 0 so an unknown category passes 0 to loadBackground and to the detail screen as
        // "childId".
        backgroundRes = 0;
        String titleText = "";
        int iconRes = 0;
        // Lowercasing and trimming let "Sunrise Yoga " match the "sunrise yoga" case.
        switch (title.toLowerCase().trim()) {
            case "sunrise yoga":
                titleText = getString(R.string.yoga_sunrise);
                backgroundRes = R.drawable.icn_yoga_sunrise_bg2;
                iconRes = R.drawable.icn_yoga_sunrise_icon;
                break;
            case "belly":
                titleText = getString(R.string.yoga_belly);
                backgroundRes = R.drawable.icn_yoga_belly_bg;
                iconRes = R.drawable.icn_yoga_belly_icon;
                break;
            case "butt":
                titleText = getString(R.string.yoga_butt);
                backgroundRes = R.drawable.icn_yoga_butt_bg;
                iconRes = R.drawable.icn_yoga_butt_icon;
                break;
            case "arms":
                titleText = getString(R.string.yoga_arms);
                backgroundRes = R.drawable.icn_yoga_arms_bg;
                iconRes = R.drawable.icn_yoga_arms_icon;
                break;
            case "leg":
                titleText = getString(R.string.yoga_leg);
                backgroundRes = R.drawable.icn_yoga_leg_bg;
                iconRes = R.drawable.icn_yoga_leg_icon;
                break;
            case "bedtime yoga":
                titleText = getString(R.string.yoga_bedtime);
                backgroundRes = R.drawable.icn_yoga_bedtime_bg2;
                iconRes = R.drawable.icn_yoga_bedtime_icon;
                break;
            default:
                // Unknown category: empty title, no icon and no background.
                break;
        }

        layoutBinding.titleText.setText(titleText);

        layoutBinding.iconImage.setImageResource(iconRes);

        AppUtils.loadBackground(this, layoutBinding.backgroundImage, backgroundRes);

        // The title is black for every category, including an unknown one.
        layoutBinding.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here on rejection, so no layout, view model or observer is set up.
        if (verifyLaunchState()) return;
        bindLayout();
        initViewModel();
        setupContent();
    }
}
