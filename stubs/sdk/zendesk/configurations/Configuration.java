// Stand-in for Zendesk screen configurations: the values a screen builder received, carried to the screen as intent extras.
package zendesk.configurations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Configuration {

    protected final Bundle extras = new Bundle();
    private final Class<?> screen;

    /** screen: the activity show starts, or null for a configuration that is only passed to show. */
    public Configuration(Class<?> screen) { this.screen = screen; }

    /** Starts the screen with this builder's values, then those of each configuration given. */
    public void show(Context context, Configuration... configs)
    {
        Intent intent = new Intent(context, screen).putExtras(extras);
        for (Configuration config : configs) {
            intent.putExtras(config.extras);
        }
        Log.d("Zendesk", "show " + screen.getSimpleName() + " " + intent.getExtras());
        context.startActivity(intent);
    }
}
