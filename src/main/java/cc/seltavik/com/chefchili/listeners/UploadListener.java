/*
 * Callbacks for the stages of a contribution upload; an implementer has to provide all seven
 * methods.
 */
package cc.seltavik.com.chefchili.listeners;

/**
 * Progress of the contribution upload service.
 */
public interface UploadListener {

    void onUploadStarted();

    void onItemCount(int count);

    void onProgress(float progress);

    void onUploadError(Exception e);

    void onServiceError(Exception e);

    void onUploadFinished();

    void onUploadComplete();
}
