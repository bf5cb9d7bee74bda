// Stand-in for a Play Games saved game's contents (games services are not rebuilt): the bytes written.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

    /** Read directly by SnapshotsClient, which stores and copies them. */
    public byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public void writeBytes(byte[] content) {
        bytes = content;
    }

    public byte[] readFully() throws IOException {
        return bytes;
    }
}
