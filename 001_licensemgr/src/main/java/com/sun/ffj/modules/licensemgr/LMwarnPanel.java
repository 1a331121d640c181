/*
 * Swing panel that shows one read-only warning message in a text pane, with a separator below it.
 * LMUtil.displayWarnDialog wraps it in a modal dialog that has a single Closed option.
 */
package com.sun.ffj.modules.licensemgr;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;

/**
 * The Warning panel
 * <p> 
 * Displays a panel with a simple warning message.
 *
 */
public class LMwarnPanel extends JPanel {

    /** Creates new form warnPanel */
    public LMwarnPanel(String warntext) {
        initComponents();
        
        // A null text leaves the pane empty instead of passing null to setText.
        if (warntext != null) {
            warnJTP.setText(warntext);
        }
    }
   
    
    private JTextPane warnJTP;
    private JSeparator jSeparator1;
    
    private void initComponents() {
        warnJTP = new JTextPane();
        jSeparator1 = new JSeparator();

        setLayout(new GridBagLayout());
        
        // The read-only pane takes the look-and-feel's button background colour.
        warnJTP.setBackground((Color)javax.swing.UIManager.getDefaults().get("Button.background"));
        warnJTP.setEditable(false);

        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // BOTH fill with weights of 1.0 gives the text pane all extra space as the dialog grows.
        // The separator in row 1 has no weight and only stretches sideways.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        add(warnJTP, gridBagConstraints);
        warnJTP.getAccessibleContext().setAccessibleParent(this);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jSeparator1, gridBagConstraints);

    } 

}
