package com.sun.ffj.modules.registration;

/**
 * Common Online Registration Constants
 * This class centralizes all constants.
 */
public class RegistrationConstants {

    // Properties
    public static final String PROPERTIES = "com/sun/ffj/modules/registration/Bundle"; // NOI18N
    public static final String RESOURCE_DIR = "com/sun/ffj/modules/registration/resources/"; // NOI18N
    /**
     * This ends in an underscore, so it is a name prefix rather than a complete resource name.
     */
    public static final String ONLINE_REGISTRATION_INSTRUCTIONS =
                                   RESOURCE_DIR + "OnlineRegInstructs_"; // NOI18N
    public static final String PRIVACY_STATEMENT = RESOURCE_DIR + "PrivacyStatement"; // NOI18N
    /**
     * This has no extension. RegistrationPrinter passes it to NbBundle.getLocalizedFile with "txt"
     * to find the localized variant.
     */
    public static final String FAX_INSTRUCTIONS = RESOURCE_DIR + "FaxInstructions"; // NOI18N

    // Information retrieved from or stored to the userdir
    public static final String REGISTRATION_INFO_FILEPATH = "system/registration.info"; // NOI18N

    // Default mail host
    public static final String DEFAULT_MAIL_HOST = "localhost"; // NOI18N

    /**
     * Every printed detail line starts with this separator, and each key is followed by ": ", for
     * example ":SURVEY_ID: 12\r\n".
     */
    public static final String FIELD_SEP = ":"; // NOI18N
    /**
     * The separator is CRLF. BufferedReader.readLine in RegistrationPrinter splits on it, so each
     * field prints on its own line.
     */
    public static final String NEWLINE = "\r\n"; // NOI18N
    public static final String SPACE = " "; // NOI18N
    public static final String EMPTY_STRING = ""; // NOI18N
    public static final String YES_STRING = "yes"; // NOI18N
    public static final String NO_STRING = "no"; // NOI18N
    public static final String REQUIRED_FIELD_INDICATOR = "*"; // NOI18N
    public static final String MAIL_FIELD_START_SEP = FIELD_SEP;
    /**
     * This evaluates to ": ", the start separator followed by one space.
     */
    public static final String MAIL_FIELD_END_SEP = MAIL_FIELD_START_SEP + SPACE;

    // Registry keys
    public static final String REGISTERED = "REGISTERED"; // NOI18N
    /**
     * These key strings appear literally as field names in the printed registration details, so
     * renaming one changes that output.
     */
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER"; // NOI18N
    public static final String SURVEY_ID = "SURVEY_ID"; // NOI18N
    public static final String SURVEY_VERSION = "SURVEY_VERSION"; // NOI18N
    public static final String SURVEY_TYPE = "SURVEY_TYPE"; // NOI18N
    public static final String USER_ID = "USER_ID"; // NOI18N
    public static final String SYSTEM = "SYSTEM"; // NOI18N
    public static final String OSNAME = "OSNAME"; // NOI18N
    public static final String LOCALE = "LOCALE"; // NOI18N
    public static final String CONTACT = "CONTACT"; // NOI18N
    public static final String CONTACT_BY_EMAIL = "CONTACT_BY_EMAIL"; // NOI18N
    public static final String CONTACT_BY_MAIL = "CONTACT_BY_MAIL"; // NOI18N
    public static final String CONTACT_BY_PHONE = "CONTACT_BY_PHONE"; // NOI18N
    public static final String PRODUCTFAMILY = "PRODUCTFAMILY"; // NOI18N
    public static final String PRODUCTVERSION = "PRODUCTVERSION"; // NOI18N
    public static final String COMPONENTID = "COMPONENTID"; // NOI18N
    public static final String FIRST_NAME = "FIRST_NAME"; // NOI18N
    public static final String LAST_NAME = "LAST_NAME"; // NOI18N
    public static final String TITLE = "TITLE"; // NOI18N
    public static final String COMPANY = "COMPANY"; // NOI18N
    public static final String ADDRESS1 = "ADDRESS1"; // NOI18N
    public static final String ADDRESS2 = "ADDRESS2"; // NOI18N
    public static final String CITY = "CITY"; // NOI18N
    public static final String STATE = "STATE"; // NOI18N
    public static final String POSTAL_CODE = "POSTAL_CODE"; // NOI18N
    public static final String COUNTRY = "COUNTRY"; // NOI18N
    public static final String PHONE = "PHONE"; // NOI18N
    public static final String EMAIL = "EMAIL"; // NOI18N
    public static final String END = "END"; // NOI18N

    // The valid values associated with contact preferences
    public static final String CONTACT_SUN_ONLY = "yes-sun"; // NOI18N
    public static final String CONTACT_ALL = "yes-all"; // NOI18N
    /**
     * This has the same text as NO_STRING, but it is a separate constant.
     */
    public static final String CONTACT_NONE = "no"; // NOI18N
    public static final String NEVER_REGISTER = "NEVER_REGISTER"; // NOI18N
    public static final String PROD_BRANDING = "PROD_BRANDING"; // NOI18N

    // Registry keys for additional registration fields
    public static final String FIRST_NAME_JA = "FIRST_NAME_JA"; // NOI18N
    /**
     * RegistrationPrinter prints FIRST_NAME_JA, LAST_NAME_JA, CITY_JA and PREFECTURE only when the
     * locale starts with "ja" or "jp".
     */
    public static final String LAST_NAME_JA = "LAST_NAME_JA"; // NOI18N
    public static final String CITY_JA = "CITY_JA"; // NOI18N
    public static final String REGISTYPE = "REGISTYPE"; // NOI18N
    public static final String DEPARTMENT = "DEPARTMENT"; // NOI18N
    public static final String PREFECTURE = "PREFECTURE"; // NOI18N
    public static final String FURLASTNAME = "FURLASTNAME"; // NOI18N
    public static final String FURFIRSTNAME = "FURFIRSTNAME"; // NOI18N
    public static final String FURCOMPANY = "FURCOMPANY"; // NOI18N
    public static final String FURDEPARTMENT = "FURDEPARTMENT"; // NOI18N
    public static final String COMMENT = "COMMENT"; // NOI18N

    //regType
    public static final String PERSONAL_REGISTRATION_TYPE = "personal";  // NOI18N
    public static final String CORPORATE_REGISTRATION_TYPE = "corporate";  // NOI18N

}
