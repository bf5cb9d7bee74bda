// Stand-in for the Zendesk Support SDK: the support engine for the messaging screen.
package zendesk.support;

import zendesk.messaging.Engine;

public class SupportEngine implements Engine {

    public static Engine engine() { return new SupportEngine(); }
}
