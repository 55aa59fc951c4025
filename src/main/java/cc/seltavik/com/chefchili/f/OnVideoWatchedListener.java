package cc.seltavik.com.chefchili.f;

/**
 * Called when the user has watched a rewarded video to the end.
 */
public interface OnVideoWatchedListener {

    /**
     * This takes no arguments. The implementer holds whatever state the reward needs.
     */
    void onVideoWatched();
}
