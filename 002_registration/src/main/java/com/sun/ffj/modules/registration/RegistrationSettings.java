/*
 * Holds the registration form's values as SystemOption properties and saves them to, and loads
 * them from, a file under the user directory. These values cover the user, the address, the
 * contact choices, the survey and the product data. The constructor fills the properties with
 * defaults through setDefaults, and getShared keeps one instance that it reloads from the file on
 * each call. Setters store through putProperty, and most getters cast getProperty back, so the
 * Boolean getters depend on setDefaults or the file having supplied a value. writeSettingsToFile
 * and readSettingsFromFile move the whole property set with writeExternal and readExternal.
 */
package com.sun.ffj.modules.registration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.options.SystemOption;

/** Stores configuration for registration module.
* @see SystemOption
*/
public class RegistrationSettings extends SystemOption {
  private static final ResourceBundle bundle = ResourceBundle.getBundle ("com/sun/ffj/modules/registration/Bundle");

  /**
   * The single instance handed out by getShared; it is created on the first call and never reset
   * here.
   */
  private static RegistrationSettings settings = null;

  public RegistrationSettings () {
    setDefaults ();
  }

  /**
   * Each call re-reads the file when it exists, so changes made to the shared instance but not yet
   * written can be overwritten by the saved values.
   */
  static RegistrationSettings getShared() {
    if (settings==null) {
      settings = new RegistrationSettings ();
    }
    settings.readSettingsFromFile();
    return settings;
  }

  public String displayName () {
    return bundle.getString ("PROP_settings_name");
  }

  /**
   * Called from the constructor. Text fields start as "", the contact choice as "no" with all
   * three channels off, and the registration type as "corporate".
   */
  protected void setDefaults () {

    final String defaultValue = "";
    setRegistered (false);
    setNeverRegister (false);
    setProdBranding (defaultValue);

    // ResourceBundle.getString throws MissingResourceException for an absent key, which would make
    // the constructor fail.
    setSurveyId(bundle.getString ("PROP_survey_id"));
    setSurveyType (bundle.getString ("PROP_survey_type"));
    setSurveyVersion(bundle.getString ("PROP_survey_version"));

    // Generate a random number for user id
    setUserId(generateUserId ());

    // Taken from the running JVM, for example "amd64" and "Linux".
    setSystem (System.getProperty ("os.arch"));
    setOsName ( System.getProperty ("os.name"));

    // Uses the private setter, so the constant "no" skips validation and the checked
    // InvalidContactTypeException.
    _setWhoCanContact ("no");
    setContactByMail (false);
    setContactByEmail (false);
    setContactByPhone (false);

    // Both values are computed once in RegistrationUtilities and cached there. The family stays ""
    // unless the license manager reports STUDIO or DEVELOPER.
    setProductFamily( RegistrationUtilities.getProductFamily ());
    setComponentID( RegistrationUtilities.getComponentId ());

    setFirstName (defaultValue);
    setLastName (defaultValue);
    setTitle (defaultValue);
    setCompany (defaultValue);
    setAddress1 (defaultValue);
    setAddress2 (defaultValue);
    setCity (defaultValue);
    setState (defaultValue);
    setPostalCode (defaultValue);
    setPhone (defaultValue);
    setEmail (defaultValue);
    // For a US English default locale these store "en_US" and "United States". The country name is
    // given in the default locale's language.
    setLocale (Locale.getDefault ().toString());
    setCountry(Locale.getDefault ().getDisplayCountry());

    setFirstNameJa (defaultValue);
    setLastNameJa (defaultValue);
    setCityJa (defaultValue);
    setRegisType ("corporate");
    setDepartment (defaultValue);
    setPrefecture (defaultValue);
    setFuriganaLastName (defaultValue);
    setFuriganaFirstName (defaultValue);
    setFuriganaCompany (defaultValue);
    setFuriganaDepartment (defaultValue);
    setComment (defaultValue);

  }

  /** Generate a User Id to identify this user.
  * It adds the current time in millis to a
  * 5 digit random number to create this id
  */
  protected String generateUserId () {
    // A random value such as "0.7231940518" keeps its last five characters, "40518". The id is
    // then "40518-" followed by the current millisecond count.
    String randNo = String.valueOf(Math.random());
    // Keep the last 5 characters of the random number.
    randNo = randNo.substring(randNo.length()-5);
    return randNo + "-" + String.valueOf(System.currentTimeMillis());
  }

