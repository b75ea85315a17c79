package com.ralrotro.editor;

/**
 * Helpers for the image files that UIs show.
 */
public class TSEImage {

    /**
     * Returns an image path in the form written to graph files: with
     * forward slashes, so that it reads back on any system.
     *
     * @param path A file path.
     * @return The path with forward slashes.
     */
    public static String checkPath(String path) {
        return path.replace('\\', '/');
    }
}
