/*
 * Calls RegistrationPrinter.getRegistrationDetails on the shared settings, with no serial file,
 * and checks its CRLF-separated :KEY: value lines. Expected are the survey header, an empty serial
 * number, contact flags shown as no, the product name and the closing :END: line. The _JA lines
 * and the prefecture line are expected only after the locale is set to jp; there each Japanese
 * field follows its English counterpart.
 */
package com.sun.ffj.modules.registration;

import static org.junit.Assert.*;

import org.junit.Test;

import com.sun.ffj.modules.licensemgr.UiDriver;

/** Page 2 of the printout: the registration details, with the Japanese fields for ja and jp. */
public class RegistrationPrinterTest {

    @Test
    public void detailsHoldTheJapaneseFieldsOnlyForAJapaneseLocale() throws Exception {
        UiDriver.startIde(null);
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setLastName("Yamada");
        settings.setLastNameJa("\u5c71\u7530");
        settings.setContactByMail(true);
        settings.setLocale("en_US");
        String details = RegistrationPrinter.getRegistrationDetails(settings);
        assertTrue(details, details.startsWith(":SURVEY_ID: 1\r\n:SURVEY_VERSION: 1.0\r\n"));
        assertTrue("no serial number", details.contains(":SERIAL_NUMBER: \r\n"));
        // Contact by mail was set to true, yet CONTACT_BY_MAIL prints no, because the contact type
        // is still no.
        assertTrue("contact 'no' hides the flags", details.contains(":CONTACT: no\r\n:CONTACT_BY_MAIL: no\r\n"));
        assertTrue(details, details.contains(":COMPONENTID: Studio, Enterprise Edition\r\n"));
        assertTrue(details, details.contains(":LAST_NAME: Yamada\r\n:TITLE: "));
        assertFalse(details, details.contains("_JA:"));
        assertTrue(details, details.endsWith(":EMAIL: \r\n:END: "));

        settings.setLocale("jp");
        details = RegistrationPrinter.getRegistrationDetails(settings);
        assertTrue(details, details.contains(":LAST_NAME: Yamada\r\n:LAST_NAME_JA: \u5c71\u7530\r\n:TITLE: "));
        assertTrue(details, details.contains(":STATE: \r\n:PREFECTURE: \r\n"));
    }
}
