/*
 * Adapts a lazily built RegistrationFormEnPanel to the wizard panel contract. The component,
 * validity, readSettings and storeSettings calls from the wizard all go to one panel instance.
 * That instance is created on first use from the RegistrationSettings and print button given to
 * the constructor.
 */
package com.sun.ffj.modules.registration;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public final class RegistrationFormEnWizardPanel implements WizardDescriptor.Panel {

    private RegistrationFormEnPanel panelUI = null;
    private RegistrationSettings settings = null;
    private JButton printButton = null;

    public RegistrationFormEnWizardPanel(RegistrationSettings settings, JButton btn) {
        this.settings = settings;
        this.printButton = btn;
    }

    /**
     * Builds the UI once and reuses it, so later calls act on the same panel and its state
     * persists across them. The panel receives this wrapper as its first argument.
     */
    private RegistrationFormEnPanel getPanelUI() {
        if (panelUI == null) {
            panelUI = new RegistrationFormEnPanel( this, settings, printButton);
        }
        return panelUI;
    }

    public Component getComponent() {
        return getPanelUI();
    }

    public HelpCtx getHelp() {             
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Validity is read from the panel's canProceedToNextStep flag each time the wizard asks.
     */
    public boolean isValid() {
        return ( getPanelUI().canProceedToNextStep == true);
    }

    public void readSettings(Object settings) {
        getPanelUI().readSettings( settings);
    }

    public void storeSettings(Object settings) {
        getPanelUI().storeSettings( settings);
    }

    protected EventListenerList listenerList = new EventListenerList ();
    public synchronized void addChangeListener(ChangeListener l) {
        listenerList.add (ChangeListener.class, l);
    }

    public synchronized void removeChangeListener(ChangeListener l) {
        listenerList.remove (ChangeListener.class, l);
    }

    
    /** Notifies all registered listeners about the event.
    *
    * @param source Parameter #1 of the <CODE>ChangeListener.stateChanged</CODE> method. */
    
    protected void fireChangeListenerStateChanged(Object source) {
        ChangeEvent changeEvent = null;
        Object[] listeners = listenerList.getListenerList ();
        // The listener list stores alternating class and listener entries, so the loop walks the
        // pairs backwards in steps of two. The event is created once, at the first matching
        // listener, and shared by the rest.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) changeEvent = new ChangeEvent (source);
                ((ChangeListener) listeners [i + 1]).stateChanged (changeEvent);
            }
        }
    }
}
