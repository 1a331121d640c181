package com.sun.ffj.modules.registration;

import com.sun.ffj.modules.licensemgr.LMConstants;
import com.sun.ffj.modules.licensemgr.LMUtil;

import java.awt.Component;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class RegistrationUtilities {

  private static final ResourceBundle bundle = ResourceBundle.getBundle ("com/sun/ffj/modules/registration/Bundle");

  private static final int DEFAULT_SERIAL_NUMBER_LENGTH = 26;
  private static final String COMPONENT_ID_KEY_PREFIX = "PROP_component_";
  private static File ideRootDir = null;
  private static File userRootDir = null;
  /**
   * Separate flag because the lookup may return null, and a null result must not trigger another
   * lookup.
   */
  private static boolean hasCheckedForSerialNumber = false;
  private static String serialNumber = null;
  private static String componentId = null;
  private static String productFamily = null;
  private static String productVersion = null;
  private static String productBranding = null;


  /**
   * Falls back to "" when there is no branding and caches it, so NbBundle is asked only until a
   * value is held.
   */
  private static String getProductBranding () {
    if (productBranding == null)
      productBranding = NbBundle.getBranding ();
    if (productBranding == null)
      productBranding = "";
    return productBranding;
  }

  static File getIDERootDirectory () {
    if (ideRootDir == null) {
      Properties sysprops = System.getProperties();
      // With netbeans.home unset, new File(null) throws NullPointerException.
      ideRootDir = new File (sysprops.getProperty ("netbeans.home"));
    }
    return ideRootDir;
  }

  static File getUserRootDirectory () {
    if (userRootDir == null)
      userRootDir = new File (System.getProperty ("netbeans.user", ""));
    return userRootDir;
  }

  /**
  * Looks up the serial number from the license manager once.
  * @return the serial number of this product
  */
  static String getSerialNumber() {
    if (!hasCheckedForSerialNumber) {
      serialNumber = com.sun.ffj.modules.licensemgr.LMUtil.getSerialNumber ("SSS090");
      hasCheckedForSerialNumber = true;
    }
    return serialNumber;
  }


  /**
  * @return the product family for this product
  */
  static String getProductFamily() {
    if (productFamily == null) {
      getProductBranding ();
      // Both product types map to the same bundle key. Any other type leaves the family as "".
      if ( LMUtil.getProductType() == LMConstants.STUDIO ) {
        productFamily = bundle.getString ("PROP_prod_family_ffj");
      } else if ( LMUtil.getProductType() == LMConstants.DEVELOPER ) {
        productFamily = bundle.getString ("PROP_prod_family_ffj");
      }
      if (productFamily == null)
        productFamily = "";
    }
    return productFamily;
  }

  static String getProductVersion() {
    if (productVersion == null) {

      // currentVersion is used as a MessageFormat pattern with the build number as {0}. For
      // example, "Version {0}" with build "200101" gives "Version 200101". An unset
      // netbeans.buildnumber formats as "null".
      productVersion = new MessageFormat(
        NbBundle.getBundle (
            "org.netbeans.core.Bundle_" + getProductBranding()
          ).getString ("currentVersion")
      ).format (new Object[]{ System.getProperty("netbeans.buildnumber") });
    }
    return productVersion;
  }


  static String getComponentId() {
    if (componentId == null) {
      String prodBrand = getProductBranding ();

      // The key is the prefix plus the branding, e.g. branding "abc" looks up PROP_component_abc.
      // A missing key caches "".
      Properties props = propertiesWithPrefix (bundle, COMPONENT_ID_KEY_PREFIX);
      if (props != null)
        componentId = props.getProperty (COMPONENT_ID_KEY_PREFIX + prodBrand);
      if (componentId == null)
        componentId = "";
    }
    return componentId;
  }

  /** Returns a Properties object with all the keys from the specified
    * ResourceBundle that start with the specified 'prefix'.
    *
    * @param resources ResourceBundle that contains the keys/values to search for 'prefix'
    * @param prefix prefix of keys that should be returned
    * @return Properties object with all keys and their values that start with 'prefix',
    *  if 'prefix' is null or no keys were found, returns an empty Properties object.
    */
  public static Properties propertiesWithPrefix (ResourceBundle resources, String prefix) {
    Properties matches = new Properties();
    if ((resources != null) && (prefix != null)) {
      // getKeys also includes keys inherited from parent bundles.
      Enumeration keys = resources.getKeys();
      String currKey = null;
      while(keys.hasMoreElements()) {
        currKey = (String)keys.nextElement();
        if (currKey.startsWith(prefix))
          matches.put(currKey, resources.getString(currKey));
      }
    }
    return matches;
  }

  /** Returns a Properties object with all the keys from the specified
    * Properties object that start with the specified 'prefix'.
    *
    * @param properties Properties that contains the keys/values to search for 'prefix'
    * @param prefix prefix of keys that should be returned
    * @return Properties object with all keys and their values that start with
    *  the string value 'prefix', if 'prefix' is null or no keys were found,
    *  returns an empty Properties object.
    */
  public static Properties propertiesWithPrefix (Properties properties, String prefix) {
    Properties matches = new Properties();
    if ((properties != null) && (prefix != null)) {
      // propertyNames includes keys from the defaults, and getProperty resolves them.
      Enumeration keys = properties.propertyNames();
      String currKey = null;
      while(keys.hasMoreElements()) {
        currKey = (String)keys.nextElement();
        if (currKey.startsWith(prefix))
          matches.put(currKey, properties.getProperty(currKey));
      }
    }
    return matches;
  }

  public static void requestFocusByInvokingLater (final Component c) {
    // Deferred to the event dispatch thread so it runs after events already queued. A component
    // without a parent is skipped.
    SwingUtilities.invokeLater (
      new Runnable () {
        public void run() {
          if ((c != null) && (c.getParent() != null)) {
            try { c.requestFocusInWindow (); }
            // A NullPointerException thrown by requestFocusInWindow is ignored.
            catch (NullPointerException npe) {}
          }
        }
      }
    );
  }

}
