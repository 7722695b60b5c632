// Stand-in for the CMI plug-in: who ignores whom.
package standin.plugins;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.Zrips.CMI.CMI;

public class CmiStandIn extends CMI {

    public static void ignore(String player, String other) {
        getInstance().getPlayerManager().getUser(uuid(player)).addIgnore(uuid(other));
    }

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
