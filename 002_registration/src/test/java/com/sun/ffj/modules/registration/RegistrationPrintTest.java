/*
 * Drives the English print form under a US locale through three print runs. The first succeeds,
 * writes two pages to the printer folder and saves the settings as registered. The second is
 * cancelled in the print dialog and leaves the cancel message in the status bar. The third sets
 * the printer folder property to a path inside a file and must show the print failure message
 * before the wizard ends.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static com.sun.ffj.modules.registration.WizardDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JRootPane;

import org.junit.Test;
import org.openide.awt.StatusDisplayer;

/** Registering by print and fax with the English form. */
public class RegistrationPrintTest {

    @Test
    public void printIsEnabledByTheFormAndPrintsTwoPagesOrTellsWhyNot() throws Exception {
        Locale.setDefault(Locale.US);
        File userDir = startIde("SSS090-T20991231-0001");
        File printer = newPrinterFolder();
        Thread wizard = openWizard();
        AbstractButton print = goToPrintForm();
        Window window = windowOf(print);
        assertNotNull(find(window, RegistrationFormEnPanel.class, p -> true));
        assertFalse("an empty form can't be printed", print.isEnabled());
        type(fieldWithTip(window, "MSG_toolTip_firstname"), "Ada");
        type(fieldWithTip(window, "MSG_toolTip_lastname"), "Lovelace");
        type(fieldWithTip(window, "MSG_toolTip_streetAddress1TextField"), "1 Main Street");
        type(fieldWithTip(window, "MSG_toolTip_cityTextField"), "Springfield");
        type(fieldWithTip(window, "MSG_toolTip_stateTextField"), "Illinois");
        // Every required field but the postal code is filled at this point, so this check ties the
        // button's state to that one field.
        assertFalse("no postal code yet", print.isEnabled());
        type(fieldWithTip(window, "MSG_toolTip_zipTextField"), "62701");
        // No country was chosen, yet the button turns on, because the country combo already holds
        // the locale's country.
        assertTrue("the country is the locale's", print.isEnabled());
        chooseCountry(window, "Canada");

        click(print);
        JRootPane printDialog = awaitPrintDialog();
        click(printDialog.getDefaultButton());
        awaitEnd(wizard);
        assertEquals("fax instructions and registration details", 2, printer.listFiles().length);
        RegistrationSettings saved = savedSettings(userDir);
        assertTrue(saved.isRegistered());
        assertEquals("Lovelace", saved.getLastName());
        assertEquals("Canada", saved.getCountry());

        wizard = openWizard();
        click(goToPrintForm());
        click(button(windowOf(awaitPrintDialog()), "Cancel"));
        awaitEnd(wizard);
        assertEquals(BUNDLE.getString("MSG_registration_printjob_cancelled"),
                StatusDisplayer.getDefault().getStatusText());

        // stub.printer.dir names a path beneath an existing file, so no output can be created
        // there, and printing takes the failure path.
        System.setProperty("stub.printer.dir", new File(printer.listFiles()[0], "not-a-folder").getPath());
        wizard = openWizard();
        click(goToPrintForm());
        click(awaitPrintDialog().getDefaultButton());
        click(button(windowOf(awaitText(BUNDLE.getString("MSG_print_failure"))), "OK"));
        awaitEnd(wizard);
    }
}
