package com.ralrotro.util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser that can select a file together with a filter that shows it.
 */
public class TSFileChooser extends JFileChooser {

    /**
     * Selects the given file and makes the first choosable filter that accepts it the current
     * filter. When none accepts it, the current filter stays.
     *
     * @param file the file to select.
     */
    public void setSelectedFileAndFilter(File file) {
        FileFilter[] filters = getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].accept(file)) {
                setFileFilter(filters[i]);
                break;
            }
        }
        setSelectedFile(file);
    }
}
