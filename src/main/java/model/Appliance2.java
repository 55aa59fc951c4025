package model;

/**
 * One item of a category table (appliance, course, cooking type, food type, taste bud, cuisine or
 * diet) as the grids show it: its id, name and code, and whether it is selected in a filter grid.
 * The home filter sets "enabled" on the diets that a chosen vegan or vegetarian diet rules out;
 * their tiles are dimmed and take no taps. The appliance and course lists use this same class.
 */
public class Appliance2 {
    private final int id;
    private final String name;
    private final String code;
    /**
     * Both flags start false, so a new item is unselected.
     */
    private boolean selected;
    /**
     * Starts false; only setEnabled changes it.
     */
    private boolean enabled;

    public Appliance2(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
