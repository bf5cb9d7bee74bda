// Stand-in for the Zendesk Support SDK: a request configuration (subject, ticket form, custom fields as "id=value").
package zendesk.support.request;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestConfiguration extends Configuration {

    RequestConfiguration() { super(null); }

    private static ArrayList<String> texts(List<CustomField> fields)
    {
        ArrayList<String> list = new ArrayList<String>();
        for (CustomField field : fields) {
            list.add(field.toString());
        }
        return list;
    }

    /** Each call stores new values (never changes stored ones), so a config() snapshot keeps what it had. */
    public static class Builder extends Configuration {

        Builder() { super(RequestActivity.class); }

        public Builder withRequestSubject(String subject)
        {
            extras.putString("requestSubject", subject);
            return this;
        }

        public Builder withCustomFields(List<CustomField> fields)
        {
            extras.putStringArrayList("customFields", texts(fields));
            return this;
        }

        public Builder withTicketForm(long ticketFormId, List<CustomField> fields)
        {
            extras.putLong("ticketFormId", ticketFormId);
            extras.putStringArrayList("ticketFormFields", texts(fields));
            return this;
        }

        public RequestConfiguration config()
        {
            RequestConfiguration config = new RequestConfiguration();
            config.extras.putAll(extras);
            return config;
        }
    }
}
