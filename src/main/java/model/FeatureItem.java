package model;

/**
 * A featured recipe collection in the drawer: its title, the recipe query it opens and its icon.
 */
public class FeatureItem {

    private final String title;
    private final String query;
    private final String iconUrl;

    /**
     * All fields are fixed here. query is passed on as given.
     */
    public FeatureItem(String title, String query, String iconUrl) {
        this.title = title;
        this.query = query;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
