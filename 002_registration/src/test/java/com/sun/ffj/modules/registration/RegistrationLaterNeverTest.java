/*
 * Runs the wizard three times with no serial file. Cancel after choosing never-register must not
 * create the saved settings file. Finish after never-register saves that flag. Finish after
 * register-later clears both the never flag and a registered flag set beforehand.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

/** The wizard without a serial number; register later, never register, and cancel. */
public class RegistrationLaterNeverTest {

    @Test
    public void laterClearsBothFlagsNeverSetsOneAndCancelSavesNothing() throws Exception {
        File userDir = startIde(null);
        File saved = new File(userDir, RegistrationConstants.REGISTRATION_INFO_FILEPATH);

        Thread wizard = openWizard();
        // The serial field shows the no-installed-number text, which confirms the wizard saw the
        // missing file before any choice is made.
        await(JTextField.class, f -> BUNDLE.getString("LBL_no_installed_sn").equals(f.getText()));
        Window window = choose("CTL_never_register");
        click(button(window, "Cancel"));
        awaitEnd(wizard);
        assertFalse("cancel saves nothing", saved.exists());

        wizard = openWizard();
        click(button(choose("CTL_never_register"), "Finish"));
        awaitEnd(wizard);
        assertTrue(savedSettings(userDir).isNeverRegister());

        // Saving registered as true first lets the last run show that register-later also clears
        // an earlier registration.
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setRegistered(true);
        settings.writeSettingsToFile();
        wizard = openWizard();
        click(button(choose("CTL_register_later"), "Finish"));
        awaitEnd(wizard);
        assertFalse(savedSettings(userDir).isNeverRegister());
        assertFalse(savedSettings(userDir).isRegistered());
    }
}
