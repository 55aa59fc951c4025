package cc.seltavik.com.chefchili.dto;

/**
 * One section offered in the print dialog (ingredients, method, nutrients) and whether it is
 * checked.
 */
public class PrintItem {
    private final int id;
    private final String title;
    /**
     * Only checked changes after construction, so a list of items keeps its ticks in place.
     */
    private boolean checked;

    public PrintItem(int id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
