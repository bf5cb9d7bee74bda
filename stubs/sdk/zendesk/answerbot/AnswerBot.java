// Stand-in for the Zendesk Answer Bot SDK: logs its init.
package zendesk.answerbot;

import android.util.Log;

import zendesk.core.Zendesk;
import zendesk.support.Support;

public enum AnswerBot {
    INSTANCE;

    public void init(Zendesk zendesk, Support support) { Log.d("Zendesk", "AnswerBot init"); }
}
