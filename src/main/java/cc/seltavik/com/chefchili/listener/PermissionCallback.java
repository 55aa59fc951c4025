package cc.seltavik.com.chefchili.listener;

/**
 * Called once a runtime permission request has been answered.
 */
public interface PermissionCallback {

    /**
     * No result is passed. Check again whether access was granted.
     */
    void onPermissionsHandled();
}
