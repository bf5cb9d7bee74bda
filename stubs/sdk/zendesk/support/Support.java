// Stand-in for the Zendesk Support SDK: logs its init.
package zendesk.support;

import android.util.Log;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    public void init(Zendesk zendesk) { Log.d("Zendesk", "Support init"); }
}
