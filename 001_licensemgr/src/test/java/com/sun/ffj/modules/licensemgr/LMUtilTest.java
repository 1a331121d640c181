/*
 * Checks LMUtil's queries under the f4j_ee brand. The serial file sits at system/serial.dat in the
 * user dir, and getSerialNumber returns the first line with the asked prefix even when
 * checkSerialNumber rejects it. The file is rewritten between calls, which shows that each query
 * reads it again. A trial number yields its expiry date, and isSNexpired turns true once that date
 * has passed.
 */
package com.sun.ffj.modules.licensemgr;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The calls other modules use, and the serial file rules, for a Studio brand. */
public class LMUtilTest {

    @Test
    public void studioBrandReadsTheSerialFileInTheUserDir() throws Exception {
        File userDir = UiDriver.startIde("OTHER1-0001\nSSS090-A1B2-0001\nSSS090-A1B2-0002");
        assertEquals("f4j_ee", LMUtil.getProductBrand());
        assertEquals(LMConstants.STUDIO, LMUtil.getProductType());
        assertTrue(LMUtil.isLicensableProduct());
        assertEquals(new File(userDir, "system/serial.dat").getAbsolutePath(), LMUtil.getLicPath());

        assertFalse("the stand-in verifies no serial number", LMUtil.checkSerialNumber("SSS090"));
        assertEquals("first SSS090 line, kept though invalid", "SSS090-A1B2-0001",
                LMUtil.getSerialNumber("SSS090"));
        assertFalse(LMUtil.isSNexpired());
        UiDriver.writeSerialFile(userDir, "SSS090-T20991231-0001");
        assertFalse(LMUtil.checkSerialNumber("SSS090"));
        assertFalse("a trial that has not expired", LMUtil.isSNexpired());
        assertEquals("2099-12-31", LMUtil.getExpirationDate(LMUtil.getSerialNumber("SSS090")));
        UiDriver.writeSerialFile(userDir, "SSS090-T20200131-0001");
        assertFalse(LMUtil.checkSerialNumber("SSS090"));
        assertTrue(LMUtil.isSNexpired());
    }
}
