package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavik.cc.german.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of a channel post's media on the edit-post screen: each page shows one photo (or a video
 * mark) with a delete button that is reported to the screen through MediaActionListener.
 */
public class MediaPreviewAdapter extends PagerAdapter {

    /** Receives a tap on a page's delete button with the page position. */
    public interface MediaActionListener {
        void onMediaAction(View view, int position);
    }

    private final Context context;
    private final ArrayList mediaUrls;
    private final ArrayList mediaNames;
    private final MediaActionListener listener;

    public MediaPreviewAdapter(Context context, ArrayList mediaUrls, ArrayList mediaNames, String postTime, MediaActionListener listener) {
        this.context = context;
        this.mediaUrls = mediaUrls;
        this.mediaNames = mediaNames;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mediaUrls == null ? 0 : mediaUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_channel_media_preview, container, false);
        ImageView image = page.findViewById(R.id.media_image);
        ImageView videoIcon = page.findViewById(R.id.media_video_icon);
        ImageView delete = page.findViewById(R.id.media_delete);
        Object media = mediaUrls.get(position);
        // An entry may be a Uri or any other object, which is parsed from its string form.
        Uri uri = media instanceof Uri ? (Uri) media : Uri.parse(String.valueOf(media));
        // A stored name ending in ".mp4" (or a picked video not yet named) is shown as a video.
        boolean isVideo = (mediaNames != null && position < mediaNames.size() && String.valueOf(mediaNames.get(position)).contains(".mp4"))
                || uri.toString().contains(".mp4") || uri.toString().contains("video");
        // Videos get only the mark; Picasso is given photos only.
        if (isVideo) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(uri).into(image);
        }
        // The position is captured per page; getItemPosition forces every page to be rebuilt on
        // refresh, so after a removal each page gets its new position.
        delete.setOnClickListener(v -> listener.onMediaAction(v, position));
        // PagerAdapter requires the page to be added here; the returned page is the key that
        // isViewFromObject compares and destroyItem removes.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on every refresh, since items can be removed from the middle. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
