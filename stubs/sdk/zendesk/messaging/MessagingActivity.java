// Stand-in for the Zendesk Messaging SDK: the messaging screen; its builder carries the engines' names.
package zendesk.messaging;

import android.app.Activity;

import java.util.ArrayList;

import zendesk.configurations.Configuration;

public class MessagingActivity extends Activity {

    public static Builder builder() { return new Builder(); }

    public static class Builder extends Configuration {

        Builder() { super(MessagingActivity.class); }

        public Builder withEngines(Engine... engines)
        {
            ArrayList<String> names = new ArrayList<String>();
            for (Engine engine : engines) {
                names.add(engine.getClass().getSimpleName());
            }
            extras.putStringArrayList("engines", names);
            return this;
        }
    }
}