  public void setSerialNumber (String serialNumber) {
    putProperty ("SERIAL_NUMBER", serialNumber, true);
  }

  /**
   * Returns the RegistrationUtilities value, looked up once from the license manager, not the
   * SERIAL_NUMBER property stored by setSerialNumber.
   */
  public String getSerialNumber () {
    return RegistrationUtilities.getSerialNumber ();
  }

  public void setProductFamily (String prodfam) {
    putProperty ("PRODUCTFAMILY", prodfam, true);
  }

  public void setProductVersion (String prodver) {
    putProperty ("PRODUCTVERSION", prodver, true);
  }

  /**
   * Like getSerialNumber, this returns the RegistrationUtilities value rather than the COMPONENTID
   * property.
   */
  public String getComponentID () {
    return RegistrationUtilities.getComponentId ();
  }

  public void setComponentID (String componentID) {
    putProperty ("COMPONENTID", componentID, true);
  }

  public void setRegistered (boolean registered) {
    putProperty ("REGISTERED", new Boolean (registered), true);
  }

  public boolean isRegistered () {
   // Throws NullPointerException if REGISTERED was never stored. The constructor stores false
   // through setDefaults.
   return ((Boolean) getProperty ("REGISTERED")).booleanValue ();
  }

  public void setSurveyId (String id) {
    putProperty ("SURVEY_ID", id, true);
  }

  public String getSurveyId () {
    return (String) getProperty ("SURVEY_ID");
  }

  public void setSurveyVersion (String version) {
    putProperty ("SURVEY_VERSION", version, true);
  }

  public String getSurveyVersion () {
    return (String) getProperty ("SURVEY_VERSION");
  }

  public void setSurveyType (String surveyType) {
    putProperty ("SURVEY_TYPE", surveyType, true);
  }

  public String getSurveyType () {
    return (String) getProperty ("SURVEY_TYPE");
  }

  public void setUserId (String uid) {
    putProperty ("USER_ID",  uid, true);
  }

  public String getUserId () {
    return (String) getProperty ("USER_ID");
  }

  public void setSystem (String system) {
    putProperty ("SYSTEM", system, true);
  }

  public String getSystem () {
    return (String) getProperty ("SYSTEM");
  }

  public void setOsName (String osName) {
    putProperty ("OSNAME", osName, true);
  }

  public String getOsName () {
    return (String) getProperty ("OSNAME");
  }

  public void setLocale (String locale) {
    putProperty ("LOCALE", locale, true);
  }

  public String getLocale () {
    return (String) getProperty ("LOCALE");
  }

  public void setWhoCanContact (String contact)
    throws InvalidContactTypeException {
    // Accepts exactly "yes-sun", "yes-all" or "no". Any other value, such as "yes", throws with
    // that value and leaves CONTACT unchanged. A null contact throws NullPointerException from
    // equals.
    if (!(contact.equals("yes-sun") || contact.equals("yes-all")
             || contact.equals("no")))
      throw new InvalidContactTypeException (contact);
    _setWhoCanContact (contact);
  }

  public String getWhoCanContact () {
    return (String) getProperty ("CONTACT"); //NOI18N
  }

  public void setContactByEmail (boolean canContact) {
    putProperty ("CONTACT_BY_EMAIL", new Boolean (canContact), true); //NOI18N
  }

  public void setContactByMail (boolean canContact) {
    putProperty ("CONTACT_BY_MAIL", new Boolean (canContact), true); //NOI18N
  }

  public void setContactByPhone (boolean canContact) {
    putProperty ("CONTACT_BY_PHONE", new Boolean (canContact), true); //NOI18N
  }

  public boolean getContactByEmail () {
    // All three channel getters report false while CONTACT is "no", whatever their own flags hold.
    // A channel set to true shows only once the choice is "yes-sun" or "yes-all".
    return (getWhoCanContact ().equals ("no") ? false //NOI18N
            : ((Boolean) getProperty ("CONTACT_BY_EMAIL")).booleanValue ()); //NOI18N
  }

  public boolean getContactByMail () {
    return (getWhoCanContact ().equals ("no") ? false //NOI18N
            : ((Boolean)getProperty ("CONTACT_BY_MAIL")).booleanValue ()); //NOI18N
  }

  public boolean getContactByPhone () {
    return (getWhoCanContact ().equals ("no") ? false //NOI18N
            : ((Boolean) getProperty ("CONTACT_BY_PHONE")).booleanValue ()); //NOI18N
  }

