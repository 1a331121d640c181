/*
 * Switches the branding to sunstudio and checks what LMUtil makes of it. The product must be the
 * Developer type, and the licence path must come from the netbeans.dirs entries as
 * /opt/SUNWspro/prod plus lib/serial.dat. No serial file exists at that path, so no number is
 * found or verified.
 */
package com.sun.ffj.modules.licensemgr;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.openide.util.NbBundle;

/** The calls other modules use, and the serial file rules, for the Developer brand. */
public class LMUtilDeveloperBrandTest {

    @Test
    public void developerBrandLooksForTheSerialFileInTheDeveloperHome() throws Exception {
        UiDriver.startIde(null);
        NbBundle.setBranding("sunstudio");
        System.setProperty("netbeans.dirs", "/opt/ide/java:/opt/SUNWspro/prod/:/opt/SUNWspro/prod:/opt/x");
        assertEquals("sunstudio", LMUtil.getProductBrand());
        assertEquals(LMConstants.DEVELOPER, LMUtil.getProductType());
        assertEquals("/opt/SUNWspro/prod" + File.separator + "lib/serial.dat", LMUtil.getLicPath());
        assertFalse(LMUtil.checkSerialNumber("SSS090"));
        assertNull(LMUtil.getSerialNumber("SSS090"));
    }
}
