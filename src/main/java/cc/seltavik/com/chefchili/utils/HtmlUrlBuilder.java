/*
 * Builds self-contained HTML text from app strings and recipe data. build wraps the localized
 * disclaimer in a page coloured with the given CSS values. buildRecipeHtml writes a title and a
 * servings line, then an ingredient list, method paragraphs and a nutrient table, each only when
 * its flag is set and its data is present. Recipe text is escaped with TextUtils.htmlEncode, while
 * resource labels, the servings count and both colour arguments go in unescaped.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seltavik.cc.german.R;

import java.util.List;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeDetailData;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.dto.RecipeNutrient;

/**
 * Builds the HTML pages that the app shows in a WebView or prints: the disclaimer page in the
 * theme's colours, and a printable recipe.
 */
public class HtmlUrlBuilder {

    /** The disclaimer page with the given background and text colours. */
    public String build(String bgColor, String textColor) {
        // The disclaimer comes from the application instance rather than a passed Context, so this
        // method needs no caller context.
        String text = GlobalApplication.getInstance().getString(R.string.disclaimer_text);
        // The text is escaped before newlines become <br/>, so the inserted tags themselves are
        // not escaped. bgColor and textColor go straight into the style attribute, so they must
        // already be CSS colour values.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body style=\"background-color:" + bgColor + ";color:" + textColor + ";font-family:sans-serif;padding:8px\">"
                + "<p>" + TextUtils.htmlEncode(text).replace("\n", "<br/>") + "</p></body></html>";
    }

    /**
     * A printable page of the recipe with the chosen parts. Languages outside the app's own list
     * get dir="auto" so their text runs in its own direction.
     */
    public String buildRecipeHtml(Context context, RecipeHeader header, RecipeDetailData detail, List nutrients,
                                  boolean includeIngredients, boolean includeMethod, boolean includeNutrients,
                                  boolean isListedLocale) {
        StringBuilder html = new StringBuilder();
        // When isListedLocale is false the html tag gets dir="auto"; when it is true it gets no
        // dir attribute.
        html.append("<html").append(isListedLocale ? "" : " dir=\"auto\"").append("><head><meta charset=\"utf-8\"></head>")
                .append("<body style=\"font-family:sans-serif\">");
        // String.valueOf turns a null name into the text "null" rather than failing.
        html.append("<h1>").append(TextUtils.htmlEncode(String.valueOf(header.getName()))).append("</h1>");
        html.append("<p>").append(context.getString(R.string.print_servings_label)).append(": ")
                .append(header.getServingCount()).append("</p>");
        // The heading is written only when the flag is set and both detail and its ingredient list
        // exist, so a missing list leaves no empty section.
        if (includeIngredients && detail != null && detail.getIngredients() != null) {
            html.append("<h2>").append(context.getString(R.string.ingredients_tab_name)).append("</h2><ul>");
            for (Ingredient ingredient : detail.getIngredients()) {
                html.append("<li>").append(TextUtils.htmlEncode(AppUtils.formatIngredientName(ingredient.getName(), " ")));
                // Quantity and unit are joined with one space and then trimmed. With quantity "2"
                // and unit null the result is "2". With both null it is "", and the " - " part is
                // skipped.
                String quantity = ((ingredient.getQuantity() == null ? "" : ingredient.getQuantity()) + " "
                        + (ingredient.getUnit() == null ? "" : ingredient.getUnit())).trim();
                if (!quantity.isEmpty()) {
                    html.append(" - ").append(TextUtils.htmlEncode(quantity));
                }
                html.append("</li>");
            }
            html.append("</ul>");
        }
        if (includeMethod && detail != null && detail.getMethod() != null) {
            // Steps are separated by line breaks, each numbered in the text itself.
            html.append("<h2>").append(context.getString(R.string.method_tab_name)).append("</h2>");
            // Splitting on runs of newlines means blank lines between steps make no empty pieces.
            // Leftover "\r" from Windows line endings is removed by the trim.
            for (String step : detail.getMethod().split("\\n+")) {
                // Whitespace-only pieces are dropped, so they produce no empty paragraphs.
                if (!step.trim().isEmpty()) {
                    html.append("<p>").append(TextUtils.htmlEncode(step.trim())).append("</p>");
                }
            }
        }
        // The raw List must hold only RecipeNutrient objects, because the cast below throws for
        // any other element.
        if (includeNutrients && nutrients != null && !nutrients.isEmpty()) {
            html.append("<h2>").append(context.getString(R.string.nutrients_title_msg)).append("</h2><table>");
            for (Object o : nutrients) {
                RecipeNutrient nutrient = (RecipeNutrient) o;
                // Each row is name, then value and unit separated by a space. A null unit leaves
                // the value with a trailing space, and a null name or value prints as "null".
                html.append("<tr><td>").append(TextUtils.htmlEncode(String.valueOf(nutrient.getName()))).append("</td><td>")
                        .append(TextUtils.htmlEncode(String.valueOf(nutrient.getValue()))).append(" ")
                        .append(nutrient.getUnit() == null ? "" : TextUtils.htmlEncode(nutrient.getUnit())).append("</td></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        return html.toString();
    }
}