  public void setFirstName (String firstName) {
    putProperty ("FIRST_NAME", firstName, true);
  }

  public String getFirstName () {
    return (String) getProperty ("FIRST_NAME");
  }

  public void setFirstNameJa (String firstName) {
    putProperty ("FIRST_NAME_JA", firstName, true);
  }

  public String getFirstNameJa () {
    return (String) getProperty ("FIRST_NAME_JA");
  }

  public void setLastName (String lastName) {
    putProperty ("LAST_NAME", lastName, true);
  }

  public String getLastName () {
    return (String) getProperty ("LAST_NAME");
  }

  public void setLastNameJa (String lastName) {
    putProperty ("LAST_NAME_JA", lastName, true);
  }

  public String getLastNameJa () {
    return (String) getProperty ("LAST_NAME_JA");
  }

  public void setTitle (String title) {
    putProperty ("TITLE", title, true);
  }

  public String getTitle () {
    return (String) getProperty ("TITLE");
  }

  public void setCompany (String company) {
    putProperty ("COMPANY", company, true);
  }

  public String getCompany () {
    return (String) getProperty ("COMPANY");
  }

  public void setAddress1 (String address1) {
    putProperty ("ADDRESS1", address1, true);
  }

  public String getAddress1 () {
    return (String) getProperty ("ADDRESS1");
  }

  public void setAddress2 (String address2) {
    putProperty ("ADDRESS2", address2, true);
  }

  public String getAddress2 () {
    return (String) getProperty ("ADDRESS2");
  }

  public void setCity (String city) {
    putProperty ("CITY", city, true);
  }

  public String getCity () {
    return (String) getProperty ("CITY");
  }

  public void setCityJa (String city) {
    putProperty ("CITY_JA", city, true);
  }

  public String getCityJa () {
    return (String) getProperty ("CITY_JA");
  }

  public void setState (String state) {
    putProperty ("STATE", state, true);
  }

  public String getState () {
    return (String) getProperty ("STATE");
  }

  public void setPostalCode (String postalCode) {
    putProperty ("POSTAL_CODE", postalCode, true);
  }

  public String getPostalCode () {
    return (String) getProperty ("POSTAL_CODE");
  }

  public void setCountry (String country) {
    putProperty ("COUNTRY", country, true);
  }

  public String getCountry () {
    return (String) getProperty ("COUNTRY");
  }

  public void setPhone (String phone) {
    putProperty ("PHONE", phone, true);
  }

  public String getPhone () {
    return (String) getProperty ("PHONE");
  }

  public void setEmail (String email) {
    putProperty ("EMAIL",email, true);
  }

  public String getEmail () {
    return (String) getProperty ("EMAIL");
  }

  /**
   * Unchecked store shared by setDefaults, setDefaultContact and the validating setWhoCanContact.
   */
  private void _setWhoCanContact (String contact) {
    putProperty ("CONTACT", contact, true);
  }

  /**
   * Resets only the CONTACT choice. The channel flags keep their values, but the getters hide them
   * while the choice is "no".
   */
  public void setDefaultContact () {
    _setWhoCanContact ("no");
  }

  public void setRegisType (String regType) {
    putProperty ("REGISTYPE", regType, true);
  }

  public String getRegisType () {
    return (String) getProperty ("REGISTYPE");
  }

  public void setDepartment (String department) {
    putProperty ("DEPARTMENT", department, true);
  }

  public String getDepartment () {
    return (String) getProperty ("DEPARTMENT");
  }

  public void setPrefecture (String prefecture) {
    putProperty ("PREFECTURE", prefecture, true);
  }

  public String getPrefecture () {
    return (String) getProperty ("PREFECTURE");
  }

  public void setFuriganaLastName (String lastName) {
    putProperty ("FURLASTNAME", lastName, true);
  }

  public String getFuriganaLastName () {
    return (String) getProperty ("FURLASTNAME");
  }

  public void setFuriganaFirstName (String firstName) {
    putProperty ("FURFIRSTNAME", firstName, true);
  }

  public String getFuriganaFirstName () {
    return (String) getProperty ("FURFIRSTNAME");
  }

  public void setFuriganaCompany (String company) {
    putProperty ("FURCOMPANY", company, true);
  }

  public String getFuriganaCompany () {
    return (String) getProperty ("FURCOMPANY");
  }

  public void setFuriganaDepartment (String department) {
    putProperty ("FURDEPARTMENT", department, true);
  }

