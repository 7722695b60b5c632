/*
 * Turns a string of names joined by "/-/" into TCHorse values via TCHorse.valueOf, e.g. "A/-/B"
 * gives two entries. Any exception, including one from a null string, yields an empty list rather
 * than a partial one.
 */
package tc.trident.sync.utils;

import java.util.ArrayList;
import java.util.List;

import tc.trident.sync.horse.TCHorse;

public class HorseUtils {

    public static List<TCHorse> getHorsesByString(String horseString) {
        try {
            List<TCHorse> horses = new ArrayList<>();
            for (String horse : horseString.split("/-/")) {
                horses.add(TCHorse.valueOf(horse));
            }
            return horses;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}
