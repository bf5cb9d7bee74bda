// Stand-in for the Zendesk Support SDK: the "my requests" screen.
package zendesk.support.requestlist;

import android.app.Activity;

import zendesk.configurations.Configuration;

public class RequestListActivity extends Activity {

    public static Configuration builder() { return new Configuration(RequestListActivity.class); }
}
