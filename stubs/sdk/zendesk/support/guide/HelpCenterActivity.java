// Stand-in for the Zendesk Guide SDK: the help center screen; its builder also serves the article screen.
package zendesk.support.guide;

import android.app.Activity;

import zendesk.configurations.Configuration;

public class HelpCenterActivity extends Activity {

    public static Builder builder() { return new Builder(HelpCenterActivity.class); }

    public static class Builder extends Configuration {

        Builder(Class<?> screen) { super(screen); }

        public Builder withContactUsButtonVisible(boolean visible)
        {
            extras.putBoolean("contactUsButtonVisible", visible);
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean visible)
        {
            extras.putBoolean("showConversationsMenuButton", visible);
            return this;
        }
    }
}
