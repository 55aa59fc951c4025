package cc.seltavik.com.chefchili.dto;

/**
 * A base ingredient as the ingredient searches list it: id and name.
 */
public class Ingredient2 {
    /**
     * This is a plain immutable id and name pair, unlike the mutable Parcelable Ingredient.
     */
    private final int id;
    private final String name;

    public Ingredient2(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
