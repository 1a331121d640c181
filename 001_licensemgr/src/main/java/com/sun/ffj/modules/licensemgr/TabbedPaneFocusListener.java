package com.sun.ffj.modules.licensemgr;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*
 * Invoked when the tabbed pane gains focus. 
 */
class TabbedPaneFocusListener extends FocusAdapter {

    private final LicManagerPanel panel;
    
    /**
     * Keeps the panel so focus gained on the tab pane can be passed to it.
     */
    TabbedPaneFocusListener(LicManagerPanel panel) {
        this.panel = panel;
    }

    public void focusGained(FocusEvent evt) {
        panel.setFocusWhenTabbedPaneFocusGained(evt);
    } // End of focusGained()
    
} // End of class TabbedPaneFocusListener
