// Stand-in for the Play Games saved-games client (games services are not rebuilt): one in-memory store by name.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {

    /** Committed snapshots by unique name, shared by every client. */
    private static final Map<String, Snapshot> STORE = new HashMap<>();

    /** Opens a copy of the stored snapshot; never in conflict. */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        Log.d("PlayGames", "open " + name + " create=" + createIfNotFound + " policy=" + conflictPolicy);
        Snapshot stored = STORE.get(name);
        if (stored == null) {
            if (!createIfNotFound) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "no snapshot " + name)));
            }
            stored = new Snapshot(new SnapshotMetadata(name), new SnapshotContents(new byte[0]));
            STORE.put(name, stored);
        }
        // The caller gets a copy of the bytes, so its writes are stored only when commitAndClose
        // replaces the entry.
        byte[] copy = stored.getSnapshotContents().bytes.clone();
        return Tasks.forResult(new DataOrConflict<Snapshot>(new Snapshot(stored.getMetadata(), new SnapshotContents(copy))));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata, int conflictPolicy) {
        return open(metadata.getUniqueName(), false, conflictPolicy);
    }

    /** Stores the snapshot's written bytes and the change's description. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = snapshot.getMetadata();
        // Of the change, only the description is kept.
        metadata.description = change.description;
        STORE.put(metadata.getUniqueName(), snapshot);
        Log.d("PlayGames", "commitAndClose " + metadata.getUniqueName() + " " + snapshot.getSnapshotContents().bytes.length
                + " bytes: " + change.description);
        return Tasks.forResult(metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        Log.d("PlayGames", "discardAndClose " + snapshot.getMetadata().getUniqueName());
        // Leaves the store unchanged.
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public boolean isConflict() {
            // Always false here; a real open can report a conflict to resolve.
            return false;
        }

        public T getData() {
            return data;
        }
    }
}
