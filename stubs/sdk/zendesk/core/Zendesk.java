// Stand-in for the Zendesk core SDK (support is not rebuilt): init, identity, and user tags kept per user.
package zendesk.core;

import android.content.Context;
import android.util.Log;

import com.zendesk.service.ZendeskCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum Zendesk {
    INSTANCE;

    private static final String TAG = "Zendesk";
    private final Map<String, Set<String>> tags = new HashMap<String, Set<String>>();
    private String user = "anonymous";

    public void init(Context context, String url, String appId, String clientId)
    {
        Log.d(TAG, "init " + url + " " + appId + " " + clientId);
    }

    /** Each identity set is a user of its own; tags added before any identity belong to "anonymous". */
    public void setIdentity(Identity identity)
    {
        user = identity.user;
        Log.d(TAG, "setIdentity " + user);
    }

    /** The provider store and its user provider are this instance. */
    public Zendesk provider() { return this; }
    public Zendesk userProvider() { return this; }

    public void addTags(List<String> list, ZendeskCallback<Void> callback)
    {
        userTags().addAll(list);
        Log.d(TAG, "addTags " + list + ": " + user + " tags " + userTags());
    }

    public void deleteTags(List<String> list, ZendeskCallback<Void> callback)
    {
        userTags().removeAll(list);
        Log.d(TAG, "deleteTags " + list + ": " + user + " tags " + userTags());
    }

    private Set<String> userTags()
    {
        Set<String> set = tags.get(user);
        if (set == null) {
            set = new LinkedHashSet<String>();
            tags.put(user, set);
        }
        return set;
    }
}
