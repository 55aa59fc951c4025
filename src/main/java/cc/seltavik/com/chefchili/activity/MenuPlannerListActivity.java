/*
 * Lists every stored planned menu and lets the user delete one along with its alarm. onCreate runs
 * the AppGuard check, which also loads prefs, then inflates the layout and sets up the
 * RecyclerView, ads and list. confirmDelete shows an OK/Cancel dialog; OK cancels the alarm,
 * deletes the row by request code and rebuilds the list. Back presses and maybeLoadInterstitial
 * share one persisted counter, so for users with ads an interstitial is preloaded and shown on
 * alternate exits.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltavik.cc.german.R;

import adapters.PlannedMenuAdapter;

import app.databinding.MenuPlannerListBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import database.PlannedMenuDatabase;

import model.PlannedMenu;

import java.util.List;

public class MenuPlannerListActivity extends BaseNavActivity {

    private MenuPlannerListBinding binding;
    private SharedPreferences prefs;

    /**
     * Rebuilds the PendingIntent from the receiver class and request code only. Extras take no
     * part in PendingIntent matching, so this finds the one scheduleAlarm registered with the same
     * code and flag helper. Any exception is printed and swallowed, and the row is still deleted
     * afterwards.
     */
    private void cancelAlarm(int requestCode) {
        try {
            PendingIntent pendingIntent;
            Intent intent = new Intent(MenuPlannerListActivity.this, AlarmReceivedBroadcastReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(MenuPlannerListActivity.this, requestCode, intent, AppUtils.getPendingIntentFlags());
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            System.out.println("Alarm canceled of :" + requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Alarm cancel error of :" + requestCode);
        }
    }

    private void maybeLoadInterstitial() {
        // Preloads only when the counter shows that the next back press will show the ad.
        if (prefs.getInt("sp_planned_meal_interstitial_count", 0) >= 1) {
            loadInterstitialAd();
        }
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.menu_plan_list_layout);
    }

    /**
     * Cancels the alarm before deleting the row, then reloads the list from the database.
     */
    private void onDeleteConfirmed(int requestCode, DialogInterface dialog, int which) {
        cancelAlarm(requestCode);
        PlannedMenuDatabase.getInstance(MenuPlannerListActivity.this).deleteMenu(requestCode);
        refreshList();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Resets the counter only when the callback reports the ad closed; in both cases the back
     * navigation continues.
     */
    private void onInterstitialClosed(boolean isAdClosed) {
        if (isAdClosed) {
            prefs.edit().putInt("sp_planned_meal_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    private void refreshList() {
        List<PlannedMenu> plannedMenu = PlannedMenuDatabase.getInstance(this).getAllMenus();
        // An empty database hides the list and header and shows the empty view; otherwise a new
        // adapter is built on every refresh, for example after a delete.
        if (plannedMenu.size() == 0) {
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setVisibility(View.GONE);
            binding.listHeader.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            PlannedMenuAdapter adapter = new PlannedMenuAdapter(this, plannedMenu);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.listHeader.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    private void setupRecycler() {
        setupToolbar(getString(R.string.sub_title_remove_planned_menu));

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        maybeLoadInterstitial();
        refreshList();
    }

    /**
     * prefs is loaded only on the accepted path; setupRecycler and onBackPressed read it, so both
     * depend on this returning false.
     */
    private boolean checkAccess() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logEvent("Menu Planner list page");
        prefs = getPrefs(this);
        return false;
    }

    /**
     * Takes the plan's request code, which is both its database key and its alarm's request code.
     */
    public void confirmDelete(final int requestCode) {
        new AlertDialog.Builder(this).setMessage(R.string.delete_planned_menu_msg).setPositiveButton(R.string.ok_title_case, (dialog, which) -> MenuPlannerListActivity.this.onDeleteConfirmed(requestCode, dialog, which)).setNegativeButton(R.string.cancel_title_case, (dialog, which) -> onDeleteCancelled(dialog, which)).show();
    }

    @Override
    public void onBackPressed() {
        // every second back press shows an interstitial for users with ads
        if (!GlobalApplication.isAdFree(prefs)) {
            // With the counter at 0, it is stored as 1 and the screen closes normally; on the next
            // back press the 1 shows the interstitial, and the counter returns to 0 once the ad is
            // closed.
            int count = prefs.getInt("sp_planned_meal_interstitial_count", 0);
            if (count >= 1) {
                showInterstitial(MenuPlannerListActivity.this::onInterstitialClosed);
            } else {
                prefs.edit().putInt("sp_planned_meal_interstitial_count", count + 1).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkAccess())
            return;

        inflateBinding();
        setupRecycler();
    }
}
