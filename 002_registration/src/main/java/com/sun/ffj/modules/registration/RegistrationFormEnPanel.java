/*
 * Builds and runs one page of a registration wizard: a Swing form for name, postal address, phone,
 * email and contact consent, topped by a localized HTML privacy statement whose links open in the
 * platform's URL displayer. The constructor lays out the widgets and fills the consent combo box.
 * It then attaches one shared validity listener to every input the check reads. That listener
 * toggles the contact checkboxes, marks phone and email as required when their boxes are ticked,
 * enables the print button and reports validity to the owning wizard panel through setValid.
 * readSettings copies a RegistrationSettings object into the widgets and storeSettings copies them
 * back, translating between the combo box's localized labels and the stored codes "yes-sun",
 * "yes-all" and "no".
 */
package com.sun.ffj.modules.registration;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.util.NbBundle;

/**
 * Keeps every widget in a field so the constructor, the validity listener and the read and store
 * methods all work on the same instances; the print button and the settings object come from the
 * caller and are shared with it.
 */
public class RegistrationFormEnPanel extends JPanel {    
    /**
     * Loaded once for the class; the inline ResourceBundle.getBundle calls elsewhere name the same
     * base, so both resolve keys from the same bundle. getCountries runs inside initComponents and
     * relies on this field, which is safe to read there because static fields are initialized
     * before any constructor runs.
     */
    private static final ResourceBundle bundle = 
	ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle");


    protected EventListenerList listenerList = new EventListenerList();    
    /**
     * Supplied by the caller; this panel only toggles its enabled state, keeping it in step with
     * the outcome of the validity check.
     */
    JButton printButton = null;    
    /**
     * Last validity reported to the parent; it starts false, and setValid compares against it so
     * the parent hears only real changes.
     */
    protected boolean canProceedToNextStep = false;    
    /**
     * Read by readSettings and written by storeSettings; the panel writes into this object
     * directly rather than into a copy of its own.
     */
    protected RegistrationSettings settings;    
    /**
     * Receives fireChangeListenerStateChanged(this) from setValid whenever validity flips.
     */
    private RegistrationFormEnWizardPanel parent;

    private JPanel checkBoxPanel;
    private JLabel cityLabel;
    private JTextField cityTextField;
    private JLabel companyLabel;
    private JTextField companyTextField;
    private JComboBox contactComboBox;
    private JComboBox countryComboBox;
    private JLabel countryLabel;
    private JCheckBox emailCheckBox;
    private JLabel emailLabel;
    private JTextField emailTextField;
    private JLabel firstNameLabel;
    private JTextField firstNameTextField;
    private JLabel jL_contactMethod;
    private JLabel jL_reqField;
    private JPanel jPanel4;
    private JLabel jobFunctionLabel;
    private JTextField jobFunctionTextField;
    private JLabel lastNameLabel;
    private JTextField lastNameTextField;
    private JLabel mayWeContactLabel;
    private JCheckBox phoneCheckBox;
    private JLabel phoneLabel;
    private JTextField phoneTextField;

    /**
     * Shows the HTML privacy statement through a per-instance HTMLEditorKit set up in
     * initComponents, so the constructor's style rules stay local to this pane.
     */
    private JEditorPane privacyNoteEditorPane;

    private JCheckBox snailMailCheckBox;
    private JLabel stateLabel;
    private JTextField stateTextField;
    private JLabel streetAddress1Label;
    private JTextField streetAddress1TextField;
    private JLabel streetAddress2Label;
    private JTextField streetAddress2TextField;
    private JLabel zipLabel;
    private JTextField zipTextField;
    
