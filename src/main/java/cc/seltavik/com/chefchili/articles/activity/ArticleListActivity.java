/*
 * Shows a scrolling list of articles read from the local recipe database. onCreate first lets
 * AppGuard decide whether the screen may open, then sets up the layout, toolbar, screen tracking
 * and, for users who are not ad-free, the ad container. loadArticles reads every article row once,
 * synchronously, and hands the list to ArticleAdapter. Each row starts with its text folded to
 * three lines, and its "read more" button toggles between the folded and the full text.
 */
package cc.seltavik.com.chefchili.articles.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArticleItemBindingBase;
import app.databinding.ArticleListBindingBase;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import model.ArticleItem;

/**
 * Articles page: the articles of the recipe database, newest first, each with its title, date,
 * subtitle, image and a text that "read more" opens in full.
 */
public class ArticleListActivity extends BaseNavActivity {

    /**
     * Set only after the guard check passes; if the screen is rejected it stays null.
     */
    private ArticleListBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard runs before any layout is set, so a rejected screen never inflates its views
        // or reads the database.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            // Returning here skips the rest of onCreate, so nothing below may assume it has run.
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_list);
        setupToolbar(getString(R.string.articles_title));
        AnalyticsTracker.getInstance(this).trackScreen("Article list page");
        // isAdFree is true when either the remove-ads or the premium flag is stored, so both kinds
        // of buyer skip the ad container.
        if (!GlobalApplication.isAdFree(getPrefs(this))) {
            // An exception while loading ads is printed and otherwise ignored, so the article list
            // below still appears.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.articleList.setLayoutManager(new LinearLayoutManager(this));
        // The query runs on the calling thread while the screen is being created, so a large
        // articles table delays the first frame.
        binding.articleList.setAdapter(new ArticleAdapter(loadArticles()));
    }

    private ArrayList<ArticleItem> loadArticles() {
        ArrayList<ArticleItem> articles = new ArrayList<>();
        // The cursor column indexes 0 to 4 follow the SELECT list and must match the ArticleItem
        // constructor order: title, subtitle, date, image_name, description. try-with-resources
        // closes the cursor even if a read throws. With no rows the loop never runs and the page
        // shows an empty list.
        try (Cursor cursor = DatabaseHelper.getInstance(this).getReadableDatabase().rawQuery(
                "SELECT title, subtitle, date, image_name, description FROM articles ORDER BY date DESC", null)) {
            while (cursor.moveToNext()) {
                articles.add(new ArticleItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return articles;
    }

    /** Rows of the articles page; "read more" shows or folds the whole text. */
    private static class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {
        /**
         * Kept as passed in; the adapter never adds or removes items.
         */
        private final ArrayList<ArticleItem> articles;

        ArticleAdapter(ArrayList<ArticleItem> articles) {
            this.articles = articles;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ArticleItemBindingBase item = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.one_item_article, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ArticleItem article = articles.get(position);
            ArticleItemBindingBase item = holder.item;
            item.title.setText(article.getTitle());
            item.subTitle.setText(article.getSubtitle());
            item.date.setText(article.getDate());
            // getIdentifier returns 0 when no drawable has that name, and a null name is mapped to
            // 0 without a lookup, so both cases lead to the same hidden image row.
            int imageRes = article.getImageName() == null ? 0 : item.getRoot().getResources()
                    .getIdentifier(article.getImageName(), "drawable", item.getRoot().getContext().getPackageName());
            item.imageTitleLl.setVisibility(imageRes == 0 ? View.GONE : View.VISIBLE);
            item.imageTitle.setImageResource(imageRes);
            item.titleDescription.setText(article.getDescription());
            // Rows are recycled, so every bind resets the text to three lines and the label to
            // "read more"; otherwise a row could open already expanded from an earlier article.
            item.titleDescription.setMaxLines(3);
            item.readMore.setText(R.string.read_more);
            // A new listener replaces the old one on each bind, so it always acts on the current
            // row's views.
            item.readMore.setOnClickListener(v -> {
                // The folded state is read from the view itself rather than stored. For example,
                // the first tap sees 3, sets Integer.MAX_VALUE and shows "read less"; the next tap
                // sees MAX_VALUE and folds back to 3.
                boolean folded = item.titleDescription.getMaxLines() == 3;
                item.titleDescription.setMaxLines(folded ? Integer.MAX_VALUE : 3);
                item.readMore.setText(folded ? R.string.read_less : R.string.read_more);
            });
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the row binding so onBindViewHolder reaches the views through its fields
             * without looking them up again.
             */
            final ArticleItemBindingBase item;

            ViewHolder(ArticleItemBindingBase item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
