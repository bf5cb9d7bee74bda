// Stand-in for the Zendesk core SDK: an identity given by a JWT.
package zendesk.core;

public class JwtIdentity extends Identity {

    public JwtIdentity(String jwt) { super("jwt " + jwt); }
}
