// Stand-in for PlaceholderAPI's static entry point (PlaceholderAPI is not available here).
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;
import standin.plugins.PlaceholderApiStandIn;

public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%\\s]+)%");

    private PlaceholderAPI() {
    }

    /** Each %identifier_params% goes to the expansion registered for identifier, else to a value set for it. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            int cut = placeholder.indexOf('_');
            PlaceholderExpansion expansion = cut < 0 ? null : PlaceholderApiStandIn.expansion(placeholder.substring(0, cut));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, placeholder.substring(cut + 1));
            if (value == null)
                value = PlaceholderApiStandIn.value(player.getName(), placeholder);
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(out).toString();
    }
}
