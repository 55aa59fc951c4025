package model;

/**
 * One preparation step of a recipe being contributed, as kept in the step store while the form is
 * filled in.
 */
public class PreparationStep {

    /**
     * Both fields are set only in the constructor.
     */
    private int id;
    private String description;

    public PreparationStep(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
