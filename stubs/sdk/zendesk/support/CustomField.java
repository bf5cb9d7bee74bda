// Stand-in for the Zendesk Support SDK: a ticket custom field, as text "id=value".
package zendesk.support;

public class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value)
    {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() { return id + "=" + value; }
}
