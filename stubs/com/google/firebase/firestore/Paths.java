// Part of the Firestore stand-in: path checks (collections have an odd number of segments).
package com.google.firebase.firestore;

final class Paths {
    private Paths() {}

    /** Trims slashes; the number of segments must be odd (parity 1) or even (parity 0). */
    static String check(String path, int parity) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty() || trimmed.contains("//") || trimmed.split("/").length % 2 != parity) {
            throw new IllegalArgumentException("Invalid path: " + path);
        }
        return trimmed;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
