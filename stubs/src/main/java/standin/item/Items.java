// Stand-in helpers for items: the one-line description, chat JSON <-> legacy § text, and NBT as CraftBukkit's `internal`.
package standin.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.bukkit.inventory.ItemStack;

/**
 * Converts item text and tags for the meta's serialize and deserialize: legacy text is wrapped as
 * chat JSON and read back to § codes, and the custom tag is written and read as gzipped binary NBT
 * in Base64.
 */
public final class Items {
    private static final List<String> COLORS = List.of("black", "dark_blue", "dark_green", "dark_aqua", "dark_red",
            "dark_purple", "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white");
    private static final List<String> FORMATS = List.of("obfuscated", "bold", "strikethrough", "underlined", "italic");

    private Items() {
    }

    /** `MATERIAL xN "name" [lore | lore] {tags}`, each part only when present. */
    public static String describe(ItemStack item) {
        StringBuilder out = new StringBuilder(item.getType() + " x" + item.getAmount());
        if (item.getItemMeta() instanceof Meta m) {
            if (m.name != null) {
                out.append(" \"").append(m.name).append('"');
            }
            if (m.lore != null) {
                out.append(" [").append(String.join(" | ", m.lore)).append(']');
            }
            if (!m.tag.isEmpty()) {
                out.append(' ').append(m.tag);
            }
        }
        return out.toString();
    }

    /** A copy of the item's custom tag. */
    public static Map<String, Object> tag(ItemStack item) {
        return ((Meta) item.getItemMeta()).tag;
    }

    /** Puts a copy of the custom tag on the item. */
    public static void setTag(ItemStack item, Map<String, Object> tag) {
        Meta meta = (Meta) item.getItemMeta();
        meta.tag = tag;
        item.setItemMeta(meta);
    }

    static String toJson(String legacy) {
        JsonObject o = new JsonObject();
        // CraftBukkit turns § codes into styled components; this puts the whole legacy string,
        // codes included, into one plain text field.
        o.addProperty("text", legacy);
        return o.toString();
    }

    static String fromJson(String json) {
        StringBuilder out = new StringBuilder();
        legacy(JsonParser.parseString(json), new HashMap<>(), out);
        return out.toString();
    }

    private static void legacy(JsonElement e, Map<String, JsonElement> inherited, StringBuilder out) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(c -> legacy(c, inherited, out));
            return;
        }
        if (e.isJsonPrimitive()) {
            out.append(e.getAsString());
            return;
        }
        JsonObject o = e.getAsJsonObject();
        Map<String, JsonElement> style = new HashMap<>(inherited);
        o.entrySet().stream().filter(x -> x.getKey().equals("color") || FORMATS.contains(x.getKey()))
                .forEach(x -> style.put(x.getKey(), x.getValue()));
        String text = o.has("text") ? o.get("text").getAsString() : "";
        if (!text.isEmpty()) {
            if (style.containsKey("color")) {
                String c = style.get("color").getAsString();
                out.append(c.startsWith("#") ? "§x" + c.substring(1).toLowerCase().replaceAll(".", "§$0")
                        : "§" + "0123456789abcdef".charAt(COLORS.indexOf(c)));
            }
            for (int i = 0; i < FORMATS.size(); i++) {
                if (style.containsKey(FORMATS.get(i)) && style.get(FORMATS.get(i)).getAsBoolean()) {
                    out.append('§').append("klmno".charAt(i));
                }
            }
            out.append(text);
        }
        if (o.has("extra")) {
            legacy(o.get("extra"), style, out);
        }
    }

    /** A deep copy of an NBT value (compounds and lists are copied, other values are immutable). */
    static Object copy(Object value) {
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> c = new LinkedHashMap<>();
            m.forEach((k, v) -> c.put((String) k, copy(v)));
            return c;
        }
        return value instanceof List<?> l ? new ArrayList<>(l.stream().map(Items::copy).toList()) : value;
    }

    /** The compound as Base64 of gzipped binary NBT, the way CraftBukkit saves unhandled tags. */
    static String writeNbt(Map<String, Object> tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> readNbt(String base64) {
        byte[] bytes = Base64.getDecoder().decode(base64);
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes)))) {
            in.readByte();
            in.readUTF();
            return (Map<String, Object>) read(in, 10);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int type(Object v) {
        return v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Long ? 4
                : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof List ? 9 : 10;
    }

    private static void write(DataOutput out, Object v) throws IOException {
        switch (type(v)) {
            case 1 -> out.writeByte((Byte) v);
            case 2 -> out.writeShort((Short) v);
            case 3 -> out.writeInt((Integer) v);
            case 4 -> out.writeLong((Long) v);
            case 5 -> out.writeFloat((Float) v);
            case 6 -> out.writeDouble((Double) v);
            case 8 -> out.writeUTF((String) v);
            case 9 -> {
                List<?> list = (List<?>) v;
                out.writeByte(list.isEmpty() ? 0 : type(list.get(0)));
                out.writeInt(list.size());
                for (Object x : list) {
                    write(out, x);
                }
            }
            default -> {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    out.writeByte(type(e.getValue()));
                    out.writeUTF((String) e.getKey());
                    write(out, e.getValue());
                }
                out.writeByte(0);
            }
        }
    }

    private static Object read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 9: {
                int t = in.readByte();
                List<Object> list = new ArrayList<>();
                for (int n = in.readInt(); n > 0; n--) {
                    list.add(read(in, t));
                }
                return list;
            }
            case 10: {
                Map<String, Object> map = new LinkedHashMap<>();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    map.put(in.readUTF(), read(in, t));
                }
                return map;
            }
            // Types 7, 11 and 12 (byte, int and long arrays), which binary NBT defines, are not
            // handled when reading and end here with an IOException.
            default: throw new IOException("unsupported NBT type " + type);
        }
    }
}
