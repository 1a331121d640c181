/*
 * Sets a brand that is not in LMConstants and checks that LMUtil reports no type and no brand.
 * restored() and uninstalled() must then run to completion on the test thread without showing any
 * window or recording an exit.
 */
package com.sun.ffj.modules.licensemgr;

import static org.junit.Assert.*;

import java.awt.Window;

import org.junit.Test;
import org.openide.util.NbBundle;

/** A brand outside LMConstants: no licence check, no monitor, no product type. */
public class OtherBrandTest {

    @Test
    public void brandOutsideTheListsIsNotLicensed() throws Exception {
        UiDriver.startIde(null);
        NbBundle.setBranding("f4j_ee_beta");
        assertEquals(-1, LMUtil.getProductType());
        assertNull(LMUtil.getProductBrand());
        assertFalse(LMUtil.isLicensableProduct());

        LicModInstaller installer = new LicModInstaller();
        installer.restored();
        installer.uninstalled();
        for (Window window : Window.getWindows()) {
            assertFalse("no dialog", window.isShowing());
        }
        assertEquals(0, UiDriver.RecordingLifecycleManager.exits);
    }
}
