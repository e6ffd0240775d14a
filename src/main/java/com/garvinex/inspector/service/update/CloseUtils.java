/*
 * Static helper that closes a Closeable while swallowing IOException, for cleanup paths where a
 * failed close must not hide the real result.
 */
package com.garvinex.inspector.service.update;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Private so the class cannot be instantiated.
     */
    private CloseUtils() {
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Exceptions other than IOException still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
