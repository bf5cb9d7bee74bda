// Stand-in for the Zendesk Messaging SDK: an engine of the messaging screen, named by its class.
package zendesk.messaging;

public interface Engine {
}
