package com.ralrotro.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the localized labels of the editor. The system label bundle is
 * loaded once, from the bundle path and the locale of
 * <code>TSELocalization</code>, so these must be set before the first
 * lookup.
 */
public class TSEResourceBundleWrapper {

    /**
     * The base name of the label bundle under the bundle path.
     */
    static final String LABEL_BUNDLE_NAME = "labels";

    /**
     * The system label bundle, loaded on first use.
     */
    static TSEResourceBundleWrapper systemLabelBundle;

    /**
     * The wrapped bundle, or null when none could be loaded.
     */
    ResourceBundle bundle;

    /**
     * Wraps the given bundle.
     *
     * @param bundle The bundle to look keys up in; may be null.
     */
    TSEResourceBundleWrapper(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns the string for the given key, or the key itself if the
     * bundle does not hold it.
     *
     * @param key The key to look up.
     * @return The localized string, or the key.
     */
    public String getStringSafely(String key) {
        if (bundle != null) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                // the key itself stands in for a missing label
            }
        }
        return key;
    }

    /**
     * Returns the bundle of the editor's labels.
     *
     * @return The system label bundle wrapper.
     */
    public static synchronized TSEResourceBundleWrapper getSystemLabelBundle() {
        if (systemLabelBundle == null) {
            ResourceBundle bundle = null;
            try {
                bundle = ResourceBundle.getBundle(
                    TSELocalization.getBundlePath() + LABEL_BUNDLE_NAME,
                    TSELocalization.getLocale());
            } catch (MissingResourceException e) {
                // without a bundle every key stands for itself
            }
            systemLabelBundle = new TSEResourceBundleWrapper(bundle);
        }
        return systemLabelBundle;
    }
}
