/*
 * Handles a player-only command with two subcommands that move a player's inventory to and from
 * Base64 text through InventoryUtils. "load" serializes the current inventory and echoes the text
 * to the sender and the server log. "save" decodes a fixed embedded string and overwrites the
 * player's inventory with the result. Every path through onCommand, including each early exit,
 * ends by returning false.
 */
package tc.trident.sync.sync;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.utils.InventoryUtils;

/**
 * Holds no fields, so each call works only from the sender and its arguments.
 */
public class InventoryCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Console and other non-player senders get false, which Bukkit treats as wrong usage and
        // answers with the command's usage text; the pattern binding supplies the Player used by
        // both branches.
        if (!(commandSender instanceof Player player))
            return false;
        // Without a subcommand, reading args[0] below would throw ArrayIndexOutOfBoundsException,
        // so this guard must stay ahead of the comparisons.
        if(args.length == 0){
            return false;
        }
        // Matching ignores case, so "LOAD" and "Load" both land here; any word other than load or
        // save skips both branches and only returns false.
        if(args[0].equalsIgnoreCase("load")){
            // getContents hands over the inventory's full slot array, not just occupied slots, so
            // the encoded text describes the whole inventory in one string.
            String inventoryBase64 = InventoryUtils.itemStackArrayToBase64(player.getInventory().getContents());
            // The same text goes to the sender's chat and to the server log, so it can be copied
            // from either place.
            commandSender.sendMessage(inventoryBase64);
            Bukkit.getLogger().info(inventoryBase64);
        }

        else if(args[0].equalsIgnoreCase("save")){
            // Replaces the player's inventory with a fixed serialized inventory
            ItemStack[] inventory = InventoryUtils.itemStackArrayFromBase64("rO0ABXVyACFbTG9yZy5idWtraXQuaW52ZW50b3J5Lkl0ZW1TdGFjazuWEWyPcqQUzwIAAHhwAAAA\n" +
                    "KXNyABpvcmcuYnVra2l0LnV0aWwuaW8uV3JhcHBlcvJQR+zxEm8FAgABTAADbWFwdAAPTGphdmEv\n" +
                    "dXRpbC9NYXA7eHBzcgA1Y29tLmdvb2dsZS5jb21tb24uY29sbGVjdC5JbW11dGFibGVNYXAkU2Vy\n" +
                    "aWFsaXplZEZvcm0AAAAAAAAAAAIAAlsABGtleXN0ABNbTGphdmEvbGFuZy9PYmplY3Q7WwAGdmFs\n" +
                    "dWVzcQB+AAZ4cHVyABNbTGphdmEubGFuZy5PYmplY3Q7kM5YnxBzKWwCAAB4cAAAAAR0AAI9PXQA\n" +
                    "AXZ0AAR0eXBldAAEbWV0YXVxAH4ACAAAAAR0AB5vcmcuYnVra2l0LmludmVudG9yeS5JdGVtU3Rh\n" +
                    "Y2tzcgARamF2YS5sYW5nLkludGVnZXIS4qCk94GHOAIAAUkABXZhbHVleHIAEGphdmEubGFuZy5O\n" +
                    "dW1iZXKGrJUdC5TgiwIAAHhwAAAKGnQAD05FVEhFUklURV9TV09SRHNxAH4AAnNxAH4ABXVxAH4A\n" +
                    "CAAAAARxAH4ACnQACW1ldGEtdHlwZXQACGVuY2hhbnRzdAAGRGFtYWdldXEAfgAIAAAABHQACEl0\n" +
                    "ZW1NZXRhdAAKVU5TUEVDSUZJQ3NyADdjb20uZ29vZ2xlLmNvbW1vbi5jb2xsZWN0LkltbXV0YWJs\n" +
                    "ZUJpTWFwJFNlcmlhbGl6ZWRGb3JtAAAAAAAAAAACAAB4cQB+AAV1cQB+AAgAAAABdAAKREFNQUdF\n" +
                    "X0FMTHVxAH4ACAAAAAFzcQB+ABAAAAAKc3EAfgAQAAAAInBwcHBwcHBwcHBwcHBwcHBwcHBwcHBw\n" +
                    "cHBwcHBwcHBwcHBwcHBzcQB+AAJzcQB+AAV1cQB+AAgAAAAEcQB+AApxAH4AC3EAfgAMcQB+AA11\n" +
                    "cQB+AAgAAAAEcQB+AA9zcQB+ABAAAAoadAASRElBTU9ORF9DSEVTVFBMQVRFc3EAfgACc3EAfgAF\n" +
                    "dXEAfgAIAAAAB3EAfgAKcQB+ABd0AAxkaXNwbGF5LW5hbWV0AARsb3JldAAJSXRlbUZsYWdzdAAL\n" +
                    "VW5icmVha2FibGV0AAhpbnRlcm5hbHVxAH4ACAAAAAdxAH4AG3EAfgAcdAEMeyJleHRyYSI6W3si\n" +
                    "Ym9sZCI6ZmFsc2UsIml0YWxpYyI6ZmFsc2UsInVuZGVybGluZWQiOmZhbHNlLCJzdHJpa2V0aHJv\n" +
                    "dWdoIjpmYWxzZSwib2JmdXNjYXRlZCI6ZmFsc2UsImNvbG9yIjoid2hpdGUiLCJ0ZXh0IjoiRWxt\n" +
                    "YXMgWsSxcmggIn0seyJib2xkIjp0cnVlLCJpdGFsaWMiOmZhbHNlLCJ1bmRlcmxpbmVkIjpmYWxz\n" +
                    "ZSwic3RyaWtldGhyb3VnaCI6ZmFsc2UsIm9iZnVzY2F0ZWQiOmZhbHNlLCJjb2xvciI6IiNGRkYy\n" +
                    "MDAiLCJ0ZXh0IjoiKzkifV0sInRleHQiOiIifXNyADZjb20uZ29vZ2xlLmNvbW1vbi5jb2xsZWN0\n" +
                    "LkltbXV0YWJsZUxpc3QkU2VyaWFsaXplZEZvcm0AAAAAAAAAAAIAAVsACGVsZW1lbnRzcQB+AAZ4\n" +
                    "cHVxAH4ACAAAAAR0AI97ImV4dHJhIjpbeyJib2xkIjpmYWxzZSwiaXRhbGljIjpmYWxzZSwidW5k\n" +
                    "ZXJsaW5lZCI6ZmFsc2UsInN0cmlrZXRocm91Z2giOmZhbHNlLCJvYmZ1c2NhdGVkIjpmYWxzZSwi\n" +
                    "Y29sb3IiOiJ5ZWxsb3ciLCJ0ZXh0IjoiTmFkaXIifV0sInRleHQiOiIifXQAC3sidGV4dCI6IiJ9\n" +
                    "dAIIeyJleHRyYSI6W3siYm9sZCI6ZmFsc2UsIml0YWxpYyI6ZmFsc2UsInVuZGVybGluZWQiOmZh\n" +
                    "bHNlLCJzdHJpa2V0aHJvdWdoIjpmYWxzZSwib2JmdXNjYXRlZCI6ZmFsc2UsImNvbG9yIjoiZGFy\n" +
                    "a19ncmF5IiwidGV4dCI6IuKAoiAifSx7ImJvbGQiOmZhbHNlLCJpdGFsaWMiOmZhbHNlLCJ1bmRl\n" +
                    "cmxpbmVkIjpmYWxzZSwic3RyaWtldGhyb3VnaCI6ZmFsc2UsIm9iZnVzY2F0ZWQiOmZhbHNlLCJj\n" +
                    "b2xvciI6IiM5NUE1QTYiLCJ0ZXh0IjoiSGFzYXIgRGlyZW5jaSAifSx7ImJvbGQiOmZhbHNlLCJp\n" +
                    "dGFsaWMiOmZhbHNlLCJ1bmRlcmxpbmVkIjpmYWxzZSwic3RyaWtldGhyb3VnaCI6ZmFsc2UsIm9i\n" +
                    "ZnVzY2F0ZWQiOmZhbHNlLCJjb2xvciI6IiNGRjRENEQiLCJ0ZXh0IjoiKC0xMDAlIn0seyJib2xk\n" +
                    "IjpmYWxzZSwiaXRhbGljIjpmYWxzZSwidW5kZXJsaW5lZCI6ZmFsc2UsInN0cmlrZXRocm91Z2gi\n" +
                    "OmZhbHNlLCJvYmZ1c2NhdGVkIjpmYWxzZSwiY29sb3IiOiIjRkY0RDREIiwidGV4dCI6IikifV0s\n" +
                    "InRleHQiOiIifXQCfnsiZXh0cmEiOlt7ImJvbGQiOmZhbHNlLCJpdGFsaWMiOmZhbHNlLCJ1bmRl\n" +
                    "cmxpbmVkIjpmYWxzZSwic3RyaWtldGhyb3VnaCI6ZmFsc2UsIm9iZnVzY2F0ZWQiOmZhbHNlLCJj\n" +
                    "b2xvciI6ImRhcmtfZ3JheSIsInRleHQiOiLigKIgIn0seyJib2xkIjpmYWxzZSwiaXRhbGljIjpm\n" +
                    "YWxzZSwidW5kZXJsaW5lZCI6ZmFsc2UsInN0cmlrZXRocm91Z2giOmZhbHNlLCJvYmZ1c2NhdGVk\n" +
                    "IjpmYWxzZSwiY29sb3IiOiIjOTVBNUE2IiwidGV4dCI6Ik1ha3NpbXVtIENhbiAifSx7ImJvbGQi\n" +
                    "OmZhbHNlLCJpdGFsaWMiOmZhbHNlLCJ1bmRlcmxpbmVkIjpmYWxzZSwic3RyaWtldGhyb3VnaCI6\n" +
                    "ZmFsc2UsIm9iZnVzY2F0ZWQiOmZhbHNlLCJjb2xvciI6IiMzMkZGN0UiLCJ0ZXh0IjoiKCs1MCJ9\n" +
                    "LHsiYm9sZCI6ZmFsc2UsIml0YWxpYyI6ZmFsc2UsInVuZGVybGluZWQiOmZhbHNlLCJzdHJpa2V0\n" +
                    "aHJvdWdoIjpmYWxzZSwib2JmdXNjYXRlZCI6ZmFsc2UsImNvbG9yIjoiI0ZGMzgzOCIsInRleHQi\n" +
                    "OiLinaQifSx7ImJvbGQiOmZhbHNlLCJpdGFsaWMiOmZhbHNlLCJ1bmRlcmxpbmVkIjpmYWxzZSwi\n" +
                    "c3RyaWtldGhyb3VnaCI6ZmFsc2UsIm9iZnVzY2F0ZWQiOmZhbHNlLCJjb2xvciI6IiMzMkZGN0Ui\n" +
                    "LCJ0ZXh0IjoiKSJ9XSwidGV4dCI6IiJ9c3IAE2phdmEudXRpbC5BcnJheUxpc3R4gdIdmcdhnQMA\n" +
                    "AUkABHNpemV4cAAAAAZ3BAAAAAZ0AA1ISURFX0VOQ0hBTlRTdAAPSElERV9BVFRSSUJVVEVTdAAQ\n" +
                    "SElERV9VTkJSRUFLQUJMRXQADUhJREVfREVTVFJPWVN0AA5ISURFX1BMQUNFRF9PTnQAE0hJREVf\n" +
                    "UE9USU9OX0VGRkVDVFN4c3IAEWphdmEubGFuZy5Cb29sZWFuzSBygNWc+u4CAAFaAAV2YWx1ZXhw\n" +
                    "AXQAnEg0c0lBQUFBQUFBQUFPTmlZR0JtNEFweDlpeEp6UTNJS1MxbVlHRGc1R0RnQ0hFT1NpektM\n" +
                    "S2xrWUZmeWMzVHhERkxpQWlseXpVdk9TTXdyS1dabTRNMU5yTWpNTGMzMVNFM01LY2tBYWpKaVpo\n" +
                    "QklTY3hOVEU4TlNpM09MQzVKekV0Ty9mLy8veHdHQmdCSTFCYVlZZ0FBQUE9PXBw");
            // Clearing and calling updateInventory first pushes an empty inventory to the client
            // before setContents writes the decoded array; Bukkit's setContents rejects an array
            // longer than the inventory, so the embedded data must not hold more slots than the
            // player's inventory has.
            player.getInventory().clear();
            player.updateInventory();
            player.getInventory().setContents(inventory);


        }
        return false;
    }
}
