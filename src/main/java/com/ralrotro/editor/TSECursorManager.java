package com.ralrotro.editor;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

// ////////////////////////////////////////////////////////////////////
/**
 * A utility for managing all of the cursors in use in the graph editor.
 * 
 * <p>Cursors are cached by name. A cursor is either a custom cursor created
 * from an image file, or one of the predefined cursors of
 * <code>java.awt.Cursor</code>. They are described in a cursors.properties
 * file in the cursor directory and, optionally, one in the user cursor
 * directory. The file may have the following properties listed:
 * 
 * <p><code>Cursor.<i>propertyName</i>.File</code> - the name of the image
 * file for a given custom cursor, relative to the cursor directory.
 * 
 * <p><code>Cursor.<i>propertyName</i>.Default</code> - the name of one of the
 * predefined cursor fields of <code>java.awt.Cursor</code>, used if the custom
 * cursor cannot be created. Possible values include:
 * 
 * <br><code>DEFAULT_CURSOR</code>
 * <br><code>CROSSHAIR_CURSOR</code> 
 * <br><code>TEXT_CURSOR</code> 
 * <br><code>WAIT_CURSOR</code> 
 * <br><code>SW_RESIZE_CURSOR</code> 
 * <br><code>SE_RESIZE_CURSOR</code> 
 * <br><code>NW_RESIZE_CURSOR</code> 
 * <br><code>NE_RESIZE_CURSOR</code> 
 * <br><code>N_RESIZE_CURSOR</code> 
 * <br><code>S_RESIZE_CURSOR</code> 
 * <br><code>W_RESIZE_CURSOR</code> 
 * <br><code>E_RESIZE_CURSOR</code> 
 * <br><code>HAND_CURSOR</code> 
 * <br><code>MOVE_CURSOR</code>
 * 
 * <p><code>Cursor.<i>propertyName</i>.Name</code> - the name of the custom
 * cursor. If it is not given, the property name is used.
 * 
 * <p><code>Cursor.<i>propertyName</i>.HotSpot</code> - the pixel offset
 * <i>x</i>,<i>y</i> of the hot spot in the image. It is required for a custom
 * cursor.
 * 
 * <p>For example:
 * 
 * <p><code>Cursor.MyCursor.File=mycursor.gif</code>
 * 
 * <p><code>Cursor.MyCursor.Default=MOVE_CURSOR</code>
 * 
 * <p><code>Cursor.MyCursor.Name=My Cursor</code>
 * 
 * <p><code>Cursor.MyCursor.HotSpot=0,0</code>
 * 
 * <p>Note that you can omit the image file and just provide one of the 
 * predefined cursors.
 * 
 */
/* ////////////////////////////////////////////////////////////////// */
public class TSECursorManager {

    // ////////////////////////
    // PRIVATE VARIABLES
    // ////////////////////////

    /**
     * The index structure used to store the cursors.
     */
    private static Hashtable cursorCache = new Hashtable(1);

    /**
     * The name of the directory containing the properties files; the default 
     * cursors are part of the editor resources.
     */
    private static String cursorDir = "com/ralrotro/editor/cursors";
    
    /**
     * The same as <code>cursorDir</code>, except for the user.
     */
    private static String userCursorDir = null;

    /**
     * The properties object containing the properties file for the cursors.
     */
    private static Properties properties;

    /**
     * Prefix for the properties name to define a cursor.
     */
    private static final String CURSOR_PREFIX = "Cursor.";

    /**
     * Appended to the prefix when defining the property name to a cursor.
     */
    private static final String FILE_SUFFIX = ".File";

    /**
     * Appended to the prefix when defining the default property name to a 
     * cursor.
     */
    private static final String DEFAULT_SUFFIX = ".Default";

    /**
     * Appended to the prefix when defining the hot spot in the icon.
     */
    private static final String HOTSPOT_SUFFIX = ".HotSpot";

    /**
     * Appended to the prefix when defining a name to a cursor.
     */
    private static final String NAME_SUFFIX = ".Name";

    /**
     * A default cursor, used as the instance when reading the predefined
     * cursor fields.
     */
    private static Cursor defaultCursor = Cursor
        .getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * A boolean that tells if cursors should be loaded from files
     * or always use the default cursors.  Will set to false if there
     * is an exception during loading.
     */
    private static boolean fileCursorsEnabled = true;

    // ////////////////////////
    // PUBLIC METHODS
    // ////////////////////////

    /**
     * Sets the cursor directory to use when loading custom cursors.
     * 
     * @param cursorDir
     *            The name of the directory containing the cursor image files
     *            and a minimal cursors.properties file.
     */
    public static void setCursorDir(String cursorDir) {
        // Properties are read only on the first cursor load, so a change after that affects only
        // image lookup. Cursors already cached are kept.
        TSECursorManager.cursorDir = cursorDir;
    }

    /**
     * Returns the string name of the cursor directory.
     * 
     * @return Cursor directory string.
     */
    public static String getCursorDir() {
        return cursorDir;
    }

