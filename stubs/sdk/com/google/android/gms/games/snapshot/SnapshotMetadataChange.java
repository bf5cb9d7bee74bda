// Stand-in for a Play Games saved-game metadata change (games services are not rebuilt): the new description.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    public final String description;

    SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public static class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
