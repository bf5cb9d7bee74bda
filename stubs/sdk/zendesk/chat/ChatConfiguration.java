// Stand-in for the Zendesk Chat SDK: the chat configuration (the project sets nothing on it).
package zendesk.chat;

import zendesk.configurations.Configuration;

public class ChatConfiguration extends Configuration {

    ChatConfiguration() { super(null); }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        public ChatConfiguration build() { return new ChatConfiguration(); }
    }
}
