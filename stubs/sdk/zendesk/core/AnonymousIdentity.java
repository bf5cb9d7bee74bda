// Stand-in for the Zendesk core SDK: an anonymous identity with optional name and email.
package zendesk.core;

public class AnonymousIdentity {

    public static class Builder {

        private String name, email;

        public Builder withNameIdentifier(String name) { this.name = name; return this; }
        public Builder withEmailIdentifier(String email) { this.email = email; return this; }
        public Identity build() { return new Identity("anonymous " + name + " " + email); }
    }
}
