/*
 * Carries one title and text pair between screens as a Parcelable. writeToParcel writes the pair,
 * and the Parcel constructor rebuilds it through CREATOR, so both must keep the same field order.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One health benefit of a base ingredient: a short title and its text. Parcelable so the benefits
 * page receives the list as "benefit_list".
 */
public class Benefit implements Parcelable {
    private final String title;
    private final String description;

    public Benefit(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * Reads title before description, the order in which writeToParcel writes them; swapping
     * either side would swap the two texts on the receiving page.
     */
    protected Benefit(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
        @Override
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        @Override
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Zero, because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }
}