  public String getFuriganaDepartment () {
    return (String) getProperty ("FURDEPARTMENT");
  }

  public void setComment (String comment) {
    putProperty ("COMMENT", comment, true);
  }

  public String getComment () {
    return (String) getProperty ("COMMENT");
  }

  public String getProdBranding () {
    return (String) getProperty ("PROD_BRANDING");
  }

  public void setProdBranding (String prodBranding) {
    putProperty ("PROD_BRANDING", prodBranding, true);
  }

  public boolean isNeverRegister () {
    return ((Boolean) getProperty ("NEVER_REGISTER")).booleanValue ();
  }

  public void setNeverRegister (boolean flag) {
    putProperty ("NEVER_REGISTER", new Boolean (flag), true);
  }

  /**
   * Builds a new LocalFileSystem rooted at the user directory on every call.
   */
  private static FileObject getSettingsFile () {
    File userDir = RegistrationUtilities.getUserRootDirectory ();
    LocalFileSystem fs = new LocalFileSystem ();
    try {
      // A failure to set the root is only printed, and the lookup still runs.
      fs.setRootDirectory (userDir);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns null when the file does not exist. Both callers treat null as no saved settings.
    FileObject fo = fs.findResource (
      "system/registration.info"); // NOI18N
    return fo;
  }

  /**
   * Creates the file, and the system directory it lives in, first if they are absent, so that
   * getSettingsFile can find it. An IOException shows an error dialog instead of propagating.
   */
  public void writeSettingsToFile () {


    try {

      FileObject settingsFileObject = getSettingsFile ();
      // On the first save, getSettingsFile found nothing. The file is created on disk and looked
      // up again so a FileObject exists to lock and write.
      if (settingsFileObject == null) {
        // Create a new file.
        File userDir = RegistrationUtilities.getUserRootDirectory ();
        File settingsFile = new File (
          userDir,
          "system/registration.info"); // NOI18N
        // The parent is the system directory under the user root, and mkdirs also creates the user
        // root if it is absent.
        settingsFile.getParentFile ().mkdirs ();
        settingsFile.createNewFile ();
        settingsFileObject = getSettingsFile ();
      }

      // A failure to lock is an IOException and ends in the error dialog below.
      FileLock lock = settingsFileObject.lock();
      try (ObjectOutputStream out = new ObjectOutputStream (
                                 settingsFileObject.getOutputStream (lock))) {


        // Save the settings object
        this.writeExternal(out);
      } finally {
        // Runs after the object stream is closed, because try-with-resources closes its resources
        // before the finally block. The write therefore completes while the lock is held.
        lock.releaseLock();
      }

    } catch (IOException e) {

      // Errors from creating, locking, writing or closing all arrive here. Nothing is rethrown, so
      // callers cannot tell that a save failed.
      NotifyDescriptor.Message msg = new NotifyDescriptor.Message (
                                       bundle.getString ("MSG_error_writing_settings_to_file"), //NOI18N
                                       NotifyDescriptor.ERROR_MESSAGE);
      DialogDisplayer.getDefault ().notify (msg);

    }


  }


  /**
   * With no file, nothing is read and the current values stay. ClassNotFoundException and
   * IOException show an error dialog.
   */
  public void readSettingsFromFile () {

    // With no file, the object keeps its defaults or whatever was last set on it.
    FileObject settingsFileObject = getSettingsFile ();
    if (settingsFileObject != null) {
      // Both streams are closed in reverse order after readExternal, including when it throws.
      try (InputStream is = settingsFileObject.getInputStream ();
           ObjectInputStream in = new ObjectInputStream(is)) {

         // Read the settings object
        this.readExternal(in);

      } catch (ClassNotFoundException | IOException e) {
        // A file that cannot be deserialized produces this dialog rather than an exception to the
        // caller.
        NotifyDescriptor.Message msg = new NotifyDescriptor.Message (
                                         bundle.getString ("MSG_error_reading_settings_from_file"), //NOI18N
                                         NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault ().notify (msg);
      }
    }
  }

  /**
   * Thrown by setWhoCanContact, carrying the rejected contact value. The no-argument form records
   * "".
   */
  public static class InvalidContactTypeException extends Exception {
    String contactType;

    public InvalidContactTypeException () {
      this ("");
    }

    public InvalidContactTypeException (String contact) {
      super ();
      // A null contact throws NullPointerException here, because the value is copied with new
      // String.
      contactType = new String (contact);
    }

    public String getContactType () {
      return contactType;
    }
  }
}
