package com.sun.ffj.modules.registration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to the form's text fields, combo boxes and check boxes, and re-evaluates the form's
 * validity on every change.
 */
abstract class PanelValidityUpdater implements DocumentListener, ActionListener {

    public abstract void updateValidity();

    public void insertUpdate(DocumentEvent e) {
        updateValidity();
    }

    public void removeUpdate(DocumentEvent e) {
        updateValidity();
    }

    public void changedUpdate(DocumentEvent e) {
        updateValidity();
    }

    public void actionPerformed(ActionEvent e) {
        updateValidity();
    }
}
