/*
 * Shows the wizard's web registration step as two read-only text areas styled as labels, plus
 * openURL, which RegistrationWizard calls through URLWizardPanel when it moves past the choice
 * panel on the web pathway. openURL builds a link from a bundle entry, either an http address
 * carrying the serial number or a file below the installation directory. It opens that link in the
 * IDE browser and sets the registered flag on the settings object it shares with the wizard.
 */
package com.sun.ffj.modules.registration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;

public class URLPanel extends JPanel {

	/**
	 * Resource Bundle for the labels.
	 */
	protected static final ResourceBundle bundle =
				ResourceBundle.getBundle(
						"com/sun/ffj/modules/registration/Bundle");

	/**
	 * Shared with the wizard; read for the serial number and written by markRegistered.
	 */
	protected RegistrationSettings settings;

	/** Creates new form URLPanel */
	public URLPanel(RegistrationSettings settings) {
		this.settings = settings;
		setName(bundle.getString("CTL_URLPanel_Name"));
		initComponents();
		// Must follow initComponents: it dereferences both text areas, which are null until then.
		initAccessibility();
	}

	/**
	 * Open the URL for registration. If the configured link is not an
	 * http URL, it is resolved as a local file below the installation
	 * directory.
	 */
	public void openURL() {
		String theLink = ResourceBundle.getBundle(
			"com/sun/ffj/modules/registration/Bundle").getString("CTL_portal_reg_url");

		// Also matches https links.
		if (theLink.startsWith("http")) {
			// head over to the internet site...
			// If there's a serial number, append &sn=XXX
			String serno = settings.getSerialNumber();

			// A null or empty serial leaves the link unchanged; serial ABC turns link into link +
			// "&sn=ABC".
			if (serno != null && !serno.equals(""))
				theLink += "&sn=" + serno;
		} else {
			// local registration page...
			String nbDir = (String) System.getProperties().get("netbeans.dirs");

			if (nbDir != null) {
				// Entries are split on ':' and the loop keeps overwriting, so the last entry
				// ending in "prod" wins: "/a/ide:/a/prod:/b/prod" gives "/b/prod". If no entry
				// matches, nbDir keeps the whole property string.
				StringTokenizer st = new StringTokenizer(nbDir, ":");
				while (st.hasMoreTokens()) {
					String path = st.nextToken();
					if (path.endsWith("prod"))
						nbDir = path;
				}
			} else {
				nbDir = (String) System.getProperties().get("netbeans.home");
			}

			// The bundle value is appended straight after the directory, so it must bring its own
			// leading separator: "/b/prod" plus "/reg.html" gives "file:/b/prod/reg.html".
			theLink = "file:" + nbDir + theLink;
		}

		try {
			// A malformed link throws here and skips markRegistered, landing in the catch below.
			URL theURL = new URL(theLink);
			HtmlBrowser.URLDisplayer.getDefault().showURL(theURL);

			// opening the link marks the product as registered,
			// except when it points to the sitefaq
			if (!theLink.endsWith("sitefaq.html"))
				markRegistered();
		} catch (Exception ee) {
		 	// Any failure, whether building the URL or showing it, yields one error dialog and
		 	// leaves the registered flag untouched.
		 	NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
				bundle.getString("MSG_error_opening_URL"), NotifyDescriptor.ERROR_MESSAGE);
			DialogDisplayer.getDefault().notify(msg);
		}
	}

	private void initAccessibility() {
		getAccessibleContext().setAccessibleDescription(
				ResourceBundle.getBundle(
				"com/sun/ffj/modules/registration/Bundle").getString(
				"A11_URLPanelA11yDesc"));

		urlComeUpjTA.getAccessibleContext().setAccessibleName(
				ResourceBundle.getBundle(
				"com/sun/ffj/modules/registration/Bundle").getString(
				"A11Y_Name_urlComeUpjTA"));
		urlComeUpjTA.getAccessibleContext().setAccessibleDescription(
				ResourceBundle.getBundle(
				"com/sun/ffj/modules/registration/Bundle").getString(
				"MSG_acct_maint_info"));
		noteURLjTA.getAccessibleContext().setAccessibleName(
				ResourceBundle.getBundle(
				"com/sun/ffj/modules/registration/Bundle").getString(
				"A11Y_Name_noteURLjTA"));
		noteURLjTA.getAccessibleContext().setAccessibleDescription(
				ResourceBundle.getBundle(
				"com/sun/ffj/modules/registration/Bundle").getString(
				"MSG_acct_maint_url"));
	}

	/**
	 * Marks the product as registered.
	 */
	public void markRegistered() {
		// Nothing here writes the settings to file; the wizard's run() does so once its dialog
		// closes on the close, print or finish option.
		settings.setRegistered(true);
	}

	/**
	 * Notification method, which is called when this component
	 * instance was added into a container.
	 */
	public void addNotify() {
		super.addNotify();
		// super.addNotify runs first so the panel is attached to its container before focus is
		// requested.
		RegistrationUtilities.requestFocusByInvokingLater(this);
	}

	private void initComponents() {
		urlComeUpjTA = new JTextArea();
		noteURLjTA = new JTextArea();
		setLayout(new GridBagLayout());
		// Each text area imitates a label: word wrap, not editable, label font and colours, so
		// long bundle text wraps to the panel width.
		urlComeUpjTA.setWrapStyleWord(true);		
		urlComeUpjTA.setLineWrap(true);		
		urlComeUpjTA.setEditable(false);		
		urlComeUpjTA.setForeground(UIManager.getColor("Label.foreground"));
		urlComeUpjTA.setFont(UIManager.getFont("Label.font"));		
		urlComeUpjTA.setText(
			ResourceBundle.getBundle(
			"com/sun/ffj/modules/registration/Bundle").getString(
			"MSG_acct_maint_info"));		
		urlComeUpjTA.setBackground(UIManager.getColor("Label.background"));		
		GridBagConstraints gridBagConstraints;
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;		
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;		
		// Row 0 takes all extra width and stays at the top-left.
		gridBagConstraints.weightx = 1.0;
		add(urlComeUpjTA, gridBagConstraints);				
		
		noteURLjTA.setWrapStyleWord(true);		
		noteURLjTA.setLineWrap(true);		
		noteURLjTA.setEditable(false);		
		noteURLjTA.setForeground(UIManager.getColor("Label.foreground"));		
		noteURLjTA.setFont(UIManager.getFont("Label.font"));		
		noteURLjTA.setText(
			ResourceBundle.getBundle(
			"com/sun/ffj/modules/registration/Bundle").getString(
			"MSG_acct_maint_url"));		
		noteURLjTA.setBackground(UIManager.getColor("Label.background"));		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;		
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		// Row 1 takes all extra height, and SOUTHWEST pins its text to the bottom of that space.
		gridBagConstraints.weighty = 1.0;
		add(noteURLjTA, gridBagConstraints);
		
	}

	private JTextArea noteURLjTA;
	private JTextArea urlComeUpjTA;
}
