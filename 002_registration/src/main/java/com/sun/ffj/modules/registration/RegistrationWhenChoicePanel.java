/*
 * Builds the Swing panel where the user picks when and how to register: four mutually exclusive
 * radio buttons, read-only explanatory text styled like labels, and the installed serial number.
 * Each radio action writes only the never-register flag into the shared RegistrationSettings, then
 * has the parent wizard panel fire a ChangeEvent whose source is this panel. The wizard panel
 * learns which of the four choices is active through the isRegister accessors, which read the
 * button selection live rather than a stored value. The constructor must set the fields, choose
 * the name, build the components, apply accessibility and then fill in the serial number, in that
 * order.
 */
package com.sun.ffj.modules.registration;

import com.sun.ffj.modules.licensemgr.LMConstants;
import com.sun.ffj.modules.licensemgr.LMUtil;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * UI for selecting when to register.
 *
 */
public class RegistrationWhenChoicePanel extends JPanel {
    
    /**
     * Loaded once for the class and used by the constructor; initComponents and initAccessibility
     * look up the same base name again on each call, so a missing bundle or key fails there with
     * MissingResourceException.
     */
    private final static ResourceBundle bundle = ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle"); // NOI18N
    
    // the parent wizard panel
    private RegistrationWhenChoiceWizardPanel parent;
    
    // The registration settings object
    protected RegistrationSettings settings;
    
    /** Creates new form RegistrationWhenChoicePanel */
    public RegistrationWhenChoicePanel(RegistrationWhenChoiceWizardPanel parent, RegistrationSettings settings) {
        // parent must be non-null before any radio is clicked, because every action handler calls
        // back into it.
        this.parent = parent;
        // settings must be non-null, since the constructor reads the serial number from it a few
        // lines below.
        this.settings = settings;
        // the Studio product type selects the FFJ panel name
        if (LMUtil.getProductType() == LMConstants.STUDIO) {
            // Only the STUDIO product type gets the FFJ name key; every other value returned by
            // getProductType falls through to the FD key.
            setName(bundle.getString("CTL_RegistrationWhenChoicePanel_NameFFJ")); // NOI18N
        } else {
            setName(bundle.getString("CTL_RegistrationWhenChoicePanel_NameFD")); // NOI18N
        }
        // initComponents must run before initAccessibility, because initAccessibility dereferences
        // the text areas and radio buttons that initComponents creates; reversing them gives a
        // NullPointerException.
        initComponents();
        initAccessibility();
        // initComponents has already set the placeholder text; it is replaced only by a real,
        // non-empty serial number, so null and "" both leave the field showing the placeholder.
        String serno = settings.getSerialNumber();
        if (serno != null && !serno.equals("")) { // NOI18N
            serialNo_jTF.setText(serno);
        } else {
            serialNo_jTF.setText(bundle.getString("LBL_no_installed_sn")); // NOI18N
        }
    }
    
