/*
 * Swing panel where the user types a serial number and installs it into the license file. A single
 * tab lays out instructions, the entry field, an install button, a note and a status line in one
 * GridBagLayout column. Pressing the button first removes trailing line breaks and spaces. It then
 * checks the number against LMConstants.LICENSE_TOKEN and writes it to the path from
 * LMUtil.getLicPath(). The result is reported in the status line or in a modal warning. An owning
 * dialog registered through setDD is closed after a successful install.
 */
package com.sun.ffj.modules.licensemgr;

import com.sun.forte.licen.SerNumUtils;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

/**
 * Input serial number dialog.
 * Provides an entry field for the user to enter the serial number
 * and installs it.
 * @see  LicManagerPanel
 */
public class LicInstallPanel extends javax.swing.JPanel {
    
    private static final ResourceBundle lmBundle =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
    
    /** Creates new form LicInstallPanel */
    public LicInstallPanel() {
        // initComponents must run first. initSerInfo sets mnemonics on the label, button and tab
        // that initComponents creates, and setPanelSize sizes the tabbed pane it builds.
        initComponents();

        initSerInfo();
        setPanelSize();
    }
    
    private void initSerInfo() {
        statusBarLbl.setText("");  // Clear out message, if any
        // Each mnemonic is the first character of its bundle string, so an empty string there
        // would throw StringIndexOutOfBoundsException.
        serNumLbl.setDisplayedMnemonic(lmBundle.getString(
                "CTL_input_sernum_lbl_mnemonic").charAt(0));
        installButton.setMnemonic(lmBundle.getString(
                "CTL_install_sernum_btn_mnemonic").charAt(0));
        // Tab index 0 is the only tab: the install page added in initComponents.
        jTabbedPane1.setMnemonicAt(0, lmBundle.getString(
                "CTL_sernum_rpt_tab_mnemonic").charAt(0));
    }
    
    /** set the displayed message.
     * calling this method changes the appearance of the Install page
     * of the dialog.
     * passing null leaves the current message unchanged
     * @param instructs a string displayed to the user.
     */
    public void setInstructsMsg(String instructs) {
        if (instructs != null) {
            sn_instruct_jTP.setText(instructs);
        }
    }
    
    /**
     * Static, so a dialog registered through any instance is shared by all of them. It is nulled
     * after a successful install, so a second success does not touch the disposed dialog unless
     * setDD is called again.
     */
    private static Dialog serDialog = null;
    /** Set the dialog that is closed after a successful install.
     * @param diagD the dialog for the container.
     * 
     */  
    public void setDD (Dialog diagD) {
        serDialog = diagD;
    }
    
    private void setPanelSize() {
        // Scales the base 350x300 size by multiplyer times the font size, read as a percentage.
        // For a 12-point font: 2*12/100 = 0.24, giving 350+84 = 434 wide and 300+72 = 372 high.
        // Above 17 points the factor is 3, so an 18-point font gives 0.54 and 539x462.
        int fontsize = this.getFont().getSize();
        int width = 350;
        int height = 300;
        
        int multiplyer = 2;
        if ( fontsize > 17 ) {
            multiplyer = 3;
        }
        
        // Dividing by 100f keeps the fraction. Integer division would make it zero whenever
        // multiplyer times fontsize is below 100.
        width += Math.round(width*((multiplyer * fontsize)/100f));
        height+= Math.round(height*((multiplyer * fontsize)/100f));
        jTabbedPane1.setPreferredSize(new Dimension(width, height));
    }
    
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jTabbedPane1 = new javax.swing.JTabbedPane();
        sn_inst_jPanel = new javax.swing.JPanel();
        serNumLbl = new javax.swing.JLabel();
        serNum_jTF = new javax.swing.JTextField();
        installButton = new javax.swing.JButton();
        statusBarLbl = new javax.swing.JLabel();
        installLbl = new javax.swing.JLabel();
        sn_instruct_jTP = new javax.swing.JTextPane();
        sn_note_jTP = new javax.swing.JTextPane();

