package com.sun.ffj.modules.registration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Implements <code>WizardDescriptor.Panel</code>, which is a panel from
 * which you get the information required by the wizard.
 */

public final class URLWizardPanel implements WizardDescriptor.Panel {

    /**
     * Component which is returned from getComponent()
     */
    private URLPanel panelUI = null;

    private RegistrationSettings settings;

    protected EventListenerList listenerList =
						new EventListenerList();

    public URLWizardPanel (RegistrationSettings settings) {
	this.settings = settings;
    }

    /**
     * Just a convenience method to access the component
     * abstracted as the UI.
     * @return the typed component
     */
    protected URLPanel getPanelUI () {
        // Created once and reused, so openURL() and getComponent() work on the same panel.
        if (panelUI == null) {
		panelUI = new URLPanel(settings);
        }
        return panelUI;
    }

    // Implementation of WizardDescriptor.Panel:

    /** Get the visual component of the panel, which is created lazily
     * and reused afterwards.
     * @return the component
     */
    public Component getComponent () {
        return getPanelUI ();
    }

    /** Test whether the panel is valid.
     * @return <code>true</code> if the user can safely advance from this panel
     */
    public boolean isValid () {
        // Always valid, so the wizard never blocks on this panel.
        return true;
    }

    /**
     * Nothing to read or store. The only state this panel changes is the registered flag in
     * openURL().
     */
    public void readSettings (Object settings) {
    }

    public void storeSettings (Object settings) {
    }

    /**
     * ChangeListener.class is the key type for listenerList.
     */
    public synchronized void addChangeListener (ChangeListener list) {
    		listenerList.add (ChangeListener.class, list);
    	}

    public synchronized void removeChangeListener (ChangeListener list) {
    		listenerList.remove (ChangeListener.class, list);
    	}

    /** Fires a ChangeEvent to all registered listeners.
     */
    protected void fireChangeListenerStateChanged( Object source ){
	ChangeEvent e = null;
    	Object[] listeners = listenerList.getListenerList();
	// Pairs are visited from the end. The event is created lazily and shared by all listeners.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
		if (listeners[i] == ChangeListener.class) {
			if (e == null)
				e = new ChangeEvent(source);
			((ChangeListener)listeners[i+1])
				.stateChanged(e);
		}
	}
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }
}
