// Stand-in for the Zendesk SDK callback type; the project passes only null, so it is never called.
package com.zendesk.service;

public interface ZendeskCallback<T> {
}
