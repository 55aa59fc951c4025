package model;

/**
 * The app language the user chose: its name, its key (path part of its data) and whether its
 * recipe data is in place.
 */
public class SubscriptionState {

    /**
     * All three values are fixed at construction, so a changed choice needs a new instance.
     */
    private final String name;
    private final String key;
    private final boolean active;

    public SubscriptionState(String name, String key, boolean active) {
        this.name = name;
        this.key = key;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isActive() {
        return active;
    }
}
