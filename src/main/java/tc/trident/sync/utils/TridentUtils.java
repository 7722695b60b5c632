/*
 * Static helpers used across the plugin for coloured text, config location strings, JSON maps,
 * random numbers, menu slots, number formatting and progress bars.
 */
package tc.trident.sync.utils;

import fr.minuskube.inv.content.SlotPos;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import tc.trident.sync.TridentSync;

public class TridentUtils {

    private static final Pattern HEX_COLOR = Pattern.compile("#([0-9a-fA-F]{6})");

    /**
     * The coloured text of "language.<key>" in config.yml.
     */
    public static String language(String key) {
        // A missing key falls back to the key itself, so an unset message shows its own name
        // rather than null.
        return addColors(TridentSync.getConfiguration().getString("language." + key, key));
    }

    /**
     * Turns & codes and #rrggbb colours into chat colours.
     */
    public static String addColors(String text) {
        // Hex colours are handled first: "#ff0000" becomes §x§f§f§0§0§0§0. The & codes are
        // translated after that, so both forms can appear in one text.
        Matcher matcher = HEX_COLOR.matcher(text);
        // Matcher.appendReplacement writes into a StringBuffer.
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder color = new StringBuilder(ChatColor.COLOR_CHAR + "x");
            for (char c : matcher.group(1).toCharArray())
                color.append(ChatColor.COLOR_CHAR).append(c);
            matcher.appendReplacement(result, color.toString());
        }
        matcher.appendTail(result);
        return ChatColor.translateAlternateColorCodes('&', result.toString());
    }

    public static List<String> addColors(List<String> lines) {
        return lines.stream().map(TridentUtils::addColors).collect(Collectors.toList());
    }

    public static void debug(String message) {
        Bukkit.getLogger().info("[DEBUG] " + message);
    }

    /**
     * Reads "world;x;y;z;yaw;pitch".
     */
    public static Location getLocationFromString(String location) {
        // Example: "world;10.5;64;-3;90;0" gives x 10.5, y 64, z -3, yaw 90 and pitch 0 in the
        // world named "world". If no world has that name, getWorld returns null.
        String[] parts = location.split(";");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }

    /**
     * Reads a JSON object of text values, such as a player's stored data.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getJsonStringAsMap(String json) {
        try {
            // The parsed JSONObject is copied into a HashMap under an unchecked cast, so no check
            // is made that its values are really strings.
            return new HashMap<>((JSONObject) new JSONParser().parse(json));
        } catch (ParseException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    public static double randDouble(double min, double max) {
        // nextDouble is below 1, so the result is at least min and below max.
        return min + ThreadLocalRandom.current().nextDouble() * (max - min);
    }

    /**
     * Both ends are included.
     */
    public static int randInt(int min, int max) {
        // nextInt excludes its upper bound, hence max + 1: randInt(1, 6) can return 1 through 6.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * Green for 3 and more seconds left, yellow for 2, red for the last one.
     */
    public static String secondColor(int seconds) {
        // Zero and negative counts also get red.
        return seconds >= 3 ? "§a" : seconds == 2 ? "§e" : "§c";
    }

    public static SlotPos slotPos(int slot) {
        // Nine slots per row: slot 10 gives row 1, column 1.
        return SlotPos.of(slot / 9, slot % 9);
    }

    public static String formatNumber(double number) {
        // Turkish grouping: 1234.5 is formatted as "1.234,5".
        return NumberFormat.getInstance(new Locale("tr", "TR")).format(number);
    }

    /**
     * Green from 70%, yellow from 40%, red below.
     */
    public static String percentColor(double percent) {
        return percent >= 70 ? "§a" : percent >= 40 ? "§e" : "§c";
    }

    public static String getProgressBar(int current, int max, int totalBars, char symbol, String completedColor, String notCompletedColor) {
        // Truncated toward zero: current 3, max 10 and 20 bars gives 6 completed symbols. A
        // current above max just makes every symbol completed, since the loop stops at totalBars.
        int completed = (int) ((double) current / max * totalBars);
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < totalBars; i++)
            bar.append(i < completed ? completedColor : notCompletedColor).append(symbol);
        return bar.toString();
    }
}
