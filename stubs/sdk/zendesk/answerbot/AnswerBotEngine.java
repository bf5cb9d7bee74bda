// Stand-in for the Zendesk Answer Bot SDK: the answer bot engine for the messaging screen.
package zendesk.answerbot;

import zendesk.messaging.Engine;

public class AnswerBotEngine implements Engine {

    public static Engine engine() { return new AnswerBotEngine(); }
}
