package model;

/**
 * A yoga category shown as a tile on the yoga page: type 1 is a daily session, type 2 a body focus.
 */
public class YogaCategory {
    private final String title;
    private final String subtitle;
    private final int type;
    private final String imageName;

    /**
     * Only types 1 and 2 have a meaning described above, but the constructor accepts any int and
     * checks nothing.
     */
    public YogaCategory(String title, String subtitle, int type, String imageName) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    /** Name of the tile's drawable, may be null. */
    public String getImageName() {
        return imageName;
    }
}
