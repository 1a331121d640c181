package com.sun.ffj.modules.licensemgr;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/*
 * Invoked when the install portion of the license manager panel
 * is shown by the tabbed pane.
 */
class InstPanelShownListener extends ComponentAdapter {

    private final LicManagerPanel panel;
    
    InstPanelShownListener(LicManagerPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Runs whenever the install tab becomes visible, including on a tab switch, and sends focus to
     * the serial number field.
     */
    public void componentShown(ComponentEvent evt) {
        panel.setInitialFocus(evt);
    }
} // End of class InstPanelShownListener
