package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.PremiumBaseBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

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

        final String premiumProductId = getIntent().getExtras().getString("in_app_purchase_id");

        SharedPreferences prefs = getPrefs(this);
        // Bought products are not offered again.
        binding.premiumCardLayout.setVisibility(GlobalApplication.isPremiumUser(prefs) ? View.GONE : View.VISIBLE);
        binding.adCardLayout.setVisibility(GlobalApplication.isAdsRemoved(prefs) ? View.GONE : View.VISIBLE);

        binding.premiumPurchaseLl.setOnClickListener(v -> AppUtils.openStore(this, premiumProductId));
        binding.adPurchaseLl.setOnClickListener(v -> AppUtils.openStore(this, "com.ma.chefchili.removeads"));
    }
}
