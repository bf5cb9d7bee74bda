// Stand-in for the Zendesk core SDK: a user identity, named by what it was built from.
package zendesk.core;

public class Identity {

    final String user;

    Identity(String user) { this.user = user; }
}
