package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.databinding.PremiumBaseBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.android.billingclient.api.Purchase;
import com.seltavik.cc.german.R;

/**
 * Purchase screen for premium (product from extra "in_app_purchase_id") and for removing ads. A
 * purchase goes through the billing client; premium is granted only by a paid purchase, never
 * here.
 */
public class PremiumActivity extends BaseNavActivity {

    private PremiumBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium);
        setupToolbarWithDrawer(getString(R.string.sub_title_get_premium_version), true, null, binding.toolbar);

        // The caller must pass extras carrying this key; it names the premium product the store is
        // opened for.
        final String premiumProductId = getIntent().getExtras().getString("in_app_purchase_id");

        SharedPreferences prefs = getPrefs(this);
        // Bought products are not offered again.
        binding.premiumCardLayout.setVisibility(GlobalApplication.isPremiumUser(prefs) ? View.GONE : View.VISIBLE);
        binding.adCardLayout.setVisibility(GlobalApplication.isAdsRemoved(prefs) ? View.GONE : View.VISIBLE);

        binding.premiumPurchaseLl.setOnClickListener(v -> AppUtils.openStore(this, premiumProductId));
        binding.adPurchaseLl.setOnClickListener(v -> AppUtils.openStore(this, "com.ma.chefchili.removeads"));
        // restorePurchases is the callback given to the purchase check.
        binding.restoreLayout.setOnClickListener(v -> AppUtils.checkInAppPurchaseStatus(this, this::restorePurchases));
    }

    /**
     * The products the billing client reports as owned give back what they were bought for, as
     * after sign-in (premium includes ad-free); with none the user is told and nothing changes.
     */
    private void restorePurchases(List purchases) {
        boolean premium = false;
        boolean adsRemoved = false;
        for (Object purchase : purchases) {
            List<String> products = ((Purchase) purchase).getProducts();
            premium |= products.contains("com.ma.chefchili.premium");
            // Premium implies ad-free: once premium has been seen, adsRemoved stays true for the
            // rest of the loop.
            adsRemoved |= premium || products.contains("com.ma.chefchili.removeads");
        }
        // adsRemoved is false only when no known product was found, which includes an empty list.
        if (!adsRemoved) {
            AppUtils.showToast(this, R.string.no_purchase_to_restore_msg);
            return;
        }
        // The premium flag is written as found, so restoring only ad removal leaves it false.
        // "ispremium" is set whenever anything was restored.
        getPrefs(this).edit().putBoolean("no_daily_limit_premium_user", premium).putBoolean("ispremium", true).apply();
        AppUtils.showToast(this, R.string.purchase_restored_msg);
        // RESULT_OK tells the caller that purchases were restored.
        setResult(RESULT_OK);
        finish();
    }
}
