/*
 * Sets the default locale to Japan before the IDE starts, so the wizard's print path shows
 * RegistrationFormPart2. Its print button stays disabled until every English and Japanese field
 * and a country are filled. Printing through the print dialog's default button ends the wizard and
 * writes two files to the printer folder. It also saves settings marked registered, whose Japanese
 * fields appear in the printed details.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractButton;

import org.junit.Test;

/** Under a Japanese locale the print and fax path takes the Japanese form. */
public class RegistrationJapaneseTest {

    @Test
    public void japaneseFormAsksForAndPrintsTheJapaneseFields() throws Exception {
        // The locale is set before startIde and openWizard, so the wizard picks the Japanese form.
        Locale.setDefault(Locale.JAPAN);
        File userDir = startIde("SSS090-T20991231-0001");
        File printer = newPrinterFolder();
        Thread wizard = openWizard();
        AbstractButton print = goToPrintForm();
        Window window = windowOf(print);
        assertNotNull(find(window, RegistrationFormPart2.class, p -> true));
        String[][] fields = {
            {"MSG_toolTip_firstname_eng", "Hanako"}, {"MSG_toolTip_firstname_ja", "\u82b1\u5b50"},
            {"MSG_toolTip_lastname_eng", "Yamada"}, {"MSG_toolTip_lastname_ja", "\u5c71\u7530"},
            {"MSG_toolTip_streetAddress_eng", "1-1 Chiyoda"}, {"MSG_toolTip_streetAddress_ja", "\u5343\u4ee3\u75301-1"},
            {"MSG_toolTip_cityTextField_eng", "Chiyoda-ku"}, {"MSG_toolTip_cityTextField_ja", "\u5343\u4ee3\u7530\u533a"},
            {"MSG_toolTip_prefecture_eng", "Tokyo"}, {"MSG_toolTip_prefecture_ja", "\u6771\u4eac\u90fd"},
            {"MSG_toolTip_zipTextField", "100-0001"}};
        // The check comes before each typing step, so each field in turn is shown to be required:
        // the button is still off while that field is empty.
        for (String[] field : fields) {
            assertFalse(field[0] + " still empty", print.isEnabled());
            type(fieldWithTip(window, field[0]), field[1]);
        }
        assertFalse("no country yet", print.isEnabled());
        chooseCountry(window, "Japan");
        assertTrue(print.isEnabled());

        click(print);
        click(awaitPrintDialog().getDefaultButton());
        awaitEnd(wizard);
        // Two files: the fax instructions and the registration details, as the English print test
        // also expects.
        assertEquals(2, printer.listFiles().length);
        RegistrationSettings saved = savedSettings(userDir);
        assertTrue(saved.isRegistered());
        assertEquals("\u5c71\u7530", saved.getLastNameJa());
        assertEquals("\u6771\u4eac\u90fd", saved.getPrefecture());
        String details = RegistrationPrinter.getRegistrationDetails(saved);
        assertTrue(details, details.contains(":LAST_NAME_JA: \u5c71\u7530\r\n"));
        assertTrue(details, details.contains(":CITY_JA: \u5343\u4ee3\u7530\u533a\r\n"));
    }
}
