package com.sun.ffj.modules.registration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * wizard panel for selecting when to register.
 *
 */
public final class RegistrationWhenChoiceWizardPanel implements WizardDescriptor.Panel {
    
    // the UI of the panel
    private RegistrationWhenChoicePanel panelUI = null;
    
    // The registration settings object
    private RegistrationSettings settings;
    
    /**
     * Holds alternating (listener class, listener) pairs, as read by
     * fireChangeListenerStateChanged.
     */
    protected javax.swing.event.EventListenerList listenerList =  new javax.swing.event.EventListenerList();
    
    // Create the wizard panel for the given settings
    public RegistrationWhenChoiceWizardPanel(RegistrationSettings settings) {
        this.settings = settings;
    }
    
    // return true if register by web is selected
    public boolean isRegisterByWeb() {
        return getPanelUI().isRegisterByWeb();
    }
    
    // return true if register print and fax is selected
    public boolean isRegisterPrintFax() {
        return getPanelUI().isRegisterPrintFax();
    }
    
    // return true if register later is selected
    public boolean isRegisterLater() {
        return getPanelUI().isRegisterLater();
    }
    
    // return true if never register is selected
    public boolean isNeverRegister() {
        return getPanelUI().isNeverRegister();
    }
    
    /** Get the panel UI object
     * @return the panelUI object
     */
    protected RegistrationWhenChoicePanel getPanelUI() {
        // The UI is built lazily on first use, so any is* query also creates it and reads the
        // serial number from settings.
        if (panelUI == null) {
            panelUI = new RegistrationWhenChoicePanel(this, settings);
        }
        return panelUI;
    }
    
    /** Get the component of the panel
     * @return component
     */
    public java.awt.Component getComponent() {
        return getPanelUI();
    }
    
    /** get HelpCtx
     * @return HelpCtx
     */
    public org.openide.util.HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }
    
    /**
     * Always valid, because the button group guarantees a selection.
     */
    public boolean isValid() {
        return true;
    }
    
    /**
     * The choice lives in the radio buttons and settings is updated by the radio handlers, so
     * there is nothing to read here.
     */
    public void readSettings(Object settings) {
        // do nothing
    }
    
    /**
     * Nothing to store for the same reason.
     */
    public void storeSettings(Object settings) {
        // do nothing
    }
    
    public synchronized void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }
    
    public synchronized void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }
    
    /**
     * fires a change event to all the change listeners
     */
    protected void fireChangeListenerStateChanged(Object source) {
        ChangeEvent e = null;
        Object[] listeners = listenerList.getListenerList();
        // Walks pairs from the end, so the last-added listener hears first. With two listeners the
        // array holds 4 entries and i takes 2, then 0. One event is built only when a
        // ChangeListener is present, and all listeners share it.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == javax.swing.event.ChangeListener.class) {
                if (e == null) {
                    e = new ChangeEvent(source);
                }
                ((ChangeListener)listeners[i + 1]).stateChanged(e);
            }
        }
    }
    
}
