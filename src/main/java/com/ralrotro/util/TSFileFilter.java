package com.ralrotro.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files with one extension.
 */
public class TSFileFilter extends FileFilter {

    private final String extension;

    private final String description;

    /**
     * Creates a filter.
     *
     * @param extension the extension of the accepted files, without the dot, such as "svg".
     * @param description the description the file chooser shows.
     */
    public TSFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Accepts directories and the files whose name ends with the extension, in any case.
     *
     * @param file the file to test.
     */
    public boolean accept(File file) {
        return file.isDirectory()
            || file.getName().toLowerCase().endsWith("." + this.extension.toLowerCase());
    }

    /**
     * Returns the description of this filter.
     */
    public String getDescription() {
        return this.description;
    }
}
