package listeners;

import java.util.ArrayList;

/**
 * Receives the list of ids that a user follows, or the failure.
 */
public interface FollowerListCallback {

    /**
     * list is a raw ArrayList, so callers cast its elements themselves.
     */
    void onSuccess(ArrayList list);

    void onFailure(Exception e);
}
