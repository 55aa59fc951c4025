/*
 * Immutable value for one cross-app entry. Every field is set once in the constructor and read
 * back through getters, with no checks or defaults.
 */
package model;

/**
 * An entry of the cross-app list: another app shown under "more apps" and/or as a flyer (promo
 * dialog), with how often the flyer may appear.
 */
public class AppFlyer {

    private final int id;
    private final String name;
    private final String url;
    private final String iconUrl;
    private final String imageUrl;
    private final int displayValue;
    private final int frequency;
    /**
     * The more-apps flag and the flyer flag are independent, so an entry can be either, both or
     * neither.
     */
    private final boolean moreApp;
    private final boolean flyer;

    /**
     * Arguments map to the fields in the order given, and null strings are stored as they are.
     */
    public AppFlyer(int id, String name, String url, String iconUrl, String imageUrl, int displayValue,
                    int frequency, boolean moreApp, boolean flyer) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.displayValue = displayValue;
        this.frequency = frequency;
        this.moreApp = moreApp;
        this.flyer = flyer;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDisplayValue() {
        return displayValue;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean isMoreApp() {
        return moreApp;
    }

    public boolean isFlyer() {
        return flyer;
    }
}
