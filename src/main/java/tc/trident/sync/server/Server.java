package tc.trident.sync.server;

public class Server {

    private final String displayname;
    private final ServerType type;
    private final String name;
    private final boolean isVIP;
    private final int requiredHunterLevel;

    public Server(String name, String displayname, ServerType type, boolean isVIP, int requiredHunterLevel) {
        this.name = name;
        this.displayname = displayname;
        this.type = type;
        this.isVIP = isVIP;
        this.requiredHunterLevel = requiredHunterLevel;
    }

    /**
     * @return Sunucu Türü.
     */
    public ServerType getType() {
        return type;
    }

    /**
     * @return Sunucu düzgün adı.
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     * @return Sunucu adı.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Sunucu VIP mi?
     */
    public boolean isVIP() {
        return isVIP;
    }

    /**
     * @return Sunucuya giriş için gereken Hunter Level.
     */
    public int getRequiredHunterLevel() {
        return requiredHunterLevel;
    }
}