    /** Creates a new RegistrationFormEnPanel */
    public RegistrationFormEnPanel(RegistrationFormEnWizardPanel parent, 
				   RegistrationSettings settings,
				   JButton pButton) {	
	this.parent = parent;
        this.settings = settings;
	printButton = pButton;
	
	setName(bundle.getString("CTL_Registration_Form_Name"));

	// Must run first: initAccessibility, the combo box filling and the listener setup below all
	// dereference widgets that initComponents creates.
	initComponents();	
	initAccessibility();
	
	// Adding to the empty default model selects the first item added, so "sun only" is the initial
	// choice. These items must exist before setupListeners, because its final updateValidity call
	// invokes equals on contactComboBox.getSelectedItem(), which would be null on an empty box.
	contactComboBox.addItem(bundle.getString("MSG_contact_sun_only"));
	contactComboBox.addItem(bundle.getString("MSG_contact_all"));
	contactComboBox.addItem(bundle.getString("MSG_contact_none"));
	
	// load the notice text
        try {
            // NbBundle's localized lookup picks the variant of PrivacyStatement.html for the
            // current locale. A failed load shows an error dialog and construction carries on with
            // the pane left empty.
            URL url = NbBundle.getLocalizedFile("com/sun/ffj/modules/registration/resources/PrivacyStatement", "html");
            privacyNoteEditorPane.setPage(url);
        } catch (IOException eIO) {
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
									bundle.getString("MSG_error_finding_html_page"), 
									NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(msg);
        }

	// setup information about the user's font to make it look a little
	// better
	Font font = getFont();
	// Taken from this panel's own font so the statement matches the surrounding Swing text; a
	// 12-point font, for example, produces the rule "body {font-size : 12pt; }". The face name is
	// the one for the default locale.
	Integer size = new Integer(font.getSize());
	String name = font.getFontName(Locale.getDefault());
	// The pane's kit has its own style sheet, linked to the one that every HTMLEditorKit shares,
	// so these rules reach this pane alone. They are added after setPage, and the text is styled
	// again once they apply.
	HTMLEditorKit kit = (HTMLEditorKit)privacyNoteEditorPane.getEditorKit();
	StyleSheet css = kit.getStyleSheet();
	css.addRule("body {font-size : " + size.toString() + "pt; }");
	css.addRule("body {font-family : " + name + "; }");
	// Body text gets a fixed color, independent of the look and feel.
	css.addRule("body {color : #666699; }");
	
	// Only ACTIVATED (click) events open the URL; ENTERED and EXITED hover events are ignored. The
	// pane delivers hyperlink events at all only because initComponents made it non-editable.
	HyperlinkListener hpl = new HyperlinkListener()
	    {
		public void hyperlinkUpdate(HyperlinkEvent e) {
		    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			HtmlBrowser.URLDisplayer.getDefault().showURL(e.getURL());
		    }
		}
	    };
	privacyNoteEditorPane.addHyperlinkListener(hpl);