    /**
     * Sets the user cursor directory to use when loading custom cursors. If
     * it is <code>null</code>, only the cursor directory is used.
     * 
     * @param userCursorDir
     *            The name of the directory containing the cursor image
     *            files and a minimal cursors.properties file.
     */
    public static void setUserCursorDir(String userCursorDir) {
        // Like setCursorDir, this affects properties only if it is set before the first cursor
        // load.
        TSECursorManager.userCursorDir = userCursorDir;
    }

    /**
     * Returns the string name of the user cursor directory, or
     * <code>null</code> if none is set.
     * 
     * @return User cursor directory string.
     */
    public static String getUserCursorDir() {
        return userCursorDir;
    }

    /**
     * Finds and returns the named cursor from the cache or a cursor defined by
     * the cursors.properties files. When no cursor can be created from them,
     * the predefined cursor of the given type is used.
     * 
     * @param cursorName
     *            The name of the cursor to fetch.
     * @param defaultCursorType
     *            An int indicating the type of predefined cursor to return if
     *            the cursor can not be created from the properties.
     * @return The cursor for the given name, or <code>null</code> if the
     *         name is <code>null</code>.
     */
    public static Cursor getCursor(String cursorName, int defaultCursorType) {

        // A null name is reported and returns null; nothing is cached for it.
        if (cursorName == null) {
            System.err.println("Cursor name is null");
            return null;
        }
        
        // The cache is keyed by name alone, so defaultCursorType is ignored on later calls for a
        // name that is already cached.
        Cursor cursor = (Cursor)cursorCache.get(cursorName);

        if (cursor == null) {
            // Only load from file if we should!
            if (fileCursorsEnabled) { 
                // Once a properties load fails, this is never re-enabled, and every uncached name
                // falls back to its predefined type.
                cursor = loadCursor(cursorName);
            }
            // An invalid defaultCursorType makes getPredefinedCursor throw
            // IllegalArgumentException rather than return null.
            if (cursor == null) {
                // if the cursor property file or the default type is 
                // unspecified in the properties file, use the default.
                cursor = Cursor.getPredefinedCursor(defaultCursorType);
            }
            if (cursor == null) {
                // if not creatable, create default system cursor.
                cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                System.out.println("Cursor.DEFAULT_CURSOR created");
            }
            // cache a newly found cursor.
            cursorCache.put(cursorName, cursor);
        }

        // Fallback cursors are cached too, so a name whose custom cursor failed to load is not
        // retried.
        return cursor;
    }

    // ////////////////////////
    // PRIVATE METHODS
    // ////////////////////////

    /**
     * Given a cursor name, this method first tries to create a custom cursor
     * from the <code>{name}.File</code> property. If that fails, it uses the
     * predefined cursor named by the <code>{name}.Default</code> property.
     * Loading the properties on first use; if that fails, file cursors are
     * disabled.
     * 
     * @param cursorName
     *            The name of the cursor to create.
     * @return The cursor, or <code>null</code> if none could be created.
     */
    private static Cursor loadCursor(String cursorName) {

        Cursor cursor = null;

        // Properties are loaded lazily, once. A failure disables file cursors for all later
        // lookups and makes this lookup return null.
        if (properties == null) {
            try {
                loadProperties();
            }
            catch (Exception anyE) {
                System.err.println("Exception: " + anyE.getClass() + " "
                    + anyE.getMessage() + " occurred while loading: "
                    + "cursors.properties file");
                fileCursorsEnabled = false;
                return null;
            }
        }

        // For example, "MyCursor" gives the keys "Cursor.MyCursor.File" and
        // "Cursor.MyCursor.Default".
        String cursorPropertyBase = CURSOR_PREFIX + cursorName;
        String file = cursorPropertyBase + FILE_SUFFIX;
        // This local key string shadows the static defaultCursor field within this method.
        String defaultCursor = cursorPropertyBase + DEFAULT_SUFFIX;

        // if the cursor property is in the properties file
        if (properties.containsKey(file)) {
            cursor = createCustomCursor(cursorName, properties.getProperty(
                file));
        }
        // then create the cursor or the default cursor
        if (cursor == null && properties.containsKey(defaultCursor)) {
            // The Default entry is used only when there is no File entry or the custom cursor
            // could not be created.
            cursor = predefinedCursorByField(properties
                .getProperty(defaultCursor));
        }

        return cursor;
    }

    /**
     * Given the name of a predefined cursor field of
     * <code>java.awt.Cursor</code>, returns that predefined cursor. Anything
     * up to the first dot of the name is ignored.
     * 
     * @param cursorName
     *            the java.awt.Cursor field name
     * @return one of the system-defined cursors or null if it doesn't exist.
     */
    private static Cursor predefinedCursorByField(String cursorName) {
        Cursor result;
        try {
            // For example, "Cursor.MOVE_CURSOR" becomes "MOVE_CURSOR". A name with no dot is kept
            // whole because indexOf returns -1.
            cursorName = cursorName.substring(cursorName.indexOf(".") + 1);
            // The field is static, so the instance argument is not used. An unknown field, a
            // non-int field or a value getPredefinedCursor rejects all end in the catch and give
            // null.
            int cursorType = java.awt.Cursor.class.getField(cursorName)
                .getInt(defaultCursor);
            result = Cursor.getPredefinedCursor(cursorType);
        }
        catch (Exception anyE) {
            result = null;
        }
        return result;
    }

