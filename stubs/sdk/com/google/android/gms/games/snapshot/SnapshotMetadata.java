// Stand-in for a Play Games saved game's metadata (games services are not rebuilt): name and description.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {

    private final String uniqueName;
    public String description;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
