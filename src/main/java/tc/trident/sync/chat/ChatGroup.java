package tc.trident.sync.chat;

/**
 * One entry of "chat-manager.groups": the prefix, suffix and chat colour put around a chat line.
 */
public class ChatGroup {

    private final String name;
    private String chatColor;
    private String prefix;
    private String suffix;

    public ChatGroup(String name) {
        this.name = name;
    }

    public String getChatColor() {
        return chatColor;
    }

    public void setChatColor(String chatColor) {
        this.chatColor = chatColor;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
