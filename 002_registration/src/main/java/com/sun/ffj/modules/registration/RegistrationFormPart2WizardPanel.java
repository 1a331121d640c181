/*
 * Adapts a lazily built RegistrationFormPart2 panel to the wizard panel contract. The component,
 * validity, readSettings and storeSettings calls from the wizard all go to one panel instance.
 * That instance is created on first use from the shared RegistrationSettings and print button.
 */
package com.sun.ffj.modules.registration;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public final class RegistrationFormPart2WizardPanel implements WizardDescriptor.Panel {

    private RegistrationFormPart2 panelUI = null;
    private RegistrationSettings settings = null;
    private JButton printButton = null;

    public RegistrationFormPart2WizardPanel(RegistrationSettings settings, JButton btn) {
        this.settings = settings;
        this.printButton =btn;
    }

    /**
     * Creates the UI once and reuses it, so the wizard always sees the same panel and its entered
     * data. The panel is given this wrapper as its first argument.
     */
    private RegistrationFormPart2 getPanelUI() {
        if (panelUI == null) {
            panelUI = new RegistrationFormPart2( this, settings, printButton);
        }
        return panelUI;
    }

    public Component getComponent() {
        return getPanelUI();
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isValid() {
        // Reads the panel's canProceedToNextStep flag on every query; nothing is cached here.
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
     * @param source Parameter #1 of the <CODE>ChangeListener.stateChanged</CODE> method.
     */
    protected void fireChangeListenerStateChanged(Object source) {
        ChangeEvent changeEvent = null;
        Object[] listeners = listenerList.getListenerList ();
        // Entries come in class and listener pairs, hence the step of two from the last pair
        // backwards. One ChangeEvent is created lazily and shared by all matching listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) changeEvent = new ChangeEvent (source);
                ((ChangeListener) listeners [i + 1]).stateChanged (changeEvent);
            }
        }
    }
}
