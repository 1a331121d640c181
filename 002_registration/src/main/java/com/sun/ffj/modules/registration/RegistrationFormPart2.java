/*
 * Builds one wizard step of a registration form: a Swing panel that shows a localized HTML privacy
 * statement and collects names and address in paired English and ja fields, plus job function,
 * company, phone, email and contact preferences. The constructor lays out the components, sets
 * accessibility data, fills the contact choices and loads the privacy page. It then attaches one
 * validity updater to the checked fields and runs it once. That updater keeps the supplied print
 * button and the parent wizard panel's change notification in step with whether the form is
 * complete. readSettings copies a shared RegistrationSettings object into the fields, and
 * storeSettings copies the fields back.
 */
package com.sun.ffj.modules.registration;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.util.NbBundle;

/**
 * Every component field is null until initComponents runs, so any code that touches them must run
 * after it. Validity is cached in canProceedToNextStep and pushed to the parent through setValid
 * whenever the updater decides it has changed.
 */
public class RegistrationFormPart2 extends JPanel {

    /** Bundle for getting text and tool tip strings */
    private static final ResourceBundle bundle;

    static {
        // Loaded once for the class. The many ResourceBundle.getBundle calls elsewhere in this
        // class use the same base name, so they read the same keys; ResourceBundle caches loaded
        // bundles, so those calls do not load the file again.
        bundle = ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle");
    }
    /**
     *  The list of listeners notified by this
     *  panel when it changes
     */
    protected EventListenerList listenerList = new EventListenerList();

    /** A button which will be enabled if the form can be 
     *  printed successfully. */
    JButton printButton = null;

    /**
     * This step cannot be proceeded beyond until valid in this step.
     */
    protected boolean canProceedToNextStep = false;

    /** Holds the user's inputted settings as they're changed */
    protected RegistrationSettings settings;

    /** Parent panel which created this one */
    private RegistrationFormPart2WizardPanel parent;

    /** Check boxes panel */
    private javax.swing.JPanel checkBoxPanel;

    /** ja_* city field */
    private javax.swing.JTextField cityJaTextField;

    /** Label for city field in English */
    private javax.swing.JLabel cityLabel;

    /** City field in English */
    private javax.swing.JTextField cityTextField;

    /** Label for company field */
    private javax.swing.JLabel companyLabel;

    /** Company field */
    private javax.swing.JTextField companyTextField;

    /** Combo box for getting contact preferences */
    private javax.swing.JComboBox contactComboBox;

    /** Country field */
    private javax.swing.JComboBox countryComboBox;

    /** Label for country field */
    private javax.swing.JLabel countryLabel;

    /** Check box to use email for contact preferences */
    private javax.swing.JCheckBox emailCheckBox;

    /** Label for email field */
    private javax.swing.JLabel emailLabel;

    /** Email field */
    private javax.swing.JTextField emailTextField;

    /** English first name field */
    private javax.swing.JTextField firstEngTextField;

    /** ja_* first name field */
    private javax.swing.JTextField firstJaTextField;

    /** Label for first name field */
    private javax.swing.JLabel firstNameLabel;

    /** Label asking which contact methods may be used */
    private javax.swing.JLabel jL_contactMethod;

    /** Label marking the adjacent field as the English one */
    private javax.swing.JLabel jL_eng1;

    /** Label marking the adjacent field as the English one */
    private javax.swing.JLabel jL_eng2;

    /** Label marking the adjacent field as the English one */
    private javax.swing.JLabel jL_eng3;

    /** Label marking the adjacent field as the English one */
    private javax.swing.JLabel jL_eng4;

    /** Label marking the adjacent field as the English one */
    private javax.swing.JLabel jL_eng5;

    /** Label indicating that either English or ja may be used for this field */
    private javax.swing.JLabel jL_engja1;

    /** Label indicating that either English or ja may be used for this field */
    private javax.swing.JLabel jL_engja2;

    /** Label marking the adjacent field as the ja one */
    private javax.swing.JLabel jL_ja1;

    /** Label marking the adjacent field as the ja one */
    private javax.swing.JLabel jL_ja2;

    /** Label marking the adjacent field as the ja one */
    private javax.swing.JLabel jL_ja3;

    /** Label marking the adjacent field as the ja one */
    private javax.swing.JLabel jL_ja4;

    /** Label marking the adjacent field as the ja one */
    private javax.swing.JLabel jL_ja5;

    /** Label explaining how the form operates when English and 
     *  Japanese both appear in a row.
     */
    private javax.swing.JLabel jL_jaEngInstr;

    /** Prefecture (Japan state) label */
    private javax.swing.JLabel ja_prefectureLabel;

    /** Label for job function field */
    private javax.swing.JLabel jobFunctionLabel;

    /** Field where the user's job function can be given */
    private javax.swing.JTextField jobFunctionTextField;

    /** English last name field */
    private javax.swing.JTextField lastEngTextField;

    /** ja_* last name field */
    private javax.swing.JTextField lastJaTextField;

    /** Label for last name field */
    private javax.swing.JLabel lastNameLabel;

    /** Label for combo box */
    private javax.swing.JLabel mayWeContactLabel;

    /** Check box to use phone as contact method */
    private javax.swing.JCheckBox phoneCheckBox;

    /** Label for phone field */
    private javax.swing.JLabel phoneLabel;

    /** Phone field */
    private javax.swing.JTextField phoneTextField;