        setLayout(new java.awt.BorderLayout());

        sn_inst_jPanel.setLayout(new java.awt.GridBagLayout());

        // Each time the install tab becomes visible, focus moves to the serial-number field.
        sn_inst_jPanel.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                setInitialFocus(evt);
            }
        }
    );

    serNumLbl.setLabelFor(serNum_jTF);
    serNumLbl.setText((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_input_serno_lbl"));
    // Rows in the single column are: 0 instructions, 1 field label, 2 entry field, 3 install
    // label, 4 button, 5 note, 6 status line. gridy fixes each row, so the order of the add calls
    // does not matter.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
    gridBagConstraints.insets = new java.awt.Insets(15, 0, 0, 0);
    sn_inst_jPanel.add(serNumLbl, gridBagConstraints);
    serNumLbl.getAccessibleContext().setAccessibleDescription((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_input_serno_lbl"));
    serNumLbl.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

    // 26 columns sets the field's preferred width. weightx 1.0 and BOTH fill then widen it with
    // the panel, keeping 35 pixels clear on each side.
    serNum_jTF.setColumns(26);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(10, 35, 0, 35);
    sn_inst_jPanel.add(serNum_jTF, gridBagConstraints);
    serNum_jTF.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

    installButton.setText((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("CTL_install_btn"));
    installButton.setToolTipText((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_install_btn_tooltip"));
    installButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            installButtonActionPerformed(evt);
        }
    }
);

gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 4;
gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
// Only rows 0, 4 and 5 carry weighty (0.1, 0.5 and 0.1), so most extra height lands in the
// button's row. With a NORTH anchor, the button stays at the top of that row.
gridBagConstraints.weighty = 0.5;
gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
sn_inst_jPanel.add(installButton, gridBagConstraints);
installButton.getAccessibleContext().setAccessibleName((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("CTL_install_btn"));
installButton.getAccessibleContext().setAccessibleDescription((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_install_btn_tooltip"));
installButton.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

statusBarLbl.setText(" ");
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 6;
gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
sn_inst_jPanel.add(statusBarLbl, gridBagConstraints);
statusBarLbl.getAccessibleContext().setAccessibleName((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_status_bar"));
statusBarLbl.getAccessibleContext().setAccessibleDescription((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_status_bar_descrip"));
statusBarLbl.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

installLbl.setLabelFor(installButton);
installLbl.setText((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_click_to_install_lbl"));
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 3;
gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
sn_inst_jPanel.add(installLbl, gridBagConstraints);
installLbl.getAccessibleContext().setAccessibleDescription((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_click_to_install_lbl"));
installLbl.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

// The instructions pane starts empty and gets its text only from setInstructsMsg. The note pane
// below is filled from the bundle.
sn_instruct_jTP.setBackground((Color)javax.swing.UIManager.getDefaults().get("Button.background"));
sn_instruct_jTP.setEditable(false);
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 0;
gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
gridBagConstraints.weighty = 0.1;
gridBagConstraints.insets = new java.awt.Insets(20, 15, 0, 15);
sn_inst_jPanel.add(sn_instruct_jTP, gridBagConstraints);
sn_instruct_jTP.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

sn_note_jTP.setBackground((Color)javax.swing.UIManager.getDefaults().get("Button.background"));
sn_note_jTP.setEditable(false);
sn_note_jTP.setText((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_sn_inst_note"));
gridBagConstraints = new java.awt.GridBagConstraints();
gridBagConstraints.gridx = 0;
gridBagConstraints.gridy = 5;
gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
gridBagConstraints.weighty = 0.1;
gridBagConstraints.insets = new java.awt.Insets(10, 15, 10, 15);
sn_inst_jPanel.add(sn_note_jTP, gridBagConstraints);
sn_note_jTP.getAccessibleContext().setAccessibleParent(sn_inst_jPanel);

jTabbedPane1.addTab((java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("CTL_sernum_inst_tab_lbl"), null, sn_inst_jPanel, (java.util.ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle")).getString("MSG_sernum_inst_tooltip"));
sn_inst_jPanel.getAccessibleContext().setAccessibleParent(jTabbedPane1);

add(jTabbedPane1, "Center");
jTabbedPane1.getAccessibleContext().setAccessibleParent(this);

}

/* Deal with the focus, & the fact that this panel is 
 * inside a tabbed panel.
 */
final void setInitialFocus(ComponentEvent evt) {
    // Called from the tab's componentShown event, because a field whose tab is not yet showing
    // cannot take focus.
    serNum_jTF.requestFocusInWindow();
}
// Variables declaration - do not modify
private javax.swing.JButton installButton;
private javax.swing.JLabel installLbl;
private javax.swing.JTabbedPane jTabbedPane1;
private javax.swing.JLabel serNumLbl;
private javax.swing.JTextField serNum_jTF;
private javax.swing.JPanel sn_inst_jPanel;
private javax.swing.JTextPane sn_instruct_jTP;
private javax.swing.JTextPane sn_note_jTP;
private javax.swing.JLabel statusBarLbl;
// End of variables declaration

private void installButtonActionPerformed(ActionEvent evt) {
    // Only trailing CR, LF and space characters are removed. Leading or embedded whitespace stays
    // in the number that is checked and installed.
    String serialNo = stripCR(serNum_jTF.getText());
    // stripCR returns null for empty input and an empty string for all-whitespace input such as "
    // \r\n". Both cases show the missing-number message.
    if (serialNo == null || serialNo.length() == 0 ) {
        statusBarLbl.setText(lmBundle.getString("MSG_serial_no_missing"));
        return;
    }
    // Writes the trimmed value back so the field shows exactly what is checked and installed.
    serNum_jTF.setText(serialNo);
    
    // A number that does not match the license token is rejected here, before installSer is ever
    // called.
    if (SerNumUtils.checkForMatchingSerNum(serialNo,
            LMConstants.LICENSE_TOKEN)) {
        // A return of 0 is taken as success. Any other value goes to the failure branch below.
        if (SerNumUtils.installSer( serialNo, LMUtil.getLicPath() ) == 0) {
            statusBarLbl.setText(SerNumUtils.getStatusMsg());
            // The owning dialog is closed only if one was registered through setDD. Nulling the
            // field keeps the disposed dialog from being used again.
            if (serDialog != null) { 
               serDialog.setVisible(false);
               serDialog.dispose();
               serDialog=null;
            }
        } else {
            // When a failed install is an expired number, the user gets a modal warning. The
            // expiration date and the purchase URL fill the bundle message as arguments 0 and 1.
            // Other failures show the library's status text.
            if (SerNumUtils.snHasExpired(serialNo)) {
                Object[] obj={ LMUtil.getExpirationDate(serialNo),
                                    LMConstants.PRODUCT_PURCHASE_URL };
                String msg = lmBundle.getString("MSG_sernum_expired");
                LMUtil.displayWarnDialog(
                        java.text.MessageFormat.format(msg, obj));
            } else {
                statusBarLbl.setText(SerNumUtils.getStatusMsg());
            }
        }
    } else {
        statusBarLbl.setText(lmBundle.getString("MSG_wrong_serial_no"));
    }
}    

private String stripCR(String user) {
    char tmpch = ' ';
    // Null and empty input both return null, which the caller reports as a missing number.
    if ((user == null) || (user.length() == 0) ) {
        return null;
    } else {
        tmpch = user.charAt(user.length()-1);
        // Removes characters from the end one at a time while the last one is CR, LF or a space.
        // For "AB12 \r\n" it removes three characters and returns "AB12".
        while ( ((tmpch == '\r') || (tmpch == '\n') || (tmpch == ' ')) &&
                (user.length() > 0))  {
            
            user = user.substring(0,user.length() - 1);
            // Once the string is empty, the placeholder space matches the loop test but the length
            // check ends the loop, so all-whitespace input returns "".
            tmpch = (user.length() > 0) ? user.charAt(user.length()-1) : ' ';
        }
    }
    return user;
}

}
