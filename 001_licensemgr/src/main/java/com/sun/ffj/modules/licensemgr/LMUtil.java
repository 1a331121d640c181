package com.sun.ffj.modules.licensemgr;

import com.sun.forte.licen.SerNumUtils;
import com.sun.forte.licen.SerialNumber;

import java.awt.Dialog;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.modules.InstalledFileLocator;
import org.openide.util.NbBundle;

/**
 * License Manager Utilities.
 * This class contains the methods needed to get, show, and test serial 
 * numbers.
 *
 */

public class LMUtil {

    private static final ResourceBundle lmBundle =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
    
    /** Full path of the serial number file.
     */  
    private static String fullLicPath = null;
    
    private static String serialNumber = null;
    private static String productBrand = null;
    private static int productType = -1;
    private static boolean sn_expired = false;
    
    /**
     * Null means not yet computed; once set, the answer is kept for the session.
     */
    private static Boolean licensable = null;
    static boolean isLicensableProduct() {
        if (licensable == null) {
            // A product is licensable exactly when its branding token matches one of the known
            // brand lists.
            if (getProductBrand() == null) {
                licensable = Boolean.FALSE;
            } else {
                licensable = Boolean.TRUE;
            }
        }
        return licensable;
    }
    
    /** Get the product brand.
     * @return the product brand token if known. Null for no token.
     * 
     */  
    public static String getProductBrand() {
        /* get the productBrand & productType together */
        if (productBrand == null) {
            // getProductType sets productBrand as a side effect. If the branding matches no list,
            // both stay unset and the lookup repeats on every call.
            getProductType();
        }
        return productBrand;
    }

    /** Get the product type. 
     * Two types of licensable products: Studio and Developer.
     * @return the product type.
     * 
     */  
    public static int getProductType() {
        // -1 marks a type not yet resolved, and it is also the result for an unknown or missing
        // brand.
        if (productType == -1) {
            String brandingToken = NbBundle.getBranding();
            if (brandingToken != null) {
                for (int i=0; i<LMConstants.STUDIO_BRANDS.length; i++) {
                    if (LMConstants.STUDIO_BRANDS[i].equals(brandingToken)) {
                        productType = LMConstants.STUDIO;
                        productBrand = LMConstants.STUDIO_BRANDS[i];
                        break;
                    }
                }
                // Developer brands are tried only when no studio brand matched.
                if (productType == -1) {
                    for (int i=0; i<LMConstants.DEV_BRANDS.length; i++) {
                        if (LMConstants.DEV_BRANDS[i].equals(brandingToken)) {
                            productType = LMConstants.DEVELOPER;
                            productBrand = LMConstants.DEV_BRANDS[i];
                            break;
                        }
                    }
                }
            }
        }
        return productType;
    }
    
       
    /** Build a path to the license file.
     * @return the path to the license file.
     * 
     */
    static String getLicPath() {
        // Only reach here for a licensable product: with productType -1, SN_FILE[-1] throws
        // ArrayIndexOutOfBoundsException.
        if (fullLicPath == null) {
            //try to use InstalledFileLocator
            File snFile = InstalledFileLocator.getDefault().locate(LMConstants.SN_FILE[getProductType()], null, false);
            if (snFile != null) {
                try {
                    fullLicPath = snFile.getAbsolutePath();
                }
                catch (SecurityException secX) {
                    System.out.println("security exception: " + secX.getLocalizedMessage());
                }
            } else {
                // This is the fallback when the locator finds nothing. For example, netbeans.home
                // "/opt/nb" on a Unix system gives "/opt/nb/system/serial.dat".
                if (getProductType() == LMConstants.STUDIO) {
                    fullLicPath = System.getProperty("netbeans.home");
                } else {
                    fullLicPath = parseDirs(LMConstants.DEV_HOME);
                }
                fullLicPath += File.separator + LMConstants.SN_FILE[getProductType()];
            }
        }
        return fullLicPath;
    }


    /** Get the serial number string.
     * Formatted for printing.
     * 
     */
    public static String getSerialNumber( String lictok ) {
        checkSerialNumber(lictok);
        return serialNumber;
    }

    /** Returns the status of whether the serial number has expired.
     * @return a boolean value.
     * 
     */
    static boolean isSNexpired() {
        return sn_expired;
    }
    
    /** Read serial number file and check the contents.
     * Records whether a trial serial number has expired.
     * @return true if the serial number is present and ok.
     */
    static boolean checkSerialNumber( String licToken ) {
        // getLicPath also fills fullLicPath, which the next call reads directly.
        if (getLicPath() == null ) {
            return false;
        }
        /* Check the serial number. If present, a SerialNumber
         * object is returned.
         */
        SerialNumber sernum = SerNumUtils.checkForSerNum(LMConstants.LICENSE_TOKEN, fullLicPath);
        if (sernum == null) {
            return false;
        }
        // The number is stored before the validity test, so getSerialNumber returns it even when
        // it is invalid. sn_expired is only ever set to true, never cleared.
        serialNumber = sernum.getSerialNo();
        if (SerialNumber.isTrial(serialNumber)) {
            if (SerNumUtils.snHasExpired(serialNumber)) {
                sn_expired = true;
            }
        }
        
        if (! sernum.isValid()) {
            return false;
        }
        return true;
    }
 
    /** Returns the expiration date extracted from the serial number.
     * @param sernum the serial number in string format
     * @return a sring giving the expiration date.
     * 
     */   
    static String getExpirationDate(String sernum) {
        String expDate = "";
        SerialNumber serialNum = new SerialNumber(sernum);
        if (serialNum != null) {
            expDate = serialNum.getExpDate();
        }
        return expDate;
    }
    
    /** Use string tokenizer to parse the "netbeans.dirs" property looking
     * for a directory ending in searchString.
     * <br> 
     * this routine is used to find the dev_home directory.
     * 
     * @return the first directory ending in searchString, or null
     */
    static String parseDirs(String searchString) {
        // netbeans.dirs must be set, since a null property makes the StringTokenizer constructor
        // throw NullPointerException. Entries are split on ':' only.
        StringTokenizer tokenizer =
                new StringTokenizer(System.getProperty("netbeans.dirs"), ":");
        String path;
        while (tokenizer.hasMoreTokens()) {
            path = tokenizer.nextToken();
            // This is a plain suffix match: "/opt/SUNWspro/prod" matches "SUNWspro/prod", but
            // "/opt/SUNWspro/prod/" does not.
            if (path.endsWith(searchString)) {
                return path;
            }
        }
        return null;
    }    
    
    /** Displays a modal warning dialog.
     * 
     * @param warnTxt the text to display in the dialog
     */
    public static void displayWarnDialog(final String warnTxt) {
        DialogDescriptor dd = null;
        Dialog licDialog = null;
        LMwarnPanel lwp = new LMwarnPanel(warnTxt);
        if (dd == null) {
            dd = new DialogDescriptor(
                    lwp,
                    lmBundle.getString("LBL_dialog_title"),
                    true,
                    new Object[]{DialogDescriptor.CLOSED_OPTION},
                    DialogDescriptor.CLOSED_OPTION,
                    DialogDescriptor.DEFAULT_ALIGN, null, null) ;
        }
        
        // The descriptor is modal, so show() blocks the calling thread until the user closes the
        // dialog. A fresh dialog is built for every call.
        licDialog = DialogDisplayer.getDefault().createDialog(dd);
        licDialog.pack();
        licDialog.show();
    }
}
