/*
 * Registers through the web path of the wizard opened from the Help menu. The serial number field
 * shows the installed number and step 1 offers four choices. Register Now, Next and Close then
 * open the portal and save the settings as registered.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/** The wizard from the Help menu, and registering on the web. */
public class RegistrationWebTest {

    @Test
    public void registerNowOpensThePortalWithTheSerialNumberAndCloseSaves() throws Exception {
        File userDir = startIde("SSS090-T20991231-0001");
        Thread wizard = openWizard();
        JTextField serial = await(JTextField.class, f -> "SSS090-T20991231-0001".equals(f.getText()));
        Window window = windowOf(serial);
        for (String choice : new String[] {"CTL_register_now", "CTL_register_fax", "CTL_register_later", "CTL_never_register"}) {
            assertNotNull(choice, find(window, JRadioButton.class, r -> BUNDLE.getString(choice).equals(r.getText())));
        }

        choose("CTL_register_now");
        click(button(window, "Next >"));
        click(awaitButton(BUNDLE.getString("CTL_close_button")));
        awaitEnd(wizard);
        // The portal address gets the serial number appended, for example CTL_portal_reg_url +
        // "&sn=SSS090-T20991231-0001"; RecordingUrlDisplayer holds the last address shown instead
        // of opening a browser.
        assertEquals(new URL(BUNDLE.getString("CTL_portal_reg_url") + "&sn=SSS090-T20991231-0001"),
                RecordingUrlDisplayer.shown);
        assertTrue(savedSettings(userDir).isRegistered());
    }
}