    /**
     * Creates a custom cursor from a cursor in a properties file or
     * <code>null</code> if unable to create one.
     * 
     * @param cursorName
     *            Name of the cursor property used to create the cursor.
     * @param fileName
     *            The file name of the image used for the cursor.
     * 
     * @return The cursor corresponding to the cursor name; <code>null</code>
     *         if that cursor could not be fully created.
     */
    private static Cursor createCustomCursor(String cursorName, String fileName) {
        String cursorPropertyBase = CURSOR_PREFIX + cursorName;

        // get the name for the custom cursor; if not defined use the input name
        String name = properties.getProperty(cursorPropertyBase + NAME_SUFFIX);
        if (name == null) {
            name = cursorName;
        }

        // get the hotspot to use in identifying the source point
        String hotspot = properties.getProperty(cursorPropertyBase
            + HOTSPOT_SUFFIX);
        // A custom cursor needs a hot spot. Returning null lets the caller fall back to the
        // Default entry.
        if (hotspot == null) {
            System.err
                .println("No hotspot property defined for cursor: " 
                        + cursorName);
            return null;
        }

        // tokenize the hotspot with commas separating x,y
        StringTokenizer tokens = new StringTokenizer(hotspot, ",");
        // "0,0" gives x 0 and y 0. "1,2,3" is rejected here, and "3, 4" fails below because
        // parseInt does not accept the leading space in " 4".
        if (tokens.countTokens() != 2) {
            System.err
                .println("Failed to parse hotspot property for cursor: " 
                        + cursorName);
            return null;
        }

        int x = 0;
        int y = 0;
        try {
            x = Integer.parseInt(tokens.nextToken());
            y = Integer.parseInt(tokens.nextToken());
        }
        catch (NumberFormatException e) {
            System.err
                .println("Failed to parse hotspot property for cursor: " 
                        + cursorName);
            return null;
        }

        // get the cursor image from the file and create the cursor
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // attempt to load the cursor from installed resources
        URL url = TSECursorManager.class.getResource("/" + getCursorDir() + 
                "/" + fileName);

        // if not found, then attempt to load it from the user cursor directory
        if (url == null && getUserCursorDir() != null) {
            // The installed directory is searched first, so a file of the same name in the user
            // directory does not override it. The leading "/" makes both paths absolute on the
            // classpath.
            url = TSECursorManager.class.getResource("/" + getUserCursorDir() + 
                    "/" + fileName);
        }
        if (url == null) {
            System.err
                .println("Cursor image file not found for cursor: " 
                        + cursorName);
            return null;
        }
        Image image = toolkit.getImage(url);

        Cursor cursor = null;
        try {
            // Any failure, including one thrown inside createCustomCursor, is printed and yields
            // null, so the caller falls back to the Default entry.
            cursor = (Cursor)Toolkit.class.getMethod("createCustomCursor",
                new Class[] {Image.class, Point.class, String.class}).invoke(
                    toolkit, new Object[] {image, new Point(x, y), name});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Loads the cursor properties from the cursor directory and, if set, the
     * user cursor directory.
     * 
     * @exception java.lang.Exception
     *                Exception occurred.
     */
    private static void loadProperties() 
        throws java.lang.Exception {

        // The field is assigned before loading, so after a failure it is non-null but may be
        // partly filled. No retry happens because the caller disables file cursors.
        properties = new Properties();

        InputStream inputStream = null;
        InputStream userInputStream = null;
        String systemPropertyFileName = getCursorDir()
            + "/cursors.properties";
        String userPropertyFileName = null;
        if (getUserCursorDir() != null) {
            userPropertyFileName = getUserCursorDir()
                + "/cursors.properties";
        }
        try {
            inputStream = TSECursorManager.class.getResourceAsStream("/" +
                    systemPropertyFileName);
            // A missing resource yields a null stream, and Properties.load then throws
            // NullPointerException, which disables file cursors.
            properties.load(inputStream);
            if (userPropertyFileName != null) {
                userInputStream = TSECursorManager.class.getResourceAsStream(
                        "/" + userPropertyFileName);
                // The user file is loaded second, so its entries replace system entries with the
                // same key. If the user directory is set but has no file, the whole load throws.
                properties.load(userInputStream);
            }
        }
        finally {
            // Both streams are closed even when loading fails.
            if (inputStream != null) {
                inputStream.close();
            }
            if (userInputStream != null) {
                userInputStream.close();
            }
        }
    }
}
