package model;

/**
 * One yoga pose of a category: its id, title, description and the YouTube video id of its video
 * (empty when it has none).
 */
public class YogaItem {
    private final int entityId;
    private final String title;
    private final String description;
    private final String mediaUrl;

    /**
     * All four values are stored as given and never change; nothing here checks for null or empty
     * strings.
     */
    public YogaItem(int entityId, String title, String description, String mediaUrl) {
        this.entityId = entityId;
        this.title = title;
        this.description = description;
        this.mediaUrl = mediaUrl;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
