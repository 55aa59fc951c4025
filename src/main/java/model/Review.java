package model;

/**
 * A user's review of one recipe: the recipe (id, name, image, free or locked), the rating and
 * comment, and the sync state between the local copy and the user-data backend.
 */
public class Review {

    private int id;
    private String name;
    private String imageName;
    private String userId;
    private boolean free;
    private int rating;
    private String comment;
    private long reviewedAt;
    private int status;
    private int syncStatus;
    private long lastSyncTime;

    /**
     * Leaves every field at its default. imageName and free have no setters, so a review built
     * this way keeps them null and false.
     */
    public Review() {
    }

    /**
     * status and syncStatus are not set here and start at 0.
     */
    public Review(int id, String name, String imageName, String userId, boolean free, int rating, String comment, long reviewedAt) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.userId = userId;
        this.free = free;
        this.rating = rating;
        this.comment = comment;
        this.reviewedAt = reviewedAt;
    }

    /** The id of the reviewed recipe; a user has one review per recipe. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFree() {
        return free;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getReviewedAt() {
        return reviewedAt;
    }

    public void setReviewedAt(long reviewedAt) {
        this.reviewedAt = reviewedAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Only a setter exists for the last sync time; it is written but cannot be read back through
     * this class.
     */
    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
