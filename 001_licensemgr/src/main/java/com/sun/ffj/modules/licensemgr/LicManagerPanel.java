/*
 * Builds a two-tab Swing panel: a report tab that shows serial-number information read through
 * SNClient, and an install tab where a typed serial number is checked and installed with
 * SerNumUtils. The constructor lays out the components, sets mnemonics from the shared resource
 * bundle, then fills the report. The Refresh button reruns displaySerInfo. The Install button
 * trims the input, rejects empty or non-matching numbers, and reports the outcome in the status
 * label or a warning dialog. Three small listener classes route tab-shown and tabbed-pane focus
 * events back to the two focus methods, so the first control of the selected tab gets keyboard
 * focus.
 */
package com.sun.ffj.modules.licensemgr;

import com.sun.forte.licen.SNClient;
import com.sun.forte.licen.SerNumUtils;

import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class LicManagerPanel extends JPanel {

    /** Creates new form LicManagerPanel */
    public LicManagerPanel() {
        // Order matters: initSerInfo and displaySerInfo use statusBarLbl, the tabs and rptWin_jta,
        // which stay null until initComponents has created them.
        initComponents();
        initSerInfo();
        displaySerInfo();
    }
    
    /*
     * Clears the status bar and sets the mnemonics of the labels,
     * buttons and tabs.
     */
    private void initSerInfo() {
        
        // Replaces the single space that initComponents put into the status label with an empty
        // string.
        statusBarLbl.setText("");
        // Each mnemonic is the first character of its bundle entry, so an empty entry would make
        // charAt(0) throw StringIndexOutOfBoundsException.
        serNumLbl.setDisplayedMnemonic(
            lmBundle.getString("CTL_input_sernum_lbl_mnemonic").charAt(0));
        installButton.setMnemonic(
            lmBundle.getString("CTL_install_sernum_btn_mnemonic").charAt(0));
        refreshButton.setMnemonic(
            lmBundle.getString("CTL_refresh_btn_mnemonic").charAt(0));
        // Index 0 is the report tab and index 1 the install tab, matching the order of the addTab
        // calls in initComponents.
        jTabbedPane1.setMnemonicAt(0,lmBundle.getString("CTL_sernum_rpt_tab_mnemonic").
            charAt(0));
        jTabbedPane1.setMnemonicAt(1,lmBundle.getString("CTL_sernum_inst_tab_mnemonic").
            charAt(0));    
    } // End of initSerInfo()
    
    /**
     * Creates a fresh SNClient on each call, so every refresh rereads the license data from
     * LMUtil.getLicPath instead of reusing earlier client state.
     */
    public void displaySerInfo() {
        
        String report = null;
        String statusBar = "";
        int status = 0;
        
        // create sernum object
        SNClient snobj = new SNClient();
        status = snobj.addLicToken("SSS090");
        status = snobj.addLicPath(LMUtil.getLicPath());
        /*
         * Set the product info file
         */
        snobj.setProdNameFile("com/sun/ffj/modules/licensemgr/resources/serial.xml");
       
        // get license report from sernum client
        if (status != 0) {
            // When setup fails, execution still falls through to getSerInfoTxt below, which
            // decides whether report text or an error message appears.
            statusBar = snobj.getErrMsg();
        } else {
            // Serial information is read only when the setup calls above left status at zero.
            status = snobj.getSerInfo(false);
            if (status != 0) {
                statusBar = snobj.getErrMsg();
                // Returning here leaves rptWin_jta holding whatever text it had before, so a
                // failed refresh does not clear an earlier report.
                return;
            }         
        } 

        // display report in report tab 
        report = snobj.getSerInfoTxt();
        // A null report puts the client's error message into the report area instead, so the
        // failure shows in the report tab.
        if (report != null) {
            rptWin_jta.setText(report);
        } else {
            statusBar = snobj.getErrMsg();
            rptWin_jta.setText(statusBar);
        }
                   
    } // End of displaySerInfo()

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // All components are created first, so the setLabelFor, listener and layout calls below
        // can refer to any of them whatever their order.
        java.awt.GridBagConstraints gridBagConstraints;

        jTabbedPane1 = new javax.swing.JTabbedPane();
        sn_rpt_jPanel = new javax.swing.JPanel();
        sn_rpt_lbl = new javax.swing.JLabel();
        rptWin_jsp = new javax.swing.JScrollPane();
        rptWin_jta = new javax.swing.JTextArea();
        refreshButton = new javax.swing.JButton();
        sn_inst_jPanel = new javax.swing.JPanel();
        serNumLbl = new javax.swing.JLabel();
        serNum_jTF = new javax.swing.JTextField();
        installButton = new javax.swing.JButton();
        statusBarLbl = new javax.swing.JLabel();
        installLbl = new javax.swing.JLabel();
        sn_note_jTP = new javax.swing.JTextPane();

        setLayout(new java.awt.BorderLayout());

        // On focus gain this listener calls setFocusWhenTabbedPaneFocusGained, which moves focus
        // from the tab strip to the selected tab's first control.
        jTabbedPane1.addFocusListener(new com.sun.ffj.modules.licensemgr.TabbedPaneFocusListener(this));

        sn_rpt_jPanel.setLayout(new java.awt.GridBagLayout());

        // Showing the report tab calls setInitialFocus, which focuses the Refresh button while
        // this tab is selected.
        sn_rpt_jPanel.addComponentListener(new com.sun.ffj.modules.licensemgr.RptPanelShownListener(this));

        sn_rpt_lbl.setLabelFor(rptWin_jta);
        sn_rpt_lbl.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_sernum_info_found_lbl"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        sn_rpt_jPanel.add(sn_rpt_lbl, gridBagConstraints);
        sn_rpt_lbl.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_sernum_info_found_lbl"));
        sn_rpt_lbl.getAccessibleContext().setAccessibleParent(sn_rpt_jPanel);

        // Read-only because it only displays output; displaySerInfo replaces its whole text on
        // each call.
        rptWin_jta.setEditable(false);
        rptWin_jta.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_sernum_rptr_text_tooltip"));
        rptWin_jsp.setViewportView(rptWin_jta);

        rptWin_jta.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_sernum_rptr_text_tooltip"));
        rptWin_jta.getAccessibleContext().setAccessibleParent(sn_rpt_jPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // This is the only component in the report panel with weights, so when the panel grows the
        // report area takes the extra space while the label and button keep their preferred sizes.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        sn_rpt_jPanel.add(rptWin_jsp, gridBagConstraints);

        refreshButton.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("CTL_refresh_btn"));
        refreshButton.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_refresh_btn_tooltip"));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        sn_rpt_jPanel.add(refreshButton, gridBagConstraints);
        refreshButton.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("CTL_refresh_btn"));
        refreshButton.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_refresh_btn_tooltip"));
        refreshButton.getAccessibleContext().setAccessibleParent(sn_rpt_jPanel);

        jTabbedPane1.addTab(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("CTL_sernum_rpt_tab_lbl"), null, sn_rpt_jPanel, ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_sernum_rpt_tooltip"));
        sn_rpt_jPanel.getAccessibleContext().setAccessibleParent(jTabbedPane1);

        sn_inst_jPanel.setLayout(new java.awt.GridBagLayout());

        // Showing the install tab calls setInitialFocus, which focuses the serial-number field
        // while this tab is selected.
        sn_inst_jPanel.addComponentListener(new com.sun.ffj.modules.licensemgr.InstPanelShownListener(this));

        // Linking the label to the field makes the mnemonic set in initSerInfo move focus into
        // serNum_jTF.
        serNumLbl.setLabelFor(serNum_jTF);
        serNumLbl.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_input_serno_lbl"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
        sn_inst_jPanel.add(serNumLbl, gridBagConstraints);
        serNumLbl.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_input_serno_lbl"));

        // Twenty-six columns sets only the preferred width; with fill BOTH and weightx 1.0 below,
        // the field still stretches horizontally.
        serNum_jTF.setColumns(26);
        serNum_jTF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serNum_jTFActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 35, 0, 35);
        sn_inst_jPanel.add(serNum_jTF, gridBagConstraints);

        installButton.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("CTL_install_btn"));
        installButton.setToolTipText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_install_btn_tooltip"));
        installButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                installButtonActionPerformed(evt);
            }
        });

        // gridy 3 places the button below installLbl, which sits in row 2 even though it is added
        // later; GridBagLayout orders rows by gridy, not by the order of add calls.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        sn_inst_jPanel.add(installButton, gridBagConstraints);
        installButton.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("CTL_install_btn"));
        installButton.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_install_btn_tooltip"));
        installButton.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

        statusBarLbl.setText(" ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 0);
        sn_inst_jPanel.add(statusBarLbl, gridBagConstraints);
        statusBarLbl.getAccessibleContext().setAccessibleName(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_status_bar"));
        statusBarLbl.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_status_bar_descrip"));
        statusBarLbl.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

        installLbl.setLabelFor(installButton);
        installLbl.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_click_to_install_lbl"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        sn_inst_jPanel.add(installLbl, gridBagConstraints);
        installLbl.getAccessibleContext().setAccessibleDescription(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle").
            getString("MSG_click_to_install_lbl"));

        // Using the panel background and turning off editing makes the note look like static text
        // rather than an input box.
        sn_note_jTP.setBackground(getBackground());
        sn_note_jTP.setEditable(false);
        sn_note_jTP.setText(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_sn_inst_note"));
        sn_note_jTP.setAutoscrolls(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        // This is the only vertical weight in the install panel, so the note row receives all
        // extra height and keeps rows 0 to 3 packed near the top.
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(25, 10, 10, 10);
        sn_inst_jPanel.add(sn_note_jTP, gridBagConstraints);

        jTabbedPane1.addTab(ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("CTL_sernum_inst_tab_lbl"), null, sn_inst_jPanel, ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")
            .getString("MSG_sernum_inst_tooltip"));
        sn_inst_jPanel.getAccessibleContext().setAccessibleParent(jTabbedPane1);

        // The Center position of the BorderLayout makes the tabbed pane fill the whole panel.
        add(jTabbedPane1, "Center");
        jTabbedPane1.getAccessibleContext().setAccessibleParent(this);

    }//GEN-END:initComponents

    private void serNum_jTFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_serNum_jTFActionPerformed
    }//GEN-LAST:event_serNum_jTFActionPerformed
    
    
    /*
     * Set focus to Refresh button in report tab or to serial number
     * text field in install tab when tab pane gains focus.
     */
    final void setFocusWhenTabbedPaneFocusGained(FocusEvent evt) {
        // The selected tab is identified by comparing references with sn_inst_jPanel; any other
        // selection, which here is only the report tab, falls through to the Refresh button.
        if (jTabbedPane1.getSelectedComponent() == sn_inst_jPanel) 
            serNum_jTF.requestFocusInWindow(); // install tab
        else 
            refreshButton.requestFocusInWindow(); // report tab    
    } // End of setFocusWhenTabbedPaneFocusGained()
    
    
    /*
     * Set focus to appropriate component based on active tab.
     */
    final void setInitialFocus(ComponentEvent evt) {
        // Both tab-shown listeners call this method, so the focus target follows the selected tab
        // rather than the panel that fired the event; evt is never read.
        if (jTabbedPane1.getSelectedComponent() == sn_inst_jPanel) 
            serNum_jTF.requestFocusInWindow(); // install tab
        else 
            refreshButton.requestFocusInWindow(); // report tab
    } // End of setInitialFocus()
 
    
    /*
     * Gets new licensing report if Refresh button is pushed.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        // Rebuilds the report from scratch through displaySerInfo; nothing is kept between
        // presses.
        displaySerInfo();
    }//GEN-LAST:event_refreshButtonActionPerformed
    
    
    /*
     * Verifies serial number and attempts to install if it matches
     * product ID for this license client.
     */
    private void installButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
                
        // stripCR removes only trailing CR and LF characters, so "ABC\r\n" becomes "ABC" while
        // leading or inner spaces stay; an empty field comes back as null.
        String serialNo = stripCR(serNum_jTF.getText());
        if (serialNo == null || serialNo.length() == 0) {
            statusBarLbl.setText(lmBundle.getString("MSG_serial_no_missing"));
            return;
        }
        // Writing the trimmed value back lets the user see exactly the string that was checked and
        // installed.
        serNum_jTF.setText(serialNo);

        // Installing IDE serial number (SSS090)
        if (SerNumUtils.checkForMatchingSerNum(serialNo, "SSS090")) {
            // A zero return from installSer shows SerNumUtils' status message right away; a
            // non-zero return is first checked for expiry.
            if (SerNumUtils.installSer(serialNo, LMUtil.getLicPath()) == 0)
                statusBarLbl.setText(SerNumUtils.getStatusMsg());
            else {
                // Only an expired number opens a dialog; any other install failure is reported in
                // the status label, just as success is.
                if (SerNumUtils.snHasExpired(serialNo)) {
                    // MessageFormat puts obj[0], the expiration date from LMUtil, in place of {0}
                    // and obj[1] in place of {1} in the MSG_sernum_expired text.
                    Object[] obj = {LMUtil.getExpirationDate(serialNo),
                                    "http://downloads.example/software/devtools/"};
                    String msg = lmBundle.getString("MSG_sernum_expired");
                    LMUtil.displayWarnDialog(MessageFormat.format(msg, obj));
                } else statusBarLbl.setText(SerNumUtils.getStatusMsg());
            }
        } else {
            // A number that does not match the SSS090 token is never passed to installSer, so
            // nothing is written to the license path.
            statusBarLbl.setText(lmBundle.getString("MSG_wrong_serial_no"));
        }
    } // End of installButtonActionPerformed()
    

    /*
     * Strip carriage returns/line feed from incoming string. 
     */
    private String stripCR(String user) {
        // Null and empty input both map to null, which installButtonActionPerformed treats as a
        // missing serial number.
        if (user == null || user.length() == 0) return null;
        // Worked trace for "ABC\r\n": '\n' is dropped to give "ABC\r", then '\r' to give "ABC",
        // and the loop stops at 'C'.
        char tmpch = user.charAt(user.length()-1);
        while ((tmpch == '\r' || tmpch == '\n') &&
            user.length() > 0) {
                user = user.substring(0, user.length()-1);
                // Without this break, input made only of line breaks, such as "\n", would reach
                // charAt(-1); here it returns an empty string, which the caller also rejects.
                if (user.length() == 0) break;
                tmpch = user.charAt(user.length() - 1);
        }
        return user;
    } // End of stripCR()
    
    
    /**
     * Every component field is assigned once in initComponents and only read after that by the
     * focus, report and install methods.
     */
    private javax.swing.JLabel installLbl;
    private javax.swing.JScrollPane rptWin_jsp;
    private javax.swing.JLabel serNumLbl;
    private javax.swing.JTextField serNum_jTF;
    private javax.swing.JTextArea rptWin_jta;
    private javax.swing.JButton installButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel statusBarLbl;
    private javax.swing.JLabel sn_rpt_lbl;
    private javax.swing.JTextPane sn_note_jTP;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel sn_rpt_jPanel;
    private javax.swing.JPanel sn_inst_jPanel;
  
    /**
     * Loaded once when the class is initialized and shared by all instances; if the bundle is
     * missing, the MissingResourceException surfaces as ExceptionInInitializerError on the first
     * use of the class.
     */
    private static final ResourceBundle lmBundle =
    ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
} // End of class LicManagerPanel