    /** English prefecture field */
    private javax.swing.JTextField prefectureEngTextField;

    /** ja_* prefecture field */
    private javax.swing.JTextField prefectureJaTextField;

    /** Privacy statement, in HTML */
    private javax.swing.JEditorPane privacyNoteEditorPane;

    /** Check box to use snail mail as contact method */
    private javax.swing.JCheckBox snailMailCheckBox;

    /** Street address label */
    private javax.swing.JLabel streetAddress1Label;

    /** English street address */
    private javax.swing.JTextField streetAddress1TextField;

    /** ja_* street address */
    private javax.swing.JTextField streetAddress2TextField;

    /** ZIP code label */
    private javax.swing.JLabel zipLabel;

    /** ZIP code */
    private javax.swing.JTextField zipTextField;

    /**
     * Order matters: initComponents must run before initAccessibility, the addItem calls and
     * setupListeners, because all of them dereference the fields it creates. The pButton passed in
     * is never added to this panel; it is only enabled or disabled by the validity check.
     */
    public RegistrationFormPart2(RegistrationFormPart2WizardPanel parent,
            RegistrationSettings settings, JButton pButton) {

        // parent later receives setValid's change notification; settings is the object that
        // readSettings reads from and storeSettings writes into.
        this.parent = parent;
        this.settings = settings;

        printButton = pButton;
        // The same bundle entry becomes the panel's accessible description in initAccessibility.
        setName(bundle.getString("CTL_Registration_Form_Name"));

        // Initialize UI
        initComponents();

        // Accessibility runs after initComponents because it sets mnemonics and descriptions on
        // labels, fields and check boxes that must already exist.
        initAccessibility();

        // Add items to contactComboBox
        contactComboBox.addItem(bundle.getString("MSG_contact_sun_only"));
        // The first addItem on an empty combo box model selects that item, so after these calls
        // the sun-only entry is selected. updateValidity depends on that, because it calls equals
        // on getSelectedItem(), which would be null on an empty combo. The third entry uses the
        // same key as the updater's CAN_NOT_CONTACT, and readSettings and storeSettings compare
        // against these same bundle strings.
        contactComboBox.addItem(bundle.getString("MSG_contact_all"));
        contactComboBox.addItem(bundle.getString("MSG_contact_none"));

        // Load the privacy statement HTML page
        try {
            // getLocalizedFile resolves a URL for this base name and the html extension that
            // matches the current locale, so each language can ship its own statement page.
            URL url = NbBundle.getLocalizedFile(
                    "com/sun/ffj/modules/registration/resources/" +
                    "PrivacyStatement", "html");
            // If setPage throws IOException, control jumps to the catch, the pane stays without
            // the statement and construction still continues to the listener setup below.
            privacyNoteEditorPane.setPage(url);
        } catch (IOException eIO) {
            NotifyDescriptor.Message msg =
                    new NotifyDescriptor.Message(
                    bundle.getString("MSG_error_finding_html_page"),
                    NotifyDescriptor.ERROR_MESSAGE);
            // The error is reported in a dialog and not rethrown, so a page that cannot be loaded
            // never stops the panel from being built.
            DialogDisplayer.getDefault().notify(msg);
        }

        // Set hyperlink listener
        HyperlinkListener hpl = new HyperlinkListener() {
            // The listener is an anonymous class that keeps no state; it only forwards clicked
            // links.
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only ACTIVATED, a click, opens a link; ENTERED and EXITED hover events are
                // ignored. Link events reach this listener only because initComponents made the
                // pane non-editable.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    // The link opens through the IDE's URL displayer; the privacy page shown in
                    // this pane is left unchanged.
                    HtmlBrowser.URLDisplayer.getDefault().showURL(e.getURL());
                }
            }
        };
        // Registered after the setPage attempt, so it does not depend on the page loading
        // successfully.
        privacyNoteEditorPane.addHyperlinkListener(hpl);

        // Runs last so that its listeners see fully built components and a selected contact entry;
        // its closing updateValidity call sets the initial print button and validity state.
        setupListeners();
    }

    /**
     * Each mnemonic is the first character of its bundle entry, so every CTL_mnemonic_ key must
     * hold at least one character: charAt(0) throws StringIndexOutOfBoundsException on an empty
     * value, and a missing key throws MissingResourceException, both during construction.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_Registration_Form_Name"));
        // The first-name label gets a description while the English first-name field gets an
        // explicit accessible name; other fields rely on the label tied to them with setLabelFor
        // in initComponents.
        firstNameLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "A11_fillInPanel_firstNameLabelA11yDesc"));
        firstEngTextField.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "A11_fillInPanel_firstNameTextFieldA11yName"));
        mayWeContactLabel.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "A11_fillInPanel_mayWeContactLabelA11yDesc"));
        // The instructions label uses the required-field description key. jL_contactMethod shares
        // its key with the contact combo box's tool tip.
        jL_jaEngInstr.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "A11_fillInPanel_jL_reqFieldA11yDesc"));
        jL_contactMethod.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "A11_fillInPanel_contactComboBoxA11yDesc"));

        // A displayed mnemonic on a label moves focus to the component named by its setLabelFor.
        // For each English/ja pair that target is the English field, so these keys never land on
        // the ja field.
        firstNameLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_firstNameLabel").charAt(0));
        lastNameLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_lastNameLabel").charAt(0));
        mayWeContactLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_mayWeContactLabel").charAt(0));
        // Check boxes use setMnemonic, not setDisplayedMnemonic: pressing the key clicks the box,
        // which fires an action event to the validity updater just like a mouse click.
        snailMailCheckBox.setMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_snailMailCheckBox").charAt(0));
        phoneCheckBox.setMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_phoneCheckBox").charAt(0));
        emailCheckBox.setMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_emailCheckBox").charAt(0));
        jobFunctionLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_jobFunctionLabel").charAt(0));
        companyLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_companyLabel").charAt(0));
        // The prefecture label targets the English prefecture field, so this mnemonic focuses that
        // field rather than the ja one below it.
        ja_prefectureLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_ja_prefectureLabel").charAt(0));
        streetAddress1Label.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_streetAddress1Label").charAt(0));
        cityLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_cityLabel").charAt(0));
        zipLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_zipLabel").charAt(0));
        // The country label targets the combo box itself, so its mnemonic focuses the country
        // selection.
        countryLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_countryLabel").charAt(0));
        phoneLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_phoneLabel").charAt(0));
        emailLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
                "com/sun/ffj/modules/registration/Bundle").getString(
                "CTL_mnemonic_emailLabel").charAt(0));
    }

    /**
     * One updater instance serves all listed components, so every change re-evaluates the whole
     * form rather than only the field that changed. It is registered as a document listener on
     * text field documents and as an action listener on both combo boxes and the three check
     * boxes. Job function and company are neither registered nor tested, so they stay optional.
     */
    private void setupListeners() {
        // Update panel validity as the user enters text or changes selections
        PanelValidityUpdater pvu = new PanelValidityUpdater() {

            // Each updateValidity call sets emailReq and phoneReq from the check boxes before its
            // final condition reads them, so the values kept between calls never affect a result.
            private boolean emailReq = false;
            private boolean phoneReq = false;
            // Set in the instance initializer from the same key the constructor used for the third
            // contact entry, so the equals tests below match exactly that entry.
            private final String CAN_NOT_CONTACT;

            {
                CAN_NOT_CONTACT = bundle.getString("MSG_contact_none");
            }

            // Works in three stages whose order matters. First, the no-contact choice clears and
            // disables the method check boxes. Second, the phone and email labels and required
            // flags are taken from the check box states that result. Last, the completeness test
            // sets both the print button and the panel validity. Because the check boxes are
            // handled first, switching to no-contact also drops the phone and email requirements
            // within the same call.
            public void updateValidity() {
                // Ensure required fields are entered
                Document streetDoc = streetAddress1TextField.getDocument();
                // The documents are fetched only for the null and length tests below. getLength()
                // counts characters, so a field that holds only spaces still counts as filled.
                Document streetJaDoc = streetAddress2TextField.getDocument();
                Document cityDoc = cityTextField.getDocument();
                Document cityJaDoc = cityJaTextField.getDocument();
                Document prefectEng = prefectureEngTextField.getDocument();
                Document prefectJa = prefectureJaTextField.getDocument();
                Document zipDoc = zipTextField.getDocument();
                // The cast relies on every country entry being a String, as getCountries returns.
                // After readSettings calls setSelectedIndex(-1) this value is null, which fails
                // the country test.
                String countStr = (String) countryComboBox.getSelectedItem();

                // getSelectedItem() must not be null here; the constructor's addItem calls select
                // an entry before the first run.
                if (contactComboBox.getSelectedItem().equals(CAN_NOT_CONTACT)) {
                    // setSelected fires no action event, so clearing the boxes here does not
                    // re-enter this updater. The ticks are not restored when the user picks a
                    // contact option again; the boxes only become enabled again, still empty.
                    emailCheckBox.setSelected(false);
                    emailCheckBox.setEnabled(false);
                    phoneCheckBox.setSelected(false);
                    phoneCheckBox.setEnabled(false);
                    snailMailCheckBox.setSelected(false);
                    snailMailCheckBox.setEnabled(false);
                } else {
                    // Enabling leaves each box's selection as it was, so ticks the user made
                    // before are kept.
                    emailCheckBox.setEnabled(true);
                    phoneCheckBox.setEnabled(true);
                    snailMailCheckBox.setEnabled(true);
                }

                // A ticked phone box switches the label to the required-field text in black, the
                // same color as the labels of the other required fields.
                if (phoneCheckBox.isSelected()) {
                    phoneLabel.setText(ResourceBundle.getBundle(
                            "com/sun/ffj/modules/registration/Bundle").getString(
                            "LBL_phone_req"));

                    phoneLabel.setForeground(Color.black);
                    phoneReq = true;
                } else {
                    phoneLabel.setText(ResourceBundle.getBundle(
                            "com/sun/ffj/modules/registration/Bundle").getString(
                            "LBL_phone"));
                    // Unticking restores the plain text and the look-and-feel label color, not a
                    // fixed color, so the label matches the other optional labels under any theme.
                    phoneLabel.setForeground(UIManager.getColor("Label.foreground"));
                    phoneReq = false;
                }

                // Same switch for email as for phone above; emailReq then decides whether the
                // email text is required below.
                if (emailCheckBox.isSelected()) {
                    emailLabel.setText(ResourceBundle.getBundle(
                            "com/sun/ffj/modules/registration/Bundle").getString(
                            "LBL_email_req"));

                    emailLabel.setForeground(Color.black);
                    emailReq = true;
                } else {
                    emailLabel.setText(ResourceBundle.getBundle(
                            "com/sun/ffj/modules/registration/Bundle").getString(
                            "LBL_email"));
                    emailLabel.setForeground(UIManager.getColor("Label.foreground"));
                    emailReq = false;
                }


                // Valid only when all of these hold: both English and ja street, city and
                // prefecture fields, the zip, both name pairs and a non-empty country; email and
                // phone text when their boxes are ticked; and either no-contact or at least one
                // ticked method. && binds tighter than ||, so each bracketed pair reads as "not
                // required, or required and non-empty". Example: sun-only, all fields filled and
                // no box ticked fails the last clause; ticking email still fails until the email
                // field has text.
                if (streetDoc != null && streetDoc.getLength() > 0 &&
                        streetJaDoc != null && streetJaDoc.getLength() > 0 &&
                        cityDoc != null && cityDoc.getLength() > 0 &&
                        cityJaDoc != null && cityJaDoc.getLength() > 0 &&
                        prefectEng != null && prefectEng.getLength() > 0 &&
                        prefectJa != null && prefectJa.getLength() > 0 &&
                        zipDoc != null && zipDoc.getLength() > 0 &&
                        countStr != null && countStr.length() > 0 &&
                        firstEngTextField.getDocument().getLength() > 0 &&
                        firstJaTextField.getDocument().getLength() > 0 &&
                        lastEngTextField.getDocument().getLength() > 0 &&
                        lastJaTextField.getDocument().getLength() > 0 &&
                       (emailReq && emailTextField.getDocument().getLength() > 0 ||
                        !emailReq) &&
                        (phoneReq && phoneTextField.getDocument().getLength() > 0 ||
                        !phoneReq) &&
                     (contactComboBox.getSelectedItem().equals(CAN_NOT_CONTACT) ||  
                       phoneCheckBox.isSelected() ||
                       snailMailCheckBox.isSelected() ||
                       emailCheckBox.isSelected())) {

                    // The print button and the wizard validity always change together; setValid
                    // notifies the parent only when the value flips.
                    printButton.setEnabled(true);
                    setValid(true);
                } else {
                    printButton.setEnabled(false);
                    setValid(false);
                }

            }
        };

        // Listeners sit on each field's Document, not on the field, so replacing a field's
        // document with setDocument would leave the updater listening to the old one. setText in
        // readSettings changes these documents too, so those calls also reach the updater.
        firstEngTextField.getDocument().addDocumentListener(pvu);
        firstJaTextField.getDocument().addDocumentListener(pvu);
        lastEngTextField.getDocument().addDocumentListener(pvu);
        lastJaTextField.getDocument().addDocumentListener(pvu);
        emailTextField.getDocument().addDocumentListener(pvu);
        phoneTextField.getDocument().addDocumentListener(pvu);

        // JComboBox fires an action event from setSelectedItem as well as from user choices. Check
        // boxes fire one on clicks and mnemonics but not on setSelected.
        contactComboBox.addActionListener(pvu);
        emailCheckBox.addActionListener(pvu);
        snailMailCheckBox.addActionListener(pvu);
        phoneCheckBox.addActionListener(pvu);

        // The address documents get the same updater, because the completeness test covers every
        // one of them.
        streetAddress1TextField.getDocument().addDocumentListener(pvu);
        streetAddress2TextField.getDocument().addDocumentListener(pvu);
        cityTextField.getDocument().addDocumentListener(pvu);
        cityJaTextField.getDocument().addDocumentListener(pvu);
        prefectureEngTextField.getDocument().addDocumentListener(pvu);
        prefectureJaTextField.getDocument().addDocumentListener(pvu);
        zipTextField.getDocument().addDocumentListener(pvu);
        // Country changes are caught as combo actions, because the country is picked from a list
        // rather than typed.
        countryComboBox.addActionListener(pvu);

        // The initial run sets the button and validity before any input. With the freshly created
        // empty fields the form is incomplete, and since canProceedToNextStep already starts
        // false, setValid sends no notification.
        pvu.updateValidity();

    }

    /**
     * The bundle holds the list as CTL_country_count plus entries CTL_country_0 up to count minus
     * one. For example, a count of 3 reads CTL_country_0, CTL_country_1 and CTL_country_2 in that
     * order, which becomes the combo box order. A count of 0 gives an empty list. Called from
     * initComponents while the country combo box is built.
     */
    public String[] getCountries() {
        try {
            int countryCount = Integer.parseInt(bundle.getString("CTL_country_count"));
            // A negative count makes this allocation throw NegativeArraySizeException, which the
            // catch below does not handle.
            String[] countries = new String[countryCount];

            for (int i = 0; i < countryCount; i++) {
                // A missing numbered entry throws MissingResourceException, which is also not
                // caught here.
                countries[i] = bundle.getString("CTL_country_" + i);
            }

            return countries;
        } catch (NumberFormatException eBadNum) {
            NotifyDescriptor.Message msg =
                    new NotifyDescriptor.Message(
                    bundle.getString("MSG_invalid_country_count"),
                    NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(msg);
            // The single empty string fails the non-empty country test in updateValidity.
            return new String[]{""};
        }
    }

    /** Read the current settings with which this GUI starts */
    public void readSettings(Object wd) {
        // Contact preferences
        snailMailCheckBox.setSelected(settings.getContactByMail());
        // The check boxes are loaded with setSelected, which fires no action event. The contact
        // combo is set afterwards, and its action event reaches the updater, which clears these
        // boxes again if the stored choice is no-contact.
        emailCheckBox.setSelected(settings.getContactByEmail());
        phoneCheckBox.setSelected(settings.getContactByPhone());
        firstEngTextField.setText(settings.getFirstName());
        firstJaTextField.setText(settings.getFirstNameJa());
        lastEngTextField.setText(settings.getLastName());
        lastJaTextField.setText(settings.getLastNameJa());
        // who must not be null, since equals is called on it. "yes-sun" and "yes-all" select the
        // first two entries; any other value selects the no-contact entry. storeSettings writes
        // back "yes-sun", "yes-all" or "no", so a read followed by a store keeps the first two
        // values and turns any other value into "no".
        String who = settings.getWhoCanContact();

        if (who.equals("yes-sun")) { // Only the company can contact you

            contactComboBox.setSelectedItem(
                    bundle.getString("MSG_contact_sun_only"));
        } else if (who.equals("yes-all")) { // Anyone can contact you

            contactComboBox.setSelectedItem(
                    bundle.getString("MSG_contact_all"));
        } else { // No one can

            contactComboBox.setSelectedItem(
                    bundle.getString("MSG_contact_none"));
        }

        // Address information
        jobFunctionTextField.setText(settings.getTitle());
        // The job function field pairs with getTitle here and with setTitle in storeSettings.
        companyTextField.setText(settings.getCompany());
        // Address1 feeds the English street field and Address2 the ja street field; storeSettings
        // uses the same pairing.
        streetAddress1TextField.setText(settings.getAddress1());
        streetAddress2TextField.setText(settings.getAddress2());
        cityTextField.setText(settings.getCity());
        cityJaTextField.setText(settings.getCityJa());
        // The English prefecture field maps to the State value and the ja one to the Prefecture
        // value.
        prefectureEngTextField.setText(settings.getState());
        prefectureJaTextField.setText(settings.getPrefecture());
        zipTextField.setText(settings.getPostalCode());

        // The cast holds because initComponents builds this combo box with a SimpleComboBoxModel;
        // giving it any other model type would make this line throw ClassCastException.
        SimpleComboBoxModel model = (SimpleComboBoxModel) countryComboBox.getModel();
        String country = settings.getCountry();
        // Fallback order: stored country, then the locale string, then an empty entry, then no
        // selection at all. Example: the stored country is not in the list, the stored locale is
        // empty and the default locale's toString() is ja_JP; that string is searched for among
        // the country entries, and if neither it nor an empty entry is present, the selection is
        // cleared.
        if (model.contains(country)) {
            countryComboBox.setSelectedItem(country);
        } else {
            // Try and get localized country from locale
            String locale = settings.getLocale();
            // getLocale() must not return null, since equals is called on it.
            if (locale.equals("")) { // fall back to the default locale if not set
                locale = Locale.getDefault().toString();
            }
            if (model.contains(locale)) {
                countryComboBox.setSelectedItem(locale);
            } else if (model.contains("")) {
                countryComboBox.setSelectedItem("");
            } else {
                // Index -1 clears the selection, so updateValidity reads a null country and treats
                // the form as incomplete until the user picks one.
                countryComboBox.setSelectedIndex(-1);
            }
        }

        // Phone # and email
        phoneTextField.setText(settings.getPhone());
        // Phone and email are loaded last; their document changes reach the updater like those of
        // the other fields.
        emailTextField.setText(settings.getEmail());
    }

    /** Store the user's entries in the settings */
    public void storeSettings(Object wd) {
        // Copies each field back using the same pairings as readSettings. It does not consult
        // canProceedToNextStep, so incomplete entries are stored as they stand, untrimmed and
        // unchecked.
        settings.setFirstName(firstEngTextField.getText());
        settings.setFirstNameJa(firstJaTextField.getText());
        settings.setLastName(lastEngTextField.getText());
        settings.setLastNameJa(lastJaTextField.getText());

        // Store contact preferences
        String selectedContact = (String) contactComboBox.getSelectedItem();
        // selectedContact must not be null; the constructor's addItem calls ensure an entry is
        // selected. The who value and the three contact flags share one try block: if any of these
        // setters throws InvalidContactTypeException, the ones after it are skipped and
        // setDefaultContact is called instead.
        try {
            if (selectedContact.equals(
                    bundle.getString("MSG_contact_sun_only"))) {
                // Only the company can contact you
                settings.setWhoCanContact("yes-sun");
            } else if (selectedContact.equals(
                    bundle.getString("MSG_contact_all"))) {
                // The user may be contacted
                settings.setWhoCanContact("yes-all");
            } else {
                // Any other entry, including the no-contact text, is stored as "no".
                settings.setWhoCanContact("no"); // No one can contact you
            }

            // The flags are stored exactly as shown. When updateValidity last ran with no-contact
            // selected it cleared all three, so in that case all three are stored as false.
            settings.setContactByEmail(emailCheckBox.isSelected());
            settings.setContactByMail(snailMailCheckBox.isSelected());
            settings.setContactByPhone(phoneCheckBox.isSelected());
        } catch (RegistrationSettings.InvalidContactTypeException eBad) {
            settings.setDefaultContact();
        }

        // Job function and company are stored even when empty, because the form never requires
        // them.
        settings.setTitle(jobFunctionTextField.getText());
        settings.setCompany(companyTextField.getText());

        // Store address
        settings.setAddress1(streetAddress1TextField.getText());
        settings.setAddress2(streetAddress2TextField.getText());
        settings.setCity(cityTextField.getText());
        settings.setCityJa(cityJaTextField.getText());
        settings.setState(prefectureEngTextField.getText());
        settings.setPrefecture(prefectureJaTextField.getText());
        settings.setPostalCode(zipTextField.getText());

        // Store locale and country
        // Store locale in case country is not given
        Locale defaultLocale = Locale.getDefault();
        // The default locale is stored on every call and replaces whatever locale readSettings
        // saw. It is taken from the same Locale object that the country fallback below uses.
        settings.setLocale(defaultLocale.toString());

        // Store country if given
        String country = (String) countryComboBox.getSelectedItem();
        // A null selection, left by setSelectedIndex(-1), and the empty entry both take the
        // fallback: getDisplayCountry() returns the default locale's country name in the default
        // locale's language, or an empty string when that locale has no country part.
        if (country != null && !country.equals("")) {
            settings.setCountry(country);
        } else {
            // No country chosen, use the default locale's country
            settings.setCountry(defaultLocale.getDisplayCountry());
        }

        // Phone and email are stored as typed, even when their contact box is unticked.
        settings.setPhone(phoneTextField.getText());
        settings.setEmail(emailTextField.getText());
        settings.setPrefecture(prefectureJaTextField.getText());
    }

    /**
     * Notifies the parent only when the stored flag actually changes, so typing in a form that is
     * already valid sends no further events. Example: starting from false, three keystrokes that
     * complete the form give false, false, true, and only the last calls
     * fireChangeListenerStateChanged; deleting a character then flips the flag to false and
     * notifies once more.
     */
    protected void setValid(boolean isValid) {
        if (canProceedToNextStep != isValid) {
            canProceedToNextStep = isValid;
            parent.fireChangeListenerStateChanged(this);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any is configured or added, so setLabelFor calls can
        // name fields created further down the list. The layout is a six-column GridBagLayout:
        // columns 0 and 3 hold right-aligned labels, columns 1 and 4 the fields, and columns 2 and
        // 5 the English/ja markers. Rows are the privacy pane (0), instructions (1), last/first
        // name pairs (2-3), zip and country (4), prefecture/city pairs (5-6), street pair (7-8),
        // phone and email (9), job and company (10), then the contact section (11-14).
        jL_jaEngInstr = new javax.swing.JLabel();
        lastNameLabel = new javax.swing.JLabel();
        lastEngTextField = new javax.swing.JTextField();
        lastJaTextField = new javax.swing.JTextField();
        privacyNoteEditorPane = new javax.swing.JEditorPane();
        jobFunctionLabel = new javax.swing.JLabel();
        jobFunctionTextField = new javax.swing.JTextField();
        companyLabel = new javax.swing.JLabel();
        companyTextField = new javax.swing.JTextField();
        ja_prefectureLabel = new javax.swing.JLabel();
        prefectureEngTextField = new javax.swing.JTextField();
        prefectureJaTextField = new javax.swing.JTextField();
        streetAddress1Label = new javax.swing.JLabel();
        streetAddress1TextField = new javax.swing.JTextField();
        streetAddress2TextField = new javax.swing.JTextField();
        cityLabel = new javax.swing.JLabel();
        cityTextField = new javax.swing.JTextField();
        zipLabel = new javax.swing.JLabel();
        zipTextField = new javax.swing.JTextField();
        countryLabel = new javax.swing.JLabel();
        // The country list is read from the bundle here, and this SimpleComboBoxModel is the type
        // readSettings casts the model to.
        countryComboBox = new javax.swing.JComboBox<>(new SimpleComboBoxModel(getCountries()));
        phoneLabel = new javax.swing.JLabel();
        phoneTextField = new javax.swing.JTextField();
        emailLabel = new javax.swing.JLabel();
        emailTextField = new javax.swing.JTextField();
        jL_eng1 = new javax.swing.JLabel();
        jL_ja1 = new javax.swing.JLabel();
        jL_eng2 = new javax.swing.JLabel();
        jL_ja2 = new javax.swing.JLabel();
        jL_eng3 = new javax.swing.JLabel();
        jL_ja3 = new javax.swing.JLabel();
        jL_eng4 = new javax.swing.JLabel();
        jL_ja4 = new javax.swing.JLabel();
        jL_eng5 = new javax.swing.JLabel();
        jL_ja5 = new javax.swing.JLabel();
        jL_engja1 = new javax.swing.JLabel();
        jL_engja2 = new javax.swing.JLabel();
        firstNameLabel = new javax.swing.JLabel();
        firstEngTextField = new javax.swing.JTextField();
        firstJaTextField = new javax.swing.JTextField();
        cityJaTextField = new javax.swing.JTextField();
        mayWeContactLabel = new javax.swing.JLabel();
        // Left empty here; the constructor adds the three contact entries after initComponents
        // returns.
        contactComboBox = new javax.swing.JComboBox<>();
        jL_contactMethod = new javax.swing.JLabel();
        checkBoxPanel = new javax.swing.JPanel();
        emailCheckBox = new javax.swing.JCheckBox();
        snailMailCheckBox = new javax.swing.JCheckBox();
        phoneCheckBox = new javax.swing.JCheckBox();

        // Components are added in a different order from their grid rows; only gridx and gridy
        // decide where each one appears.
        setLayout(new java.awt.GridBagLayout());

        // Black is given to the labels of fields that updateValidity always requires, and to the
        // instruction and contact labels. The job, company, phone and email labels keep the
        // look-and-feel color until updateValidity turns phone or email black.
        jL_jaEngInstr.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_jaEngInstructs"));
        jL_jaEngInstr.setForeground(java.awt.Color.black);
        // The instructions are linked to the whole panel rather than to a single field.
        jL_jaEngInstr.setLabelFor(this);
        // A fresh GridBagConstraints is made for every component, so no setting from one cell
        // carries over to the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        add(jL_jaEngInstr, gridBagConstraints);

        lastNameLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_last_name"));
        lastNameLabel.setForeground(java.awt.Color.black);
        // Each pair's label targets the English field of that pair; the ja field below it is
        // linked only to its marker label.
        lastNameLabel.setLabelFor(lastEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(lastNameLabel, gridBagConstraints);

        lastEngTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_lastname_eng"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Extra width goes to each column in proportion to the largest weightx among its
        // single-cell components: 0.2 for column 0, 0.8 for column 1 and 1.0 for column 4, and 0
        // for the rest. With 200 extra pixels that gives 20, 80 and 100. The privacy pane's 0.2
        // spans all six columns and is less than their total, so it adds nothing.
        gridBagConstraints.weightx = 0.8;
        add(lastEngTextField, gridBagConstraints);

        lastJaTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_lastname_ja"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(lastJaTextField, gridBagConstraints);

        privacyNoteEditorPane.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_privacyNoteEditorPane"));
        // The pane is non-editable both to keep the statement read-only and because HTML links
        // raise hyperlink events only in that mode. setRequestFocusEnabled(false) stops mouse
        // clicks from taking focus, and non-opaque lets the panel background show through.
        privacyNoteEditorPane.setEditable(false);
        privacyNoteEditorPane.setRequestFocusEnabled(false);
        // The HTML kit is installed before the constructor calls setPage to load the statement.
        privacyNoteEditorPane.setEditorKit(new javax.swing.text.html.HTMLEditorKit());
        privacyNoteEditorPane.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The privacy pane sits in row 0 across all six columns, above the instructions and every
        // field.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        add(privacyNoteEditorPane, gridBagConstraints);

        jobFunctionLabel.setText(bundle.getString("LBL_job_function"));
        jobFunctionLabel.setLabelFor(jobFunctionTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(jobFunctionLabel, gridBagConstraints);

        jobFunctionTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_jobFunctionTextField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(jobFunctionTextField, gridBagConstraints);

        companyLabel.setText(bundle.getString("LBL_company"));
        companyLabel.setLabelFor(companyTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(companyLabel, gridBagConstraints);

        companyTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_companyTextField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(companyTextField, gridBagConstraints);

        // The prefecture and city rows share rows 5 and 6: prefecture pairs in columns 0-2 and
        // city pairs in columns 3-5.
        ja_prefectureLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_prefecture"));
        ja_prefectureLabel.setForeground(java.awt.Color.black);
        ja_prefectureLabel.setLabelFor(prefectureEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(ja_prefectureLabel, gridBagConstraints);

        prefectureEngTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_prefecture_eng"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(prefectureEngTextField, gridBagConstraints);

        prefectureJaTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_prefecture_ja"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(prefectureJaTextField, gridBagConstraints);

        streetAddress1Label.setText(bundle.getString("LBL_street_address"));
        streetAddress1Label.setForeground(java.awt.Color.black);
        streetAddress1Label.setLabelFor(streetAddress1TextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(streetAddress1Label, gridBagConstraints);

        streetAddress1TextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_streetAddress_eng"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        // The street fields span columns 1-4, so they take the width of both field columns plus
        // the marker and label columns between them; their markers sit in column 5.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(streetAddress1TextField, gridBagConstraints);

        streetAddress2TextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_streetAddress_ja"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(streetAddress2TextField, gridBagConstraints);

        cityLabel.setText(bundle.getString("LBL_city"));
        cityLabel.setForeground(java.awt.Color.black);
        cityLabel.setLabelFor(cityTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(cityLabel, gridBagConstraints);

        cityTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_cityTextField_eng"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(cityTextField, gridBagConstraints);

        zipLabel.setText(bundle.getString("LBL_zip"));
        zipLabel.setForeground(java.awt.Color.black);
        zipLabel.setLabelFor(zipTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(zipLabel, gridBagConstraints);

        zipTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_zipTextField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(zipTextField, gridBagConstraints);

        countryLabel.setText(bundle.getString("LBL_country"));
        countryLabel.setForeground(java.awt.Color.black);
        // The country label targets the combo box itself rather than a text field.
        countryLabel.setLabelFor(countryComboBox);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(countryLabel, gridBagConstraints);

        countryComboBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_countryComboBox"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(countryComboBox, gridBagConstraints);

        phoneLabel.setText(bundle.getString("LBL_phone"));
        phoneLabel.setLabelFor(phoneTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(phoneLabel, gridBagConstraints);

        phoneTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_phoneTextField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(phoneTextField, gridBagConstraints);

        emailLabel.setText(bundle.getString("LBL_email"));
        emailLabel.setLabelFor(emailTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        // The email label and field use NORTH anchors, keeping them top-aligned if row 9 grows
        // taller than either of them.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
        add(emailLabel, gridBagConstraints);

        emailTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_emailTextField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(emailTextField, gridBagConstraints);

        // The marker labels reuse two texts and two tool tips, but each is tied by setLabelFor to
        // its own field, so each marker's accessible relation names just one field.
        jL_eng1.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_english_field"));
        jL_eng1.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_lbl"));
        jL_eng1.setLabelFor(lastEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_eng1, gridBagConstraints);

        jL_ja1.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_ja_field"));
        jL_ja1.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_ja_lbl"));
        jL_ja1.setLabelFor(lastJaTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_ja1, gridBagConstraints);

        jL_eng2.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_english_field"));
        jL_eng2.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_lbl"));
        jL_eng2.setLabelFor(firstEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_eng2, gridBagConstraints);

        jL_ja2.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_ja_field"));
        jL_ja2.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_ja_lbl"));
        jL_ja2.setLabelFor(firstJaTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_ja2, gridBagConstraints);

        jL_eng3.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_english_field"));
        jL_eng3.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_lbl"));
        jL_eng3.setLabelFor(prefectureEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_eng3, gridBagConstraints);

        jL_ja3.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_ja_field"));
        jL_ja3.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_ja_lbl"));
        jL_ja3.setLabelFor(prefectureJaTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_ja3, gridBagConstraints);

        jL_eng4.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_english_field"));
        jL_eng4.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_lbl"));
        jL_eng4.setLabelFor(cityTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_eng4, gridBagConstraints);

        jL_ja4.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_ja_field"));
        jL_ja4.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_ja_lbl"));
        jL_ja4.setLabelFor(cityJaTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_ja4, gridBagConstraints);

        jL_eng5.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_english_field"));
        jL_eng5.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_lbl"));
        jL_eng5.setLabelFor(streetAddress1TextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_eng5, gridBagConstraints);

        jL_ja5.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_ja_field"));
        jL_ja5.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_ja_lbl"));
        jL_ja5.setLabelFor(streetAddress2TextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_ja5, gridBagConstraints);

        // Job function and company are single fields, so they get the English-or-ja marker instead
        // of a pair of English and ja fields.
        jL_engja1.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_eng_or_ja_field"));
        jL_engja1.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_ja_lbl"));
        jL_engja1.setLabelFor(jobFunctionTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_engja1, gridBagConstraints);

        jL_engja2.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_eng_or_ja_field"));
        jL_engja2.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_eng_ja_lbl"));
        jL_engja2.setLabelFor(companyTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jL_engja2, gridBagConstraints);

        firstNameLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_first_name"));
        firstNameLabel.setForeground(java.awt.Color.black);
        firstNameLabel.setLabelFor(firstEngTextField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(firstNameLabel, gridBagConstraints);

        firstEngTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_firstname_eng"));
        // Passing null drops any explicit minimum size, so the UI delegate's computed minimum
        // applies again.
        firstEngTextField.setMinimumSize(null);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(firstEngTextField, gridBagConstraints);

        firstJaTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_firstname_ja"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(firstJaTextField, gridBagConstraints);

        cityJaTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_cityTextField_ja"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(cityJaTextField, gridBagConstraints);

        mayWeContactLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_may_we_contact_you"));
        mayWeContactLabel.setForeground(java.awt.Color.black);
        mayWeContactLabel.setLabelFor(contactComboBox);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 0, 2);
        add(mayWeContactLabel, gridBagConstraints);

        // The combo's tool tip reuses the accessibility description key also given to
        // jL_contactMethod in initAccessibility.
        contactComboBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_contactComboBoxA11yDesc"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 2);
        add(contactComboBox, gridBagConstraints);

        jL_contactMethod.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_which_contact_methods"));
        jL_contactMethod.setForeground(java.awt.Color.black);
        // The contact-method label points at the check box panel as a whole, not at one box.
        jL_contactMethod.setLabelFor(checkBoxPanel);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 2);
        add(jL_contactMethod, gridBagConstraints);

        emailCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_emailCheckBoxA11yDesc"));
        emailCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_email"));
        // checkBoxPanel keeps JPanel's default FlowLayout, so the boxes line up in add order:
        // email, mail, phone.
        checkBoxPanel.add(emailCheckBox);

        snailMailCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_snailMailCheckBoxA11yDesc"));
        snailMailCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_snail_mail"));
        checkBoxPanel.add(snailMailCheckBox);

        phoneCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_phoneCheckBoxA11yDesc"));
        phoneCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_phone"));
        checkBoxPanel.add(phoneCheckBox);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        // The check box panel fills a single cell spanning columns 0-1 of row 14, below the
        // contact label.
        add(checkBoxPanel, gridBagConstraints);

    }

    /**
     * This method gets called when the panel is displayed.
     *
     */
    public void addNotify() {
        // super.addNotify must come first so the panel becomes displayable before focus is
        // requested for the English first-name field. addNotify runs again each time the panel is
        // added to a displayable parent, so the focus request repeats on every re-display.
        super.addNotify();

        // Put focus on the first field

        RegistrationUtilities.requestFocusByInvokingLater(this.firstEngTextField);
    }
}
