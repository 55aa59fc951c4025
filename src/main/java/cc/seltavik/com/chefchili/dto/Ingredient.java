package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ingredient line of a recipe: the base ingredient id and name, the quantity and unit as
 * written, a note, its shopping type (e.g. "Vegetables"), its group in the recipe, the amount in
 * grams used for nutrients, and whether it is on the shopping list. Parcelable so the nutrition
 * page receives the list.
 */
public class Ingredient implements Parcelable {
    private int id;
    private String name;
    private String note;
    private String quantity;
    private String unit;
    private String type;
    private int group;
    private float amount;
    private boolean inShoppingList;

    /**
     * The empty constructor leaves every field at 0, null or false.
     */
    public Ingredient() {
    }

    /**
     * The shopping-list flag is not a constructor argument, so it starts false until
     * setInShoppingList is called.
     */
    public Ingredient(int id, String name, String note, String quantity, String unit, String type, int group, float amount) {
        this.id = id;
        this.name = name;
        this.note = note;
        this.quantity = quantity;
        this.unit = unit;
        this.type = type;
        this.group = group;
        this.amount = amount;
    }

    protected Ingredient(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
        // on one side without the other shifts every later read.
        id = in.readInt();
        name = in.readString();
        note = in.readString();
        quantity = in.readString();
        unit = in.readString();
        type = in.readString();
        group = in.readInt();
        amount = in.readFloat();
        // The flag travels as a byte, so any nonzero value reads as true.
        inShoppingList = in.readByte() != 0;
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    /** The base ingredient id (the key of its nutrients). */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getGroup() {
        return group;
    }

    /** Amount in grams. */
    public float getAmount() {
        return amount;
    }

    public boolean isInShoppingList() {
        return inShoppingList;
    }

    public void setInShoppingList(boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor expects.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeString(quantity);
        dest.writeString(unit);
        dest.writeString(type);
        dest.writeInt(group);
        dest.writeFloat(amount);
        dest.writeByte((byte) (inShoppingList ? 1 : 0));
    }
}
