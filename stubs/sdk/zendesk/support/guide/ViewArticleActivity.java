// Stand-in for the Zendesk Guide SDK: the article screen.
package zendesk.support.guide;

import android.app.Activity;

public class ViewArticleActivity extends Activity {

    public static HelpCenterActivity.Builder builder() { return new HelpCenterActivity.Builder(ViewArticleActivity.class); }
}
