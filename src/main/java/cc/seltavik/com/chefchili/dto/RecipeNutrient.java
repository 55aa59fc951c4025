package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One nutrient amount (for example "Protein 12.50 g") of an ingredient or a whole recipe, with the
 * daily reference intake it is compared to.
 */
public class RecipeNutrient {
    private final int id;
    private final String name;
    private final double amount;
    private final String unit;
    private final double dailyIntake;

    public RecipeNutrient(int id, String name, double amount, String unit, double dailyIntake) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.unit = unit;
        this.dailyIntake = dailyIntake;
    }

    /**
     * Adds two nutrient lists up by nutrient id. The order of the first list is kept; nutrients
     * only in the second list are appended.
     */
    public static List<RecipeNutrient> mergeNutrients(List<RecipeNutrient> total, List<RecipeNutrient> more) {
        // Example: [Protein 10, Fat 5] plus [Fat 2, Fiber 3] gives [Protein 10, Fat 7, Fiber 3].
        // Name, unit and daily intake are taken from the first list.
        List<RecipeNutrient> merged = new ArrayList<>();
        // This works on a copy, so more is left unchanged. Each matched entry is removed, so it is
        // added only once, even when total repeats an id.
        List<RecipeNutrient> rest = new ArrayList<>(more);
        for (RecipeNutrient nutrient : total) {
            double amount = nutrient.amount;
            for (int i = 0; i < rest.size(); i++) {
                if (rest.get(i).id == nutrient.id) {
                    amount += rest.remove(i).amount;
                    break;
                }
            }
            merged.add(new RecipeNutrient(nutrient.id, nutrient.name, amount, nutrient.unit, nutrient.dailyIntake));
        }
        // Entries only in more are appended as the same objects, not copies.
        merged.addAll(rest);
        return merged;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The amount with two decimals, for example "0.00" or "12.50". */
    public String getValue() {
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        return String.format(Locale.US, "%.2f", amount);
    }

    public double getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    /** Share of the daily reference intake in percent, or -1 when none is known. */
    public int getDailyPercent() {
        if (dailyIntake <= 0) {
            return -1;
        }
        // Example: 12.5 g against a daily intake of 50 g gives 25. Halves round up.
        return (int) Math.round(amount * 100 / dailyIntake);
    }
}
