package listeners;

import java.util.HashMap;

/**
 * Receives a map of values read from the user-data backend, or the failure.
 */
public interface ViewCountCallback {

    void onSuccess(HashMap map);

    void onFailure(Exception e);
}