    /**
     * Reuses the displayed message keys as accessible descriptions, so screen readers read the
     * same text the user sees; mnemonics take the first character of their bundle strings, and an
     * empty mnemonic string would throw StringIndexOutOfBoundsException.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_regWelcomeMsg")); // NOI18N
        welcomeMsgjTA.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11Y_Name_welcomeMsgjTA")); // NOI18N
        welcomeMsgjTA.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_regWelcomeMsg")); // NOI18N
        recMethjTA.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11Y_Name_recMethjTA")); // NOI18N
        recMethjTA.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_recom_meth")); // NOI18N
        downldjTA.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_devResources")); // NOI18N
        accessNewjTA.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_earlyAcessProg")); // NOI18N
        accessNotejTA.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11Y_Name_accessNotejTA")); // NOI18N
        accessNotejTA.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_RegistrationWhenChoicePanel_note")); // NOI18N
        // Only the four radio buttons get mnemonics; the text areas and the serial field are
        // reachable only by Tab or the mouse.
        registerNowRadio.setMnemonic(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_registerNowRadio").charAt(0)); // NOI18N
        regFaxRadio.setMnemonic(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_regFaxRadio").charAt(0)); // NOI18N
        neverRegisterRadio.setMnemonic(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_neverRegisterRadio").charAt(0)); // NOI18N
        registerLaterRadio.setMnemonic(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_mnemonic_registerLaterRadio").charAt(0)); // NOI18N
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every widget is created before any of them is configured, because the ButtonGroup and
        // the setLabelFor calls below refer to components other than the one being set up.
        buttonGroup1 = new javax.swing.ButtonGroup();
        radioPanel = new javax.swing.JPanel();
        registerNowRadio = new javax.swing.JRadioButton();
        registerLaterRadio = new javax.swing.JRadioButton();
        neverRegisterRadio = new javax.swing.JRadioButton();
        regFaxRadio = new javax.swing.JRadioButton();
        recMethjTA = new javax.swing.JTextArea();
        downldjTA = new javax.swing.JTextArea();
        accessNewjTA = new javax.swing.JTextArea();
        bullet1Label = new javax.swing.JLabel();
        bullet2Label = new javax.swing.JLabel();
        welcomeMsgjTA = new javax.swing.JTextArea();
        accessNotejTA = new javax.swing.JTextArea();
        serialNoLabel = new javax.swing.JLabel();
        serialNo_jTF = new javax.swing.JTextField();

        // The group keeps at most one button selected, so exactly one of the four isRegister
        // accessors is true once a button is selected.
        buttonGroup1.add(registerNowRadio);
        buttonGroup1.add(regFaxRadio);
        buttonGroup1.add(registerLaterRadio);
        buttonGroup1.add(neverRegisterRadio);

        setLayout(new java.awt.GridBagLayout());

        radioPanel.setLayout(new java.awt.GridBagLayout());

        registerNowRadio.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_RegistrationWhenChoicePanelregisterNowRadioA11yDesc"));
        // Register-by-web is the default, so isRegisterByWeb is true until the user picks another
        // choice, and addNotify then focuses this button.
        registerNowRadio.setSelected(true);
        registerNowRadio.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_register_now"));
        // Each listener only forwards to a private handler, which keeps the settings and
        // notification logic out of the layout code.
        registerNowRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerNowRadioActionPerformed(evt);
            }
        });

        // One constraints variable is reused, but a new object is created before each add, so
        // values such as weightx or gridheight never leak from one component into the next.
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 5);
        radioPanel.add(registerNowRadio, gridBagConstraints1);

        registerLaterRadio.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_RegistrationWhenChoicePanelregisterLaterRadioA11yDesc"));
        registerLaterRadio.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_register_later"));
        registerLaterRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerLaterRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // Rows 1 and 2 of radioPanel hold no component and collapse to zero height, so the order
        // from top to bottom is: web, recommendation text in rows 3-4, two bulleted items in rows
        // 5-10, fax in row 11, later in row 12, never in row 13.
        gridBagConstraints1.gridy = 12;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        radioPanel.add(registerLaterRadio, gridBagConstraints1);

        neverRegisterRadio.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_RegistrationWhenChoicePanelneverRegisterRadioA11yDesc"));
        neverRegisterRadio.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_never_register"));
        neverRegisterRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                neverRegisterRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 13;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        radioPanel.add(neverRegisterRadio, gridBagConstraints1);

        regFaxRadio.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("A11_RegistrationWhenChoicePanelregFaxRadioA11yDesc"));
        regFaxRadio.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("CTL_register_fax"));
        regFaxRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                regFaxRadioActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 11;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        radioPanel.add(regFaxRadio, gridBagConstraints1);

        // A non-editable JTextArea with label colours and font acts as a label that wraps, and
        // setWrapStyleWord breaks lines at word boundaries rather than mid-word; the other text
        // areas repeat this pattern.
        recMethjTA.setWrapStyleWord(true);
        recMethjTA.setLineWrap(true);
        recMethjTA.setEditable(false);
        recMethjTA.setForeground(UIManager.getColor("Label.foreground"));
        recMethjTA.setFont(UIManager.getFont("Label.font"));
        recMethjTA.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_recom_meth"));
        recMethjTA.setBackground(UIManager.getColor("Label.background"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        // The left inset of 30 indents the recommendation text under the web radio button so it
        // reads as that option's explanation.
        gridBagConstraints1.insets = new java.awt.Insets(5, 30, 5, 0);
        radioPanel.add(recMethjTA, gridBagConstraints1);

        downldjTA.setWrapStyleWord(true);
        downldjTA.setLineWrap(true);
        downldjTA.setEditable(false);
        downldjTA.setForeground(UIManager.getColor("Label.foreground"));
        downldjTA.setFont(UIManager.getFont("Label.font"));
        downldjTA.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_devResources"));
        downldjTA.setBackground(UIManager.getColor("Label.background"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        // Spanning rows 5-7 in column 1 puts this text to the right of bullet2Label, which sits at
        // row 5 in column 0.
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.3;
        gridBagConstraints1.insets = new java.awt.Insets(5, 3, 0, 0);
        radioPanel.add(downldjTA, gridBagConstraints1);

        accessNewjTA.setWrapStyleWord(true);
        accessNewjTA.setLineWrap(true);
        accessNewjTA.setEditable(false);
        accessNewjTA.setForeground(UIManager.getColor("Label.foreground"));
        accessNewjTA.setFont(UIManager.getFont("Label.font"));
        accessNewjTA.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_earlyAcessProg"));
        accessNewjTA.setBackground(UIManager.getColor("Label.background"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 3, 15, 0);
        radioPanel.add(accessNewjTA, gridBagConstraints1);

        // bullet1Label pairs with accessNewjTA in row 8, and bullet2Label pairs with downldjTA in
        // row 5, so bullet2 is drawn above bullet1; setLabelFor ties each bullet to its text for
        // assistive tools.
        bullet1Label.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_bullet"));
        bullet1Label.setLabelFor(accessNewjTA);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        // The NORTHEAST anchor and 40-pixel left inset push the bullet against the top-left corner
        // of its text, matching the 3-pixel left inset on the text areas.
        gridBagConstraints1.insets = new java.awt.Insets(0, 40, 0, 0);
        radioPanel.add(bullet1Label, gridBagConstraints1);

        bullet2Label.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_bullet"));
        bullet2Label.setLabelFor(downldjTA);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 40, 0, 0);
        radioPanel.add(bullet2Label, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(8, 5, 5, 5);
        // radioPanel goes into row 2 of the outer layout; the outer rows run from welcome text in
        // row 0, radio group in row 2, serial number in row 3, to the note in row 4.
        add(radioPanel, gridBagConstraints1);

        welcomeMsgjTA.setWrapStyleWord(true);
        welcomeMsgjTA.setLineWrap(true);
        welcomeMsgjTA.setEditable(false);
        welcomeMsgjTA.setForeground(UIManager.getColor("Label.foreground"));
        welcomeMsgjTA.setFont(UIManager.getFont("Label.font"));
        welcomeMsgjTA.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_regWelcomeMsg"));
        welcomeMsgjTA.setBackground(UIManager.getColor("Label.background"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Extra vertical height is split by row weights, 0.2 here and 1.0 for the note row: with
        // 120 spare pixels, 20 go to this row and 100 to the note row.
        gridBagConstraints1.weighty = 0.2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 15, 0);
        add(welcomeMsgjTA, gridBagConstraints1);

        accessNotejTA.setWrapStyleWord(true);
        accessNotejTA.setLineWrap(true);
        accessNotejTA.setEditable(false);
        accessNotejTA.setForeground(UIManager.getColor("Label.foreground"));
        accessNotejTA.setFont(UIManager.getFont("Label.font"));
        accessNotejTA.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_RegistrationWhenChoicePanel_note"));
        accessNotejTA.setBackground(UIManager.getColor("Label.background"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // With the largest weighty and a SOUTH anchor, the note is pushed to the bottom of the
        // panel when it is taller than needed.
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(accessNotejTA, gridBagConstraints1);

        serialNoLabel.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_installed_sn"));
        // Column 0 of row 3 holds this label and column 1 the serial field; both use a top inset
        // of 20 so they line up as one line.
        serialNoLabel.setLabelFor(serialNo_jTF);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(20, 5, 5, 5);
        add(serialNoLabel, gridBagConstraints1);

        serialNo_jTF.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("MSG_toolTip_serno"));
        // Non-editable with no border, the field reads as plain text, while Swing still lets the
        // user select and copy the serial number.
        serialNo_jTF.setEditable(false);
        // Placeholder only; the constructor overwrites it whenever settings holds a non-empty
        // serial number.
        serialNo_jTF.setText(ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle").getString("LBL_no_installed_sn"));
        serialNo_jTF.setBorder(null);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 0, 5, 5);
        add(serialNo_jTF, gridBagConstraints1);
    }//GEN-END:initComponents
    
    /**
     * Web, fax and later all clear the never-register flag; those three are told apart only by the
     * radio state read through the accessors, not by anything stored in settings.
     */
    private void regFaxRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_regFaxRadioActionPerformed
        settings.setNeverRegister(false);
        // fireChangeListenerStateChanged is protected in the wizard panel and reachable because
        // both classes share a package; it calls every registered ChangeListener, newest first,
        // with one ChangeEvent whose source is this panel.
        parent.fireChangeListenerStateChanged(this);
        
    }//GEN-LAST:event_regFaxRadioActionPerformed
    
    private void registerNowRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registerNowRadioActionPerformed
        settings.setNeverRegister(false);
        parent.fireChangeListenerStateChanged(this);
    }//GEN-LAST:event_registerNowRadioActionPerformed
    
    private void registerLaterRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registerLaterRadioActionPerformed
        settings.setNeverRegister(false);
        parent.fireChangeListenerStateChanged(this);
    }//GEN-LAST:event_registerLaterRadioActionPerformed
    
    private void neverRegisterRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_neverRegisterRadioActionPerformed
        // Never is the only choice that sets the flag to true; switching back to any other choice
        // clears it again through the handlers above.
        settings.setNeverRegister(true);
        parent.fireChangeListenerStateChanged(this);
    }//GEN-LAST:event_neverRegisterRadioActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea accessNewjTA;
    private javax.swing.JTextArea accessNotejTA;
    private javax.swing.JLabel bullet1Label;
    private javax.swing.JLabel bullet2Label;
    /**
     * Holds the four radio buttons; its only job is to keep their selection mutually exclusive.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JTextArea downldjTA;
    private javax.swing.JRadioButton neverRegisterRadio;
    private javax.swing.JPanel radioPanel;
    private javax.swing.JTextArea recMethjTA;
    private javax.swing.JRadioButton regFaxRadio;
    private javax.swing.JRadioButton registerLaterRadio;
    private javax.swing.JRadioButton registerNowRadio;
    private javax.swing.JLabel serialNoLabel;
    /**
     * Shows either the installed serial number or the placeholder, as decided by the constructor.
     */
    private javax.swing.JTextField serialNo_jTF;
    private javax.swing.JTextArea welcomeMsgjTA;
    // End of variables declaration//GEN-END:variables
    
    // return true if register by web is selected
    public boolean isRegisterByWeb() {
        // Reads the button state at call time, so the wizard panel always sees the current choice
        // without any sync step.
        return registerNowRadio.isSelected();
    }
    
    // return true if register print and fax is selected
    public boolean isRegisterPrintFax() {
        return regFaxRadio.isSelected();
    }
    
    // return true if register later is selected
    public boolean isRegisterLater() {
        return registerLaterRadio.isSelected();
    }
    
    // return true if never register is selected
    public boolean isNeverRegister() {
        // The same choice is also written into settings by the never handler, so callers can read
        // it here or from settings.
        return neverRegisterRadio.isSelected();
    }
    
    @Override
    public void addNotify() {
        // super.addNotify must run first so the panel is displayable before focus is requested on
        // one of its children.
        super.addNotify();
        // Runs each time the panel is added to a displayable parent, so returning to this wizard
        // step moves focus again; only the web and fax choices get focus, while later or never
        // leave focus where it was.
        if (isRegisterByWeb()) {
            // Focus goes through the helper rather than a direct requestFocus call.
            RegistrationUtilities.requestFocusByInvokingLater(registerNowRadio);
        } else if (isRegisterPrintFax()) {
            RegistrationUtilities.requestFocusByInvokingLater(regFaxRadio);
        }
    }
}
