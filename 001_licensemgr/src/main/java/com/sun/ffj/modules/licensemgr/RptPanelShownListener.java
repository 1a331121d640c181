package com.sun.ffj.modules.licensemgr;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/*
 * Invoked when the report portrion of the license manager panel
 * is shown by the tabbed pane.
 */
class RptPanelShownListener extends ComponentAdapter {

    private final LicManagerPanel panel;

    RptPanelShownListener(LicManagerPanel panel) {
        this.panel = panel;
    }
    
    /**
     * Runs whenever the report tab becomes visible, including on a tab switch, and sends focus to
     * Refresh.
     */
    public void componentShown(ComponentEvent evt) {
        panel.setInitialFocus(evt);
    }
    
} // End of class RptPanelShownListener
