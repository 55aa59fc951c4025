package model;

/**
 * One hit of the home search: the id of the course it names.
 */
public class SearchResult {
    /**
     * Fixed at construction; the result carries nothing but the id.
     */
    private final int id;

    public SearchResult(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
