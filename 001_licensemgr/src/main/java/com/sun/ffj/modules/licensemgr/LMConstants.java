package com.sun.ffj.modules.licensemgr;

/**
 * This class contains some global constants that are used in several
 * places.
 *
 */

public class LMConstants {

    /** The token used to get, set, and update the serial number.
     */  
    public static final String LICENSE_TOKEN = "SSS090";
    
    /** The URL for licensable projects.
     */  
    public static final String PRODUCT_PURCHASE_URL =
            "http://wwws.vendor.example/software/devtools/";
    
    /**
     *  We try to determine which product we are by looking at the 
     *  branding of NetBeans.
     *
     *  If the branding matches none of these strings then the 
     *  product is not licensable.
     *
     */
    public static final String[] STUDIO_BRANDS = {
        "f4j_ee", "f4j_me" };

    /**
     * These are checked only after STUDIO_BRANDS, so a token listed in both arrays resolves to
     * STUDIO.
     */
    public static final String[] DEV_BRANDS = {
        "sunstudio" };
    
    /** The names of the file that contains the serial number used
     *  by the license code, indexed by product type.
     */
    public static final String[] SN_FILE = { 
        "system/serial.dat",    // found in various netbeans dirs
        "lib/serial.dat" };     // found in dev_home
    
    /** The trailing path segment that identifies the developer home
     *  directory in "netbeans.dirs".
     */
    public static final String DEV_HOME = "SUNWspro/prod";

    /** The licensable product types.
     */  
    public static final int STUDIO = 0;
    /**
     * STUDIO and DEVELOPER also index SN_FILE, so each value must match the position of its file
     * there: 0 for "system/serial.dat", 1 for "lib/serial.dat".
     */
    public static final int DEVELOPER = 1;
}
