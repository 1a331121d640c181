/*
 * Checks when the startup check shows the registration wizard, over four starts that share one
 * settings file in the user dir. Each stage edits the shared settings and writes them before a new
 * RegistrationStartup reads them in restored(). A stage that shows the wizard cancels it and waits
 * for the check thread before reading the file back.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;

import javax.swing.JRadioButton;

import org.junit.Test;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/** The wizard at start, and the reset when the product version changes. */
public class RegistrationStartupTest {

    /**
     * The version the startup saves as product branding; any other saved branding counts as an
     * earlier version.
     */
    private static final String VERSION = NbBundle.getBundle("org.netbeans.core.Bundle_f4j_ee")
            .getString("currentVersion");

    @Test
    public void wizardOpensAtStartUnlessRegisteredForThisVersion() throws Exception {
        File userDir = startIde("SSS090-T20991231-0001");
        RegistrationStartup fresh = new RegistrationStartup();
        fresh.restored();
        assertTrue("waits for the main window", fresh.regCheckThread.isAlive());
        // The check thread waits for this window, so the wizard appears only once the window is
        // shown on the event thread.
        Frame main = onEdt(() -> WindowManager.getDefault().getMainWindow());
        onEdt(() -> { main.setVisible(true); return null; });
        cancelStartupWizard(fresh);
        assertEquals("the settings are written first", VERSION, savedSettings(userDir).getProdBranding());

        // savedSettings returns this same shared object after resetting and rereading it, so these
        // edits start from what the last stage saved.
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setRegistered(true);
        settings.writeSettingsToFile();
        RegistrationStartup registered = new RegistrationStartup();
        registered.restored();
        assertFalse(registered.regCheckThread.isAlive());

        settings.setRegistered(false);
        settings.setNeverRegister(true);
        settings.writeSettingsToFile();
        RegistrationStartup never = new RegistrationStartup();
        never.restored();
        assertFalse(never.regCheckThread.isAlive());

        settings.setRegistered(true);
        // Still registered, but under a branding that differs from VERSION, so the check runs
        // again.
        settings.setProdBranding("Studio, Enterprise Edition 0.9 (Build {0})");
        settings.writeSettingsToFile();
        RegistrationStartup upgraded = new RegistrationStartup();
        upgraded.restored();
        assertTrue("a new version asks again", upgraded.regCheckThread.isAlive());
        cancelStartupWizard(upgraded);
        RegistrationSettings reset = savedSettings(userDir);
        assertFalse(reset.isRegistered());
        assertFalse(reset.isNeverRegister());
        assertEquals(VERSION, reset.getProdBranding());
    }

    private void cancelStartupWizard(RegistrationStartup startup) throws Exception {
        // The Register Now choice of step 1 shows that the wizard is open; waiting on the thread
        // afterwards lets it end before the caller reads the saved settings.
        JRadioButton now = await(JRadioButton.class, r -> BUNDLE.getString("CTL_register_now").equals(r.getText()));
        click(button(windowOf(now), "Cancel"));
        awaitEnd(startup.regCheckThread);
    }
}
