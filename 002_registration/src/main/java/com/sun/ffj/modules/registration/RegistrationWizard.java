package com.sun.ffj.modules.registration;

import java.awt.Dialog;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.awt.StatusDisplayer;

/**
 * This is the wizard for registration.
 *
 */
public class RegistrationWizard implements WizardDescriptor.Iterator,
	ChangeListener {

	/**
	 * Registration constants.
	 */
	protected final int NO_REGISTRATION = 0;
	protected final int WEBBASED_REG = 1;
	protected final int NONWEBBASED_REG_ENG = 2;
	protected final int NONWEBBASED_REG_JA = 3;

     /**
      * Print and close are single shared instances: the form panels get printButton, and run()
      * compares the dialog's value against these same objects.
      */
     protected JButton printButton =
            new JButton(bundle.getString("CTL_print_button"));
     protected JButton closeButton =
            new JButton(bundle.getString("CTL_close_button"));
     protected JButton cancelButton =
            new JButton(bundle.getString("CTL_cancel_button"));

     /**
      * The index in the registration pathway to launch for Non-web based
      * registration. This is set depending on the locale, which is checked
      * in the constructor: If the locale is set to Japanese, this is
      * NONWEBBASED_REG_JA and the form part2 panel is launched from the
      * registration WhenChoice panel, otherwise it's set to
      * NONWEBBASED_REG_ENG and the English form panel
      * is launched.
      */
     protected int nonWebBased_reg = NONWEBBASED_REG_ENG;

     private Dialog wizardDialog;

     RegistrationSettings settings = RegistrationSettings.getShared();

     /**
      * Define all registration wizard panels for all registration pathways.
      */
     protected URLWizardPanel urlPanel =
	     new URLWizardPanel(settings);
     protected RegistrationFormPart2WizardPanel jaFormPanel =
             new RegistrationFormPart2WizardPanel(settings, printButton);
     protected RegistrationFormEnWizardPanel enFormPanel =
	     new RegistrationFormEnWizardPanel(settings, printButton);
     /**
      * The panel fields must stay declared above the panels array; instance initializers run in
      * textual order, so moving one below would put null into the array.
      */
     protected RegistrationWhenChoiceWizardPanel regWhenChoicePanel =
	     new RegistrationWhenChoiceWizardPanel(settings);

     protected EventListenerList listenerList =
						new EventListenerList();

     /**
      * Define the four registration pathways:
      *
      * 0 = no registration:	WhenChoice panel
      * 1 = web based registration: 	WhenChoice + URL panel
      * 2 = non-web based registration (English): WhenChoice + English form panel
      * 3 = non-web based registration (Japanese): WhenChoice + form part 2 panel
      *
      */
	protected WizardDescriptor.Panel[][] panels = {
	{regWhenChoicePanel, null, null},
	{regWhenChoicePanel, urlPanel, null},
	{regWhenChoicePanel, enFormPanel, null},
	{regWhenChoicePanel, jaFormPanel, null}
	};

     /**
      * Position within the current pathway: 0 is the WhenChoice panel, 1 the second panel. No
      * pathway has more than two panels.
      */
     protected int currentPanelIndex = 0;

     protected int registrationWizardPathway;

     private WizardDescriptor wd;

     private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle");

     /**
      * resetIterator() fires to no one here, since nothing has registered yet.
      */
     public RegistrationWizard () {

    	resetIterator();

     	// Default pathway is web-based registration
     	registrationWizardPathway = WEBBASED_REG;

     	/*
      * Set non-web based registration pathway to NONWEBBASED_REG_JA
      * if locale is Japanese. If not, it's set to NONWEBBASED_REG_ENG
      */
     	printButton.getAccessibleContext().setAccessibleDescription(
			bundle.getString("A11_fillInPanel_printButton_A11yDesc"));
     	closeButton.getAccessibleContext().setAccessibleDescription(
			bundle.getString("A11_fillInPanel_closeButton_A11yDesc"));
     	printButton.getAccessibleContext().setAccessibleName(
			bundle.getString("A11_fillInPanel_printButton_A11yName"));
     	closeButton.getAccessibleContext().setAccessibleName(
			bundle.getString("A11_fillInPanel_closeButton_A11yName"));

     	// Both "ja" and "jp" prefixes select the Japanese form. Any other locale keeps the English
     	// form.
     	if (settings.getLocale().startsWith("ja")
	    	|| settings.getLocale().startsWith("jp")) {
	    	nonWebBased_reg = NONWEBBASED_REG_JA;
     	}

     	/*
      * Add this class as change listener for WhenChoicePanel
      */
     	regWhenChoicePanel.addChangeListener(this);
     }

     /**
      * Updates the registration pathway when the choice in the WhenChoice
      * panel changes: web based, print/fax (English or Japanese form,
      * depending on nonWebBased_reg) or no registration.
      */
      public void stateChanged( ChangeEvent e ) {
	// Only events whose source is the WhenChoice panel's UI component change the pathway.
	if (e.getSource() == regWhenChoicePanel.getPanelUI()) {
	    if (regWhenChoicePanel.isRegisterByWeb()) { 
		registrationWizardPathway = WEBBASED_REG;
	    } else if (regWhenChoicePanel.isRegisterPrintFax()) {
		registrationWizardPathway = nonWebBased_reg;
	    } else if (regWhenChoicePanel.isRegisterLater()) {
		registrationWizardPathway = NO_REGISTRATION;

		/*
		 * Make sure that the pref file doesn't say that this product
		 * is registered
		 */
		settings.setRegistered(false);
		// "Register later" clears both flags, so a later run of the wizard is not suppressed.
		settings.setNeverRegister(false);
	    } else { // Don't register
		registrationWizardPathway = NO_REGISTRATION;
	    }
	    // Needs wd, which run() creates, so pathway changes are handled only while the wizard is
	    // running.
	    setContentData();
	    fireChangeListenerStateChanged( this );
	}
    }  

    /**
     * On the no-registration pathway, index 1 is null. hasNext() keeps the index from reaching it.
     */
    public WizardDescriptor.Panel current () {
	return panels[registrationWizardPathway][currentPanelIndex];
    }

    public String name () {
	return current ().getComponent ().getName ();
    }

    /**
     * A second panel is always the last one. The first panel is the last only when no registration
     * is chosen.
     */
    public boolean hasNext () {
        if (current() == enFormPanel || current() == jaFormPanel
	    || current() == urlPanel) {
	    return false;
	} else if (current() == regWhenChoicePanel
	    && registrationWizardPathway == NO_REGISTRATION) {
	    return false;
	} else {
	    return true;
	}
    }

    public boolean hasPrevious () {
        if (currentPanelIndex == 0) {
	    return false;
        } else return true;
    }

    /**
     * The dialog options are swapped before the index moves. On the web pathway, the browser opens
     * as soon as the URL panel is entered.
     */
    public void nextPanel () {

	if (registrationWizardPathway == WEBBASED_REG) {
	    // disable cancel button in the next panel
	    cancelButton.setEnabled(false);

	    wd.setOptions(new Object[] {
		WizardDescriptor.PREVIOUS_OPTION,
		WizardDescriptor.NEXT_OPTION, 
		closeButton, cancelButton});
	    // Close is the only closing option here, and cancel is disabled.
	    wd.setClosingOptions(new Object[] {closeButton});
            urlPanel.getPanelUI().openURL();
        } else {
	    wd.setOptions(new Object[] {
		WizardDescriptor.PREVIOUS_OPTION,
		WizardDescriptor.NEXT_OPTION, 
		printButton,
		WizardDescriptor.CANCEL_OPTION});
	    wd.setClosingOptions(new Object[] {
		printButton, WizardDescriptor.CANCEL_OPTION});
	}

        // Increment before firing, so listeners reading current() see the new panel.
        currentPanelIndex++;
        fireChangeListenerStateChanged( this );
        setContentSelectedIndex();
    }


    /**
     * Going back restores the standard Previous/Next/Finish/Cancel buttons.
     */
    public void previousPanel () {
        currentPanelIndex--;

	wd.setOptions(new Object[] {
		WizardDescriptor.PREVIOUS_OPTION,
		WizardDescriptor.NEXT_OPTION, 
		WizardDescriptor.FINISH_OPTION,
		WizardDescriptor.CANCEL_OPTION});
	wd.setClosingOptions(new Object[] {
		WizardDescriptor.FINISH_OPTION, WizardDescriptor.CANCEL_OPTION});
	
	fireChangeListenerStateChanged(this);
        setContentSelectedIndex();
    }


    /**
     * ChangeListener.class is the key type in listenerList.
     */
    public void addChangeListener( ChangeListener changeListener ) {
	listenerList.add (ChangeListener.class, changeListener);
    }


    public void removeChangeListener( ChangeListener changeListener ) {
	listenerList.remove (ChangeListener.class, changeListener);
    }

    public void resetIterator() {
	currentPanelIndex = 0;
	fireChangeListenerStateChanged( this );
    }


    /**
     * Counts the leading non-null panels: 1 for no registration, 2 for the other pathways. Those
     * names become the step list on the left.
     */
    protected void setContentData() {
	String[] contentDataArray;
	int counter = 0;

	for (counter = 0; counter < panels[registrationWizardPathway].length
	     	 && panels[registrationWizardPathway][counter] != null;
	     	 	++counter) {};

	contentDataArray = new String[counter];
	for (int i = 0; i < counter; ++i) {
	    contentDataArray[i] = panels[registrationWizardPathway][i]
								.getComponent()
								.getName();
	}	

	wd.putProperty("WizardPanel_contentData", contentDataArray);

	setContentSelectedIndex();
    }


    protected void setContentSelectedIndex() {
	wd.putProperty("WizardPanel_contentSelectedIndex",
			new Integer(currentPanelIndex));
    }

    /**
     * wd must exist before setContentData(), which writes properties into it.
     */
    public void run() {
	wd = new WizardDescriptor(this);

	// Make wizard automatic style
	wd.putProperty("WizardPanel_autoWizardStyle", new Boolean(true));

	// Show the contents and numbers on left hand side
	wd.putProperty("WizardPanel_contentDisplayed", new Boolean(true));
	wd.putProperty("WizardPanel_contentNumbered", new Boolean(true));

	wd.setTitleFormat (new MessageFormat ("{0}"));
	wd.setTitle (bundle.getString("CTL_RegistrationWizardTitle"));

	setContentData();
		
	wizardDialog = DialogDisplayer.getDefault().createDialog(wd);
	setWizardSize();

	wizardDialog.show();

	// Settings are stored and written only when the dialog closed through print, close or finish.
	// Cancel leaves them untouched.
	if (wd.getValue() == printButton || wd.getValue() == closeButton
						|| wd.getValue() ==
						WizardDescriptor.FINISH_OPTION) {
	    // Store settings from registration form panel
	    if (registrationWizardPathway == NONWEBBASED_REG_ENG) {
		enFormPanel.storeSettings(settings);
	    } else if (registrationWizardPathway == NONWEBBASED_REG_JA) {
		jaFormPanel.storeSettings(settings);
	    }

	    // Print the registration form
	    if (registrationWizardPathway == nonWebBased_reg) {
		printRegistration();
	    }

	    settings.writeSettingsToFile();
        }
    }

    /**
     * Worked example, English, font 12: multiplier 1, so 770 + round(92.4) = 862 wide, 565 +
     * round(67.8) = 633 high. At font 14 the multiplier is 2: 986 x 723.
     */
    private void setWizardSize() {
	String locale = Locale.getDefault().getLanguage();
	int fontsize = regWhenChoicePanel.getComponent().getFont().getSize();
	int width = 770;
	int height = 565;
	float multiplyer = 2;
	
	// Set width:
	if (locale.startsWith("ja") || locale.startsWith("zh"))
		width = 800;

	// Add size depending on the font size:
	if (fontsize > 18)
		multiplyer = 2.5f;
	else if (fontsize < 13)
		multiplyer = 1f;

	width += Math.round(width * (multiplyer * fontsize / 100f));
	height += Math.round(height * (multiplyer * fontsize / 100f));		
	wizardDialog.setSize(width, height);
    }

    /**
     * Marks the product registered and writes settings only when printReg returns true. False is
     * treated as a cancelled print job.
     */
    protected void printRegistration() {
	RegistrationPrinter regpr = new RegistrationPrinter();
	try {
	    if (regpr.printReg(settings)) {
		settings.setRegistered(true);
		settings.writeSettingsToFile();
	
		StatusDisplayer.getDefault().setStatusText(
			bundle.getString(
			"MSG_registration_print_successfully_status"));
	    } else {
		StatusDisplayer.getDefault().setStatusText(
			bundle.getString("MSG_registration_printjob_cancelled"));
	    }
	} catch (PrinterException e) {
	    NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
		bundle.getString("MSG_print_failure"),
	  	NotifyDescriptor.ERROR_MESSAGE);
	    DialogDisplayer.getDefault().notify(msg);
	}
    }

    /**
     * Walks the (class, listener) pairs from the end. One event is created lazily and shared by
     * all listeners.
     */
    protected void fireChangeListenerStateChanged( Object source ) {
	ChangeEvent e = null;
	Object[] listeners = listenerList.getListenerList();
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] == ChangeListener.class) {
		if (e == null)
		    e = new ChangeEvent(source);
		((ChangeListener)listeners[i+1]).stateChanged (e);
	    }
	}
    }
  }
