package com.ralrotro.editor;

import java.util.Locale;

/*
 * A class that holds a static member for the locale.
 */

public class TSELocalization {

/**
 * The locale.
 */
static Locale locale = new Locale( "en" , "US" );

/**
 * Get the locale.
 * @return the locale.
 */
public static Locale getLocale() {
	return( locale );
}


/**
 * Set the locale.
 * @param			loc		the locale.
 */
public static void setLocale( Locale loc ) {
	// Shared by all callers; the value is stored as given, including null.
	locale = loc;
}

/**
 * The bundle path.
 */
static String bundlePath = "com.ralrotro.editor.";

/**
 * Get the bundle path.
 * @return the bundle path.
 */
public static String getBundlePath() {
	return( bundlePath );
}


/**
 * Set the bundle path.
 * @param			path		the bundle path.
 */
public static void setBundlePath( String path ) {
	// Bundle names are appended to this prefix, so keep the trailing dot.
	bundlePath = path;
}


}
