package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chosen home filter (an allergy, cuisine, course or diet): the id and name of its table row
 * and, for cuisines, its code. Parcelable so the filter pages can hand the lists to each other.
 */
public class FilterSelection implements Parcelable {
    private int id;
    private String name;
    private String code;

    /**
     * Fields start as 0 and null. Code stays null unless it is set, which is the case for filters
     * other than cuisines.
     */
    public FilterSelection() {
    }

    protected FilterSelection(Parcel in) {
        // Fields are read in the order writeToParcel writes them: id, name, code. A change to one
        // side must be made to the other.
        id = in.readInt();
        name = in.readString();
        code = in.readString();
    }

    public static final Creator<FilterSelection> CREATOR = new Creator<FilterSelection>() {
        @Override
        public FilterSelection createFromParcel(Parcel in) {
            return new FilterSelection(in);
        }

        @Override
        public FilterSelection[] newArray(int size) {
            return new FilterSelection[size];
        }
    };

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
    }
}
