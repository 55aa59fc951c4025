package cc.seltavik.com.chefchili.dto;

/**
 * A review of a recipe with its author as the detail page shows it: the user's name, photo url
 * and type (0 signed in, 1 guest, 2 other account), the rating, the text and when it was written.
 */
public class RecipeUser {
    private final int id;
    private final String userId;
    /**
     * Only the name and photo url can change after construction. The author can be refreshed while
     * the review itself stays fixed.
     */
    private String userName;
    private String imageUrl;
    private final int userType;
    private final float rating;
    private final String reviewText;
    private final long timestamp;

    public RecipeUser(int id, String userId, String userName, String imageUrl, int userType,
                      float rating, String reviewText, long timestamp) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.imageUrl = imageUrl;
        this.userType = userType;
        this.rating = rating;
        this.reviewText = reviewText;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUserType() {
        return userType;
    }

    public float getRating() {
        return rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
