/*
 * Tracks Play Games snapshots by name so a snapshot is not touched while it is open. An open
 * records the name with a pending completion source. Either close call, or a failed open, removes
 * the name and completes that source. Callers chain on waitForClosed, which finishes at once for
 * names with no record. The map lives in one instance, so waiting only sees opens made through
 * that same instance.
 */
package com.belritia.extra.gamesave;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

/**
 * Keeps which snapshots are open, so a snapshot is opened again only once it has been closed.
 */
public class SnapshotCoordinator {

    /**
     * The shared instance; opens and closes recorded here are seen by every caller of getInstance.
     */
    private static final SnapshotCoordinator theInstance = new SnapshotCoordinator();

    // Open snapshot names, each with the task that completes when that snapshot is closed.
    private final HashMap<String, TaskCompletionSource<Result>> opened = new HashMap<>();

    public static SnapshotCoordinator getInstance()
    {
        return theInstance;
    }

    /**
     * Completes at once when the name is not open, otherwise when it is closed.
     */
    public Task<Result> waitForClosed(String filename)
    {
        TaskCompletionSource<Result> closing = opened.get(filename);
        // No entry means the name was never opened here or has already been closed, so the caller
        // may proceed at once.
        if (closing == null)
            return Tasks.forResult(Status.RESULT_SUCCESS);
        return closing.getTask();
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, SnapshotMetadata metadata, int conflictPolicy)
    {
        // Marked before the client call, so a waitForClosed issued while the open is still in
        // flight already waits.
        setIsOpen(metadata.getUniqueName());
        return unmarkOnFailure(metadata.getUniqueName(), snapshotsClient.open(metadata, conflictPolicy));
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient snapshotsClient, String filename, boolean createIfNotFound, int conflictPolicy)
    {
        setIsOpen(filename);
        return unmarkOnFailure(filename, snapshotsClient.open(filename, createIfNotFound, conflictPolicy));
    }

    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient snapshotsClient, final Snapshot snapshot, SnapshotMetadataChange change)
    {
        // The name is released when the commit completes, whether it succeeded or failed, so
        // waiters are not left pending after an error.
        return snapshotsClient.commitAndClose(snapshot, change).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>()
        {
            @Override
            public void onComplete(Task<SnapshotMetadata> task)
            {
                setClosed(snapshot.getMetadata().getUniqueName());
            }
        });
    }

    public Task<Void> discardAndClose(SnapshotsClient snapshotsClient, final Snapshot snapshot)
    {
        return snapshotsClient.discardAndClose(snapshot).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(Task<Void> task)
            {
                setClosed(snapshot.getMetadata().getUniqueName());
            }
        });
    }

    private void setIsOpen(String filename)
    {
        // Replaces any earlier entry for the name, so a repeated open starts a fresh wait.
        opened.put(filename, new TaskCompletionSource<Result>());
    }

    private void setClosed(String filename)
    {
        // remove makes closing idempotent: a second close for the same name finds nothing and
        // completes nothing.
        TaskCompletionSource<Result> closing = opened.remove(filename);
        if (closing != null)
            closing.setResult(Status.RESULT_SUCCESS);
    }

    /**
     * Only failure releases the name here; a successful open stays marked until commitAndClose or
     * discardAndClose runs.
     */
    private <T> Task<T> unmarkOnFailure(final String filename, Task<T> openTask)
    {
        return openTask.addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                setClosed(filename);
            }
        });
    }
}
