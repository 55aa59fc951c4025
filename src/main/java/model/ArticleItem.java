package model;

/**
 * An article of the articles page: title, subtitle, date, image name and its text.
 */
public class ArticleItem {
    private final String title;
    private final String subtitle;
    private final String date;
    private final String imageName;
    private final String description;

    /**
     * All fields are fixed at construction. Nothing here checks for null.
     */
    public ArticleItem(String title, String subtitle, String date, String imageName, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.imageName = imageName;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * date is kept as the given text and is not parsed.
     */
    public String getDate() {
        return date;
    }

    /** Name of the article's drawable, may be null. */
    public String getImageName() {
        return imageName;
    }

    public String getDescription() {
        return description;
    }
}
