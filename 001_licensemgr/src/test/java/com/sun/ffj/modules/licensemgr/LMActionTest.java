/*
 * Drives the Help menu's licence report from start to finish. UiDriver.startIde writes a serial
 * file into a fresh user dir, and the action opens a dialog whose text area reports the installed
 * number. The Refresh button reads the file again after the test rewrites or deletes it. The same
 * dialog's text field and Install button are then tried with a number of the wrong form and with
 * one the licence check can't verify. The status label must show each message while the window
 * stays open.
 */
package com.sun.ffj.modules.licensemgr;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/** The License Manager window from the Help menu. */
public class LMActionTest {

    /**
     * Bundle keys, not literal texts, locate the buttons and the expected messages, so the test
     * keeps working if the bundle's wording changes.
     */
    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");

    @Test
    public void reportNamesTheProductAndRefreshReadsTheFileAgain() throws Exception {
        File userDir = startIde("SSS090-T20991231-0001");
        helpMenuAction(LMAction.class).performAction();
        // The wait matches on the serial number's text, not on any text area, so the report has
        // been filled before it is read.
        JTextArea report = await(JTextArea.class, a -> a.getText().contains("SSS090-T20991231-0001"));
        assertTrue(report.getText(), report.getText().contains("Studio, Enterprise Edition"));
        assertTrue(report.getText(), report.getText().contains("trial, expires on 2099-12-31"));

        Window dialog = windowOf(report);
        writeSerialFile(userDir, "SSS090-T20200131-0002");
        click(find(dialog, AbstractButton.class, b -> BUNDLE.getString("CTL_refresh_btn").equals(b.getText())));
        assertTrue(report.getText(), report.getText().contains("SSS090-T20200131-0002"));
        assertTrue(report.getText(), report.getText().contains("trial, expired on 2020-01-31"));
        new File(userDir, "system/serial.dat").delete();
        click(find(dialog, AbstractButton.class, b -> BUNDLE.getString("CTL_refresh_btn").equals(b.getText())));
        assertTrue(report.getText(), report.getText().startsWith("No serial number is installed."));

        type(find(dialog, JTextField.class, f -> true), "XYZ999-0001");
        click(find(dialog, AbstractButton.class, b -> BUNDLE.getString("CTL_install_btn").equals(b.getText())));
        JLabel status = find(dialog, JLabel.class, l -> BUNDLE.getString("MSG_status_bar")
                .equals(l.getAccessibleContext().getAccessibleName()));
        assertEquals(BUNDLE.getString("MSG_wrong_serial_no"), status.getText());
        type(find(dialog, JTextField.class, f -> true), "SSS090-A1B2-0001");
        click(find(dialog, AbstractButton.class, b -> BUNDLE.getString("CTL_install_btn").equals(b.getText())));
        assertEquals("The serial number could not be verified.", status.getText());
        assertTrue("the window stays open", dialog.isShowing());
    }
}
