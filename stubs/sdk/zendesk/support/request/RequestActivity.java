// Stand-in for the Zendesk Support SDK: the contact (new request) screen.
package zendesk.support.request;

import android.app.Activity;

public class RequestActivity extends Activity {

    public static RequestConfiguration.Builder builder() { return new RequestConfiguration.Builder(); }
}