	// Runs last, so the contact combo box already has a selection and printButton is set when the
	// first validity check executes.
	setupListeners();
    }

    /**
     * Each mnemonic is the first character of its bundle string, so every CTL_mnemonic_* key must
     * map to a non-empty value, or charAt(0) throws StringIndexOutOfBoundsException during
     * construction. Labels given a displayed mnemonic have setLabelFor set in initComponents,
     * which lets the mnemonic move focus to the paired field; the three checkboxes take their
     * mnemonic directly.
     */
    private void initAccessibility() {
	// The panel's accessible description reuses the same bundle key that the constructor passes to
	// setName.
	this.getAccessibleContext().setAccessibleDescription(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_Registration_Form_Name"));
	privacyNoteEditorPane.getAccessibleContext().setAccessibleName(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11Y_Name_privacyNoteEditorPane"));
	mayWeContactLabel.getAccessibleContext().setAccessibleDescription(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_mayWeContactLabelA11yDesc"));
	jL_contactMethod.getAccessibleContext().setAccessibleDescription(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_contactComboBoxA11yDesc"));
	jL_reqField.getAccessibleContext().setAccessibleDescription(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_jL_reqFieldA11yDesc"));
	firstNameLabel.getAccessibleContext().setAccessibleDescription(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_firstNameLabelA11yDesc"));
	firstNameTextField.getAccessibleContext().setAccessibleName(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_firstNameTextFieldA11yName"));

	firstNameLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_firstNameLabel").charAt(0));
	lastNameLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_lastNameLabel").charAt(0));
	mayWeContactLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_mayWeContactLabel").charAt(0));
	snailMailCheckBox.setMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_snailMailCheckBox").charAt(0));
	phoneCheckBox.setMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_phoneCheckBox").charAt(0));
	emailCheckBox.setMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_emailCheckBox").charAt(0));
	jobFunctionLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_jobFunctionLabel").charAt(0));
	companyLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_companyLabel").charAt(0));
	stateLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_stateLabel").charAt(0));
	streetAddress1Label.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_streetAddress1Label").charAt(0));
	streetAddress2Label.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_streetAddress2Label").charAt(0));
	cityLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_cityLabel").charAt(0));
	zipLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_zipLabel").charAt(0));
	countryLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_countryLabel").charAt(0));
	phoneLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_phoneLabel").charAt(0));
	emailLabel.setDisplayedMnemonic(
		ResourceBundle.getBundle(
		"com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_emailLabel").charAt(0));
    }

    /**
     * Builds one PanelValidityUpdater and registers it as a document listener on the text fields
     * and as an action listener on the combo boxes and checkboxes it inspects, then runs the check
     * once. Street address 2, job function and company take no part in the check and get no
     * listener.
     */
    private void setupListeners() {
	PanelValidityUpdater pvu = 
	    new PanelValidityUpdater() {
		    // Compared by equals against the selected label; it is the same bundle string the
		    // constructor added, so the match is by text.
		    private final String CAN_NOT_CONTACT = 
                        bundle.getString("MSG_contact_none");
		    
		    // Recomputed on every call before they are read, so their values never carry over from
		    // one call to the next.
		    private boolean emailReq = false;
		    private boolean phoneReq = false;
		    
		    // Works in three stages: adjust the contact checkboxes, restyle the phone and email
		    // labels, then decide validity. The order matters, because clearing the boxes first
		    // when contact is refused makes phoneReq and emailReq false in the same pass.
		    public void updateValidity() {
			Document streetDoc = 
			    streetAddress1TextField.getDocument();
			Document cityDoc = 
			    cityTextField.getDocument();
			Document stateDoc = 
			    stateTextField.getDocument();
			Document zipDoc = 
			    zipTextField.getDocument();
			// Can be null after readSettings clears the country selection; the final test treats
			// null like an empty country.
			String countStr = 
			    (String) countryComboBox.getSelectedItem();
			
			// if the user has selected that we can't contact 
			// them then disable these options
			if (contactComboBox.getSelectedItem().equals(CAN_NOT_CONTACT)) {
			    emailCheckBox.setSelected(false);
			    emailCheckBox.setEnabled(false);
			    phoneCheckBox.setSelected(false);
			    phoneCheckBox.setEnabled(false);
			    snailMailCheckBox.setSelected(false);
			    snailMailCheckBox.setEnabled(false);
			}
			else {
			    // enable the checkboxes
			    emailCheckBox.setEnabled(true);
			    phoneCheckBox.setEnabled(true);
			    snailMailCheckBox.setEnabled(true);
			}
			
			// if the phone or email checkboxes are selected then
			// make the associated text fields mandatory
			if (phoneCheckBox.isSelected()) {
			    phoneLabel.setText(
					       ResourceBundle.getBundle(
									"com/sun/ffj/modules/registration/Bundle").getString("LBL_phone_req")
					       );
			    phoneLabel.setForeground(Color.black);
			    phoneReq = true;
			}
			else {
			    phoneLabel.setText(
					       ResourceBundle.getBundle(
									"com/sun/ffj/modules/registration/Bundle").getString("LBL_phone")
					       );
			    phoneLabel.setForeground(UIManager.getColor("Label.foreground"));
			    phoneReq = false;
			}
			
			if (emailCheckBox.isSelected()) {
			    emailLabel.setText(
					       ResourceBundle.getBundle(
									"com/sun/ffj/modules/registration/Bundle").getString("LBL_email_req")
					       );
			    emailLabel.setForeground(Color.black);
			    emailReq = true;
			}
			else {
			    emailLabel.setText(
					       ResourceBundle.getBundle(
									"com/sun/ffj/modules/registration/Bundle").getString("LBL_email")
					       );
			    emailLabel.setForeground(UIManager.getColor("Label.foreground"));
			    emailReq = false;
			}
			
			
			// Valid needs all of these: street address 1, city, state, zip and a non-empty
			// country; first and last name; email text if email is ticked; phone text if phone is
			// ticked; and either the no-contact choice or at least one ticked method. Example:
			// with all address and name fields filled, "sun only" chosen and no box ticked, the
			// form is invalid. Ticking email with the email field empty is still invalid, and
			// typing one character into it makes the form valid.
			if (streetDoc != null && streetDoc.getLength() > 0 &&
			    cityDoc != null && cityDoc.getLength() > 0 &&
			    stateDoc != null && stateDoc.getLength() > 0 &&
			    zipDoc != null && zipDoc.getLength() > 0 &&
			    countStr != null && countStr.length() > 0 &&
			    
			    firstNameTextField.getDocument().getLength() > 0 &&
			    lastNameTextField.getDocument().getLength() > 0 &&
			    
			    ((emailReq && 
			      emailTextField.getDocument().getLength() > 0) ||
			     !emailReq) &&
			    
			    ((phoneReq && 
			      phoneTextField.getDocument().getLength() > 0) ||
			     !phoneReq) &&
                            
			    (contactComboBox.getSelectedItem().equals(CAN_NOT_CONTACT) ||
			     (phoneCheckBox.isSelected() || 
			      snailMailCheckBox.isSelected() ||
			      emailCheckBox.isSelected()))) 
			    {
				// In both branches the print button's enabled state and setValid receive the same
				// value.
				printButton.setEnabled(true);
				setValid(true);
			    } 
			else {
			    printButton.setEnabled(false);
			    setValid(false);
			}
		    
		    }
		};	

	// add listeners to the fields so that the Panel can update it's isValid
	// status
	firstNameTextField.getDocument().addDocumentListener(pvu);
	lastNameTextField.getDocument().addDocumentListener(pvu);
	emailTextField.getDocument().addDocumentListener(pvu);
	phoneTextField.getDocument().addDocumentListener(pvu);
	// Action listeners catch selections in the two combo boxes and clicks on the checkboxes.
	contactComboBox.addActionListener(pvu);
	emailCheckBox.addActionListener(pvu);
	snailMailCheckBox.addActionListener(pvu);
	phoneCheckBox.addActionListener(pvu);
	
	// Listeners hang on each Document rather than on the field, so they receive events from
	// programmatic setText calls, such as those in readSettings, as well as from typing.
	streetAddress1TextField.getDocument().addDocumentListener(pvu);
	cityTextField.getDocument().addDocumentListener(pvu);
	stateTextField.getDocument().addDocumentListener(pvu);
	zipTextField.getDocument().addDocumentListener(pvu);
	countryComboBox.addActionListener(pvu);

	// update the validity check now to force the print button to
	// be disabled at first
	pvu.updateValidity();
    }
    
    /**
     * Reads a count from CTL_country_count, then the keys CTL_country_0 up to count minus one; a
     * count of "3" yields the entries under CTL_country_0, _1 and _2, and "0" yields an empty
     * list. A count that is not an integer shows an error dialog and falls through to a
     * one-element array holding an empty string, which readSettings can then select as the blank
     * country. A missing CTL_country_ key is not caught here.
     */
    public String[] getCountries() {
	try {
	    int countryCount =
		Integer.parseInt(bundle.getString("CTL_country_count"));
	    
	    String[] countries = new String[countryCount];
	    
	    for (int i = 0; i < countryCount; i++) {
		countries[i] = bundle.getString("CTL_country_" + i);
	    }
	    
	    return countries;
	} catch (NumberFormatException eBadNum) {
	    NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
                bundle.getString("MSG_invalid_country_count"), 
                NotifyDescriptor.ERROR_MESSAGE);
	    DialogDisplayer.getDefault().notify(msg);
	}

	return new String[] {""};
    }
    
    
    /**
     * Checkboxes are set before the text fields, so the document events fired by the later setText
     * calls reach the listener after the stored contact methods are already in place.
     */
    public void readSettings(Object wd) {
        snailMailCheckBox.setSelected(settings.getContactByMail());
	emailCheckBox.setSelected(settings.getContactByEmail());
	phoneCheckBox.setSelected(settings.getContactByPhone());
	
	firstNameTextField.setText(settings.getFirstName());
	lastNameTextField.setText(settings.getLastName());

	String who = settings.getWhoCanContact();
	// Maps stored codes to labels: "yes-sun" and "yes-all" select their own labels, and any other
	// value, including "no", selects the no-contact label. getWhoCanContact must not return null,
	// since equals is called on its result.
	if (who.equals("yes-sun")) {
	  contactComboBox.setSelectedItem(bundle.getString("MSG_contact_sun_only"));
	}
	else if (who.equals("yes-all")) {
	    contactComboBox.setSelectedItem(bundle.getString("MSG_contact_all"));
	}
	else {
	    contactComboBox.setSelectedItem(bundle.getString("MSG_contact_none"));
	}
	
	jobFunctionTextField.setText(settings.getTitle());
	companyTextField.setText(settings.getCompany());
	streetAddress1TextField.setText(settings.getAddress1());
	streetAddress2TextField.setText(settings.getAddress2());

	cityTextField.setText(settings.getCity());
	stateTextField.setText(settings.getState());
	zipTextField.setText(settings.getPostalCode());
	
	// get the country from the settings.  If that's not known then use 
	// the locale 
	SimpleComboBoxModel model = (SimpleComboBoxModel) countryComboBox.getModel();
	// Country fallback chain: the stored country if the model lists it; otherwise the locale
	// string; otherwise an empty entry if the list has one; otherwise no selection at all.
	String country = settings.getCountry();
	if (model.contains(country)) {
	    countryComboBox.setSelectedItem(country);
	}
	else {
	    String locale = settings.getLocale();
	    // An empty stored locale is replaced by the JVM default's toString(), such as "en_US",
	    // before the lookup; getLocale must not return null, since equals is called on it.
	    if (locale.equals(""))
		locale = Locale.getDefault().toString();
	    
	    if (model.contains(locale)) {
		countryComboBox.setSelectedItem(locale);
	    } else if (model.contains("")) {
		countryComboBox.setSelectedItem("");
	    } else {
		// Index -1 clears the selection, so getSelectedItem() returns null and the validity check
		// treats the country as missing.
		countryComboBox.setSelectedIndex(-1);
	    }
	}

	phoneTextField.setText(settings.getPhone());
	emailTextField.setText(settings.getEmail());
    }
    
    /**
     * Labels are mapped back to codes by comparing them with the same bundle strings the
     * constructor added. selectedContact is dereferenced, so the contact combo box must hold a
     * selection when this runs.
     */
    public void storeSettings(Object wd) {
        settings.setFirstName(firstNameTextField.getText());
        settings.setLastName(lastNameTextField.getText());


	String selectedContact = (String)contactComboBox.getSelectedItem();

	// If setWhoCanContact throws InvalidContactTypeException, setDefaultContact replaces the
	// contact choice, and the three setContactBy calls later in this block are skipped, so the
	// checkbox states are not stored in that case.
	try {
	    if (selectedContact.equals(bundle.getString("MSG_contact_sun_only"))) {
		settings.setWhoCanContact("yes-sun");
	    }
	    else if (selectedContact.equals(bundle.getString("MSG_contact_all"))) {
		settings.setWhoCanContact("yes-all");
	    }
	    else {
		settings.setWhoCanContact("no");
	    }
	    settings.setContactByEmail(emailCheckBox.isSelected());
	    settings.setContactByMail(snailMailCheckBox.isSelected());
	    settings.setContactByPhone(phoneCheckBox.isSelected());
	}
	catch (RegistrationSettings.InvalidContactTypeException eBad) {
	    // if the selected contact type is bad, fall back to the default
	    // contact settings
	    settings.setDefaultContact();
	}
        // Text is stored exactly as typed, including the optional street address 2, job title and
        // company.
        settings.setTitle(jobFunctionTextField.getText());
	settings.setCompany(companyTextField.getText());
	settings.setAddress1(streetAddress1TextField.getText());
	settings.setAddress2(streetAddress2TextField.getText());	
	settings.setCity(cityTextField.getText());
	settings.setState(stateTextField.getText());	
	settings.setPostalCode(zipTextField.getText());
	
        Locale defaultLocale = Locale.getDefault();
        // The locale is overwritten with the JVM default on every store, whatever value
        // readSettings found.
        settings.setLocale(defaultLocale.toString());
	
	// if the user has changed the combobox setting then use that,
	// otherwise use the current locale
	String country = (String) countryComboBox.getSelectedItem();
	// An empty or missing country falls back to the default locale's display country, for example
	// "United States" for en_US in an English locale. This is a display name, not the locale code
	// that readSettings tries as its second choice.
	if (country != null && !country.equals("")) {
	    settings.setCountry(country);
	}
	else {
	    settings.setCountry(defaultLocale.getDisplayCountry());
	}

        settings.setPhone(phoneTextField.getText());
        settings.setEmail(emailTextField.getText());
    }
    
    /**
     * Notifies the parent only on a real change, so repeated valid or repeated invalid results
     * send nothing. At construction the first check is invalid and the field already starts false,
     * so no notification goes out then.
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
        privacyNoteEditorPane = new JEditorPane();
        jPanel4 = new JPanel();
        firstNameLabel = new JLabel();
        firstNameTextField = new JTextField();
        lastNameLabel = new JLabel();
        lastNameTextField = new JTextField();
        jobFunctionLabel = new JLabel();
        jobFunctionTextField = new JTextField();
        stateLabel = new JLabel();
        stateTextField = new JTextField();
        streetAddress1Label = new JLabel();
        streetAddress1TextField = new JTextField();
        streetAddress2TextField = new JTextField();
        cityLabel = new JLabel();
        cityTextField = new JTextField();
        zipLabel = new JLabel();
        zipTextField = new JTextField();
        countryLabel = new JLabel();
        // getCountries runs here, so a bad country count shows its error dialog while the panel is
        // still being built; readSettings casts this model back to SimpleComboBoxModel.
        countryComboBox = new JComboBox<>(new SimpleComboBoxModel(getCountries()));
        phoneLabel = new JLabel();
        phoneTextField = new JTextField();
        emailLabel = new JLabel();
        emailTextField = new JTextField();
        streetAddress2Label = new JLabel();
        companyLabel = new JLabel();
        companyTextField = new JTextField();
        mayWeContactLabel = new JLabel();
        contactComboBox = new JComboBox<>();
        jL_contactMethod = new JLabel();
        checkBoxPanel = new JPanel();
        emailCheckBox = new JCheckBox();
        snailMailCheckBox = new JCheckBox();
        phoneCheckBox = new JCheckBox();
        jL_reqField = new JLabel();
        
        setLayout(new GridBagLayout());
        
        // Matches the panel background and is non-opaque so the statement reads as part of the
        // form; non-editable so that links fire hyperlink events; setRequestFocusEnabled(false)
        // keeps mouse clicks from requesting focus.
        privacyNoteEditorPane.setBackground(this.getBackground());
        privacyNoteEditorPane.setEditable(false);
        privacyNoteEditorPane.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_privacyNoteEditorPane"));
        privacyNoteEditorPane.setAlignmentX(0.0F);
        privacyNoteEditorPane.setRequestFocusEnabled(false);
        privacyNoteEditorPane.setEditorKit(new HTMLEditorKit() {
            // The instance initializer runs after ownStyles is assigned, and links the style sheet
            // from super.getStyleSheet(), which all HTMLEditorKit instances share, in as a
            // fallback for rules that ownStyles does not set itself.
            private final StyleSheet ownStyles = new StyleSheet();
            { ownStyles.addStyleSheet(super.getStyleSheet()); }
            public StyleSheet getStyleSheet() { return ownStyles; }
        });
        privacyNoteEditorPane.setOpaque(false);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // REMAINDER makes the statement span the full width of row 0.
        add(privacyNoteEditorPane, gridBagConstraints1);
        
        jPanel4.setLayout(new GridBagLayout());
        jPanel4.setAlignmentY(0.0F);
        // Black is given to the labels of exactly the fields the validity check requires (names,
        // street address 1, city, state, zip, country); the optional fields' labels keep the look
        // and feel's color.
        firstNameLabel.setForeground(Color.black);
        firstNameLabel.setLabelFor(firstNameTextField);
        firstNameLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_first_name"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(firstNameLabel, gridBagConstraints1);
        
        firstNameTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_firstname"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(firstNameTextField, gridBagConstraints1);
        
        lastNameLabel.setForeground(Color.black);
        lastNameLabel.setLabelFor(lastNameTextField);
        lastNameLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_last_name"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(lastNameLabel, gridBagConstraints1);
        
        lastNameTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_lastname"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // This is the only component in jPanel4 with a weightx, so column 4 absorbs any extra
        // width.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(lastNameTextField, gridBagConstraints1);
        
        jobFunctionLabel.setLabelFor(jobFunctionTextField);
        jobFunctionLabel.setText(bundle.getString("LBL_job_function"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(jobFunctionLabel, gridBagConstraints1);
        
        jobFunctionTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_jobFunctionTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(jobFunctionTextField, gridBagConstraints1);
        
        stateLabel.setForeground(Color.black);
        stateLabel.setLabelFor(stateTextField);
        stateLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_state"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(stateLabel, gridBagConstraints1);
        
        stateTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_stateTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(stateTextField, gridBagConstraints1);
        
        streetAddress1Label.setForeground(Color.black);
        streetAddress1Label.setLabelFor(streetAddress1TextField);
        streetAddress1Label.setText(bundle.getString("LBL_street_address1"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(streetAddress1Label, gridBagConstraints1);
        
        streetAddress1TextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_streetAddress1TextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        // gridwidth 4 spans columns 1 through 4, the full width to the right of the labels.
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(streetAddress1TextField, gridBagConstraints1);
        
        streetAddress2TextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_streetAddress2TextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(streetAddress2TextField, gridBagConstraints1);
        
        cityLabel.setForeground(Color.black);
        cityLabel.setLabelFor(cityTextField);
        cityLabel.setText(bundle.getString("LBL_city"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(cityLabel, gridBagConstraints1);
        
        cityTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_cityTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(cityTextField, gridBagConstraints1);
        
        zipLabel.setForeground(Color.black);
        zipLabel.setLabelFor(zipTextField);
        zipLabel.setText(bundle.getString("LBL_zip"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(zipLabel, gridBagConstraints1);
        
        zipTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_zipTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(zipTextField, gridBagConstraints1);
        
        countryLabel.setForeground(Color.black);
        countryLabel.setLabelFor(countryComboBox);
        countryLabel.setText(bundle.getString("LBL_country"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(countryLabel, gridBagConstraints1);
        
        countryComboBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_countryComboBox"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(countryComboBox, gridBagConstraints1);
        
        // No fixed color is set here: updateValidity sets the text and color of the phone and
        // email labels each time it runs, starting with its call at the end of setupListeners.
        phoneLabel.setLabelFor(phoneTextField);
        phoneLabel.setText(bundle.getString("LBL_phone"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(phoneLabel, gridBagConstraints1);
        
        phoneTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_phoneTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(phoneTextField, gridBagConstraints1);
        
        emailLabel.setLabelFor(emailTextField);
        emailLabel.setText(bundle.getString("LBL_email"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(emailLabel, gridBagConstraints1);
        
        emailTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_emailTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(emailTextField, gridBagConstraints1);
        
        streetAddress2Label.setLabelFor(streetAddress2TextField);
        streetAddress2Label.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_street_address2"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(streetAddress2Label, gridBagConstraints1);
        
        companyLabel.setLabelFor(companyTextField);
        companyLabel.setText(bundle.getString("LBL_company"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(companyLabel, gridBagConstraints1);
        
        companyTextField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_companyTextField"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        jPanel4.add(companyTextField, gridBagConstraints1);
        
        mayWeContactLabel.setForeground(Color.black);
        mayWeContactLabel.setHorizontalAlignment(SwingConstants.LEFT);
        mayWeContactLabel.setLabelFor(contactComboBox);
        mayWeContactLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_may_we_contact_you"));
        mayWeContactLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 12;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
        // Row 12 lies below every other row of jPanel4, so this label closes the inner grid and
        // sits just above the contact combo box in the outer layout; its 12-pixel top inset
        // separates it from the address rows.
        jPanel4.add(mayWeContactLabel, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // jPanel4 takes outer row 1 with weightx 1.0 and horizontal fill, so the address grid
        // stretches with the panel.
        add(jPanel4, gridBagConstraints1);
        
        contactComboBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_contactComboBoxA11yDesc"));
        contactComboBox.setAlignmentX(0.0F);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 10;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Outer rows 10 to 13 follow jPanel4 in this order: contact combo box, methods label,
        // checkbox row, required-field note.
        add(contactComboBox, gridBagConstraints1);
        
        jL_contactMethod.setForeground(Color.black);
        jL_contactMethod.setHorizontalAlignment(SwingConstants.LEFT);
        jL_contactMethod.setLabelFor(checkBoxPanel);
        jL_contactMethod.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_which_contact_methods"));
        jL_contactMethod.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 11;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jL_contactMethod, gridBagConstraints1);
        
        // FlowLayout.LEFT lines the three checkboxes up from the left edge of their row.
        checkBoxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        checkBoxPanel.setAlignmentX(0.0F);
        checkBoxPanel.setAlignmentY(0.0F);
        emailCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_emailCheckBoxA11yDesc"));
        emailCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_email"));
        checkBoxPanel.add(emailCheckBox);
        
        snailMailCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_snailMailCheckBoxA11yDesc"));
        snailMailCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_snail_mail"));
        checkBoxPanel.add(snailMailCheckBox);
        
        phoneCheckBox.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_phone"));
        phoneCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_phoneCheckBoxA11yDesc"));
        checkBoxPanel.add(phoneCheckBox);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 12;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(checkBoxPanel, gridBagConstraints1);
        
        jL_reqField.setForeground(Color.black);
        jL_reqField.setHorizontalAlignment(SwingConstants.LEFT);
        jL_reqField.setLabelFor(this);
        jL_reqField.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_required_field"));
        jL_reqField.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_fillInPanel_jL_reqFieldA11yDesc"));
        jL_reqField.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 13;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jL_reqField, gridBagConstraints1);
        
    }
    
    /**
     * Called when the panel joins a displayable hierarchy; super.addNotify runs first so the panel
     * is displayable before focus for the first-name field is requested through
     * RegistrationUtilities.requestFocusByInvokingLater.
     */
    public void addNotify() {
        super.addNotify();
        RegistrationUtilities.requestFocusByInvokingLater(firstNameTextField);
    }
    
}
