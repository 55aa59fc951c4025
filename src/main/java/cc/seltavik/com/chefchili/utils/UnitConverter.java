/*
 * Turns a quantity string and a unit into display text, rewriting common US kitchen units as
 * rounded millilitres or grams when the metric flag is set. formatQuantity reads the amount with
 * parseAmount and looks up the lower-cased unit in a fixed table of factors. It falls back to the
 * original quantity and unit joined by a space when the flag is off, the amount is not positive,
 * or the unit is not in the table.
 */
package cc.seltavik.com.chefchili.utils;

import java.util.Locale;

/**
 * Formats ingredient quantities, converting cups, spoons, ounces and pounds to metric units when
 * the metric (MKS) system is chosen.
 */
public class UnitConverter {

    /** "quantity unit", in metric units when mks is set and the unit is an imperial one. */
    public String formatQuantity(boolean mks, String quantity, String unit) {
        String q = quantity == null ? "" : quantity.trim();
        String u = unit == null ? "" : unit.trim();
        if (mks) {
            // The trimmed quantity is parsed. An empty or unreadable one gives 0, which skips
            // conversion.
            double amount = parseAmount(q);
            if (amount > 0) {
                double factor = 0;
                String metricUnit = null;
                // Locale.US keeps lower-casing independent of the device language. "fl oz" matches
                // only with exactly one space between its words.
                switch (u.toLowerCase(Locale.US)) {
                    case "cup":
                    case "cups":
                        factor = 240;
                        metricUnit = "ml";
                        break;
                    case "tbsp":
                    case "tablespoon":
                    case "tablespoons":
                        factor = 15;
                        metricUnit = "ml";
                        break;
                    case "tsp":
                    case "teaspoon":
                    case "teaspoons":
                        factor = 5;
                        metricUnit = "ml";
                        break;
                    case "fl oz":
                        factor = 30;
                        metricUnit = "ml";
                        break;
                    case "oz":
                    case "ounce":
                    case "ounces":
                        factor = 28.35;
                        metricUnit = "g";
                        break;
                    case "lb":
                    case "lbs":
                    case "pound":
                    case "pounds":
                        factor = 453.6;
                        metricUnit = "g";
                        break;
                    default:
                        break;
                }
                // A null metricUnit means the unit was not in the table, so the text falls through
                // unconverted.
                if (metricUnit != null) {
                    // Math.round returns a long, so no decimals appear. For example, "1 1/2" cups
                    // gives 1.5 × 240 = 360, shown as "360 ml", and 8 oz gives 226.8, shown as
                    // "227 g".
                    return Math.round(amount * factor) + " " + metricUnit;
                }
            }
        }
        // Trimming removes the joining space when one side is empty: quantity "" with unit "pinch"
        // gives "pinch".
        return (q + " " + u).trim();
    }

    /** Reads "2", "1.5", "1/2" or "1 1/2"; 0 when it is no number. */
    static double parseAmount(String text) {
        double total = 0;
        try {
            // Whitespace-separated parts are added up, so "1 1/2" gives 1 + 0.5 = 1.5.
            for (String part : text.split("\\s+")) {
                if (part.isEmpty()) {
                    continue;
                }
                if (part.contains("/")) {
                    String[] fraction = part.split("/");
                    // A part like "1/" leaves fraction[1] missing, and the exception is caught
                    // below as 0. The comma replacement is not applied to fraction parts.
                    total += Double.parseDouble(fraction[0]) / Double.parseDouble(fraction[1]);
                } else {
                    // A decimal comma is read as a point, so "1,5" parses as 1.5.
                    total += Double.parseDouble(part.replace(',', '.'));
                }
            }
        } catch (Exception e) {
            // Any part that fails to parse makes the whole amount 0, not just that part.
            return 0;
        }
        return total;
    }
}
