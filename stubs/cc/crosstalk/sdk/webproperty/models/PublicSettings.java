// Stand-in for the chat SDK's public site settings (its server cannot be had).
package cc.crosstalk.sdk.webproperty.models;

public class PublicSettings {
    public final boolean chatEnabled;
    public final boolean anonChatEnabled;

    public PublicSettings(boolean chatEnabled, boolean anonChatEnabled) {
        this.chatEnabled = chatEnabled;
        this.anonChatEnabled = anonChatEnabled;
    }
}
