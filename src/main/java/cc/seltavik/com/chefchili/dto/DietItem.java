package cc.seltavik.com.chefchili.dto;

/**
 * One type of diet in the filter grid: its name and its filter state (0 none, 1 included,
 * 2 excluded).
 */
public class DietItem {
    private final String name;
    private int state;

    public DietItem(String name) {
        // The state starts at 0 (none) until the grid sets it.
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is stored as given. Only 0, 1 and 2 have a meaning.
     */
    public void setState(int state) {
        this.state = state;
    }
}
