package model;

/**
 * One planned menu: a named plan for a meal type at a date and time, with the recipe ids it holds
 * ("12|34") and the id that is also the request code of its reminder alarm. The month is 0-based,
 * as Calendar uses it.
 */
public class PlannedMenu {

    private final int id;
    private final String title;
    private final String description;
    /**
     * Ids are joined by '|', so "12|34" holds recipes 12 and 34. They are kept as one string, as
     * stored in the database.
     */
    private final String recipeIds;
    private final int year;
    /**
     * The month is 0-based: 0 is January and 11 is December, so add 1 before showing it.
     */
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final String source;
    private final int planType;

    /**
     * The argument order matches PlannedMenuDatabase.getAllMenus, with id first.
     * PlannedMenuDatabase.insertMenu takes id fourth instead.
     */
    public PlannedMenu(int id, String title, String description, String recipeIds, int year, int month,
                       int day, int hour, int minute, String source, int planType) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.recipeIds = recipeIds;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.source = source;
        this.planType = planType;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * 1, 2 and 3 are breakfast, lunch and dinner.
     */
    public int getPlanType() {
        return planType;
    }
}
