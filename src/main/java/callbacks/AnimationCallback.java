package callbacks;

/**
 * Callback around a view's click animation: start when it begins, end once it (and its delay) is over.
 */
public interface AnimationCallback {

    void onAnimationStart();

    /**
     * Implementations run their follow-up here, such as opening a picker or a screen.
     */
    void onAnimationEnd();
}
