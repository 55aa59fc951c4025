package listeners;

import java.util.ArrayList;

/**
 * Receives the in-app product ids stored for the user, or a failure.
 */
public interface InAppListCallback {

    void onSuccess(ArrayList list);

    /**
     * Unlike the other backend callbacks here, it carries no exception.
     */
    void onFailure();
}
