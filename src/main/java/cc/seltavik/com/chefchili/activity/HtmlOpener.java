package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.german.R;

/**
 * Shows an HTML page in a WebView: the disclaimer page built on this device (extra "url" holds the
 * page itself when "bk_has_file" is false) or a page loaded from the address in "url".
 */
public class HtmlOpener extends BaseNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_opener);
        Bundle extras = getIntent().getExtras();
        setupToolbar(extras.getString("title", getString(R.string.app_name)));
        // An analytics event is logged only when the caller names one.
        if (extras.getString("bk_event_key") != null) {
            AnalyticsTracker.getInstance(this).logEvent(extras.getString("bk_event_key"));
        }

        WebView webView = findViewById(R.id.html_web_view);
        String url = extras.getString("url", "");
        // When "bk_has_file" is true, url is an address to load. Otherwise url holds the HTML
        // itself, loaded with no base URL, so relative links do not resolve.
        if (extras.getBoolean("bk_has_file", false)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }
}
