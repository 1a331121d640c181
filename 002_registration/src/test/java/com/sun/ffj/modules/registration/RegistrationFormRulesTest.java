/*
 * Builds the English form panel, then the Japanese second-part panel, over the shared
 * RegistrationSettings. The settings are filled with everything but contact details, and each
 * panel is walked through the same contact rules. Each validity check reads the panel's state on
 * the event thread together with the print button handed to the panel. That button must be enabled
 * exactly when the panel reports itself valid.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;
import org.openide.WizardDescriptor;

/** The validity rules of both forms: required fields, contact methods and their fields. */
public class RegistrationFormRulesTest {

    @Test
    public void contactRulesHoldOnBothForms() throws Exception {
        startIde("SSS090-T20991231-0001");
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setFirstName("Ada");
        settings.setLastName("Lovelace");
        settings.setAddress1("1 Main Street");
        settings.setCity("Springfield");
        settings.setState("Illinois");
        settings.setPostalCode("62701");
        settings.setCountry("Canada");
        // yes-all allows contact, so the form needs at least one contact method, and the first
        // check below fails.
        settings.setWhoCanContact("yes-all");
        JButton enPrint = new JButton();
        assertContactRules(new RegistrationFormEnWizardPanel(settings, enPrint), enPrint, "MSG_toolTip_cityTextField");

        // The Japanese panel reuses the same settings object, so the English values stay and only
        // the Japanese-script fields are added.
        settings.setFirstNameJa("\u82b1\u5b50");
        settings.setLastNameJa("\u5c71\u7530");
        settings.setAddress2("\u5343\u4ee3\u75301-1");
        settings.setCityJa("\u5343\u4ee3\u7530\u533a");
        settings.setPrefecture("\u6771\u4eac\u90fd");
        JButton jaPrint = new JButton();
        assertContactRules(new RegistrationFormPart2WizardPanel(settings, jaPrint), jaPrint, "MSG_toolTip_cityTextField_ja");
    }

    private void assertContactRules(WizardDescriptor.Panel form, JButton print, String cityTip) throws Exception {
        // Reads the settings into the panel and takes its component, both on the event thread,
        // since they build and fill Swing components.
        Component ui = onEdt(() -> {
            form.readSettings(null);
            return form.getComponent();
        });
        // Check boxes are matched by their bundle labels and text fields by bundle tool tips, not
        // by position, so layout changes don't break the lookups.
        JCheckBox email = find(ui, JCheckBox.class, c -> BUNDLE.getString("CTL_email").equals(c.getText()));
        JCheckBox phone = find(ui, JCheckBox.class, c -> BUNDLE.getString("CTL_phone").equals(c.getText()));
        JTextField emailField = find(ui, JTextField.class, f -> BUNDLE.getString("MSG_toolTip_emailTextField").equals(f.getToolTipText()));
        JTextField phoneField = find(ui, JTextField.class, f -> BUNDLE.getString("MSG_toolTip_phoneTextField").equals(f.getToolTipText()));
        assertFalse("contact allowed, but by no method", valid(form, print));

        click(email);
        assertFalse("e-mail ticked without an address", valid(form, print));
        type(emailField, "ada@example.com");
        assertTrue(valid(form, print));
        click(phone);
        assertFalse("phone ticked without a number", valid(form, print));
        type(phoneField, "555 0100");
        assertTrue(valid(form, print));

        JTextField city = find(ui, JTextField.class, f -> BUNDLE.getString(cityTip).equals(f.getToolTipText()));
        type(city, "");
        assertFalse("city is required", valid(form, print));
        type(city, "Springfield");

        // Choosing the no-contact entry must make the form valid, with both methods unticked and
        // disabled, even though their fields still hold text.
        JComboBox<?> contact = find(ui, JComboBox.class,
                c -> BUNDLE.getString("A11_fillInPanel_contactComboBoxA11yDesc").equals(c.getToolTipText()));
        onEdt(() -> { contact.setSelectedItem(BUNDLE.getString("MSG_contact_none")); return null; });
        assertTrue("no contact needs no method", valid(form, print));
        assertFalse(email.isSelected() || phone.isSelected());
        assertFalse(email.isEnabled() || phone.isEnabled());
    }

    /**
     * isValid and the button state are read in one event-thread task, so they can't be seen
     * between two listener updates.
     */
    private boolean valid(WizardDescriptor.Panel form, JButton print) throws Exception {
        return onEdt(() -> {
            assertEquals("print follows validity", form.isValid(), print.isEnabled());
            return form.isValid();
        });
    }
}
