package listeners;

/**
 * Receives the keto phase chosen in the keto dialog.
 */
public interface KetoPhaseListener {

    /**
     * ketoPhase runs from 1 to 4, where 4 means all phases.
     */
    void onKetoPhaseSelected(int ketoPhase);
}
