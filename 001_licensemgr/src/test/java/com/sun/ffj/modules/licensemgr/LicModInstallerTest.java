/*
 * Runs LicModInstaller.restored on a background thread, as startup would, and drives the modal
 * dialogs it shows. For an unverifiable, an expired and a missing serial file, the dialog must
 * show the matching bundle instructions, and closing it must lead to one recorded exit. The second
 * test types several numbers into the install dialog and checks the status label's answer to each.
 * Closing that dialog with no number installed must also end in an exit.
 */
package com.sun.ffj.modules.licensemgr;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** The startup licence check and the install dialog it shows. */
public class LicModInstallerTest {

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");

    /**
     * The licence manager looks for the serial file once and keeps its path, so both tests share
     * this user dir, which holds a serial file when that search runs.
     */
    private static File userDir;

    /**
     * Runs once before both tests, so the licence manager's single search for the serial file
     * finds this user dir's file. Later steps only rewrite or delete that file.
     */
    @BeforeClass
    public static void startWithSerialFile() throws Exception {
        userDir = startIde("SSS090-A1B2-0001");
    }

    @Test
    public void startupShowsTheMatchingInstructionsAndExitsWithoutAValidSerialNumber() throws Exception {
        writeSerialFile(userDir, "SSS090-A1B2-0001");
        closeStartupDialog(BUNDLE.getString("MSG_sernum_invalid"));
        writeSerialFile(userDir, "SSS090-T20200131-0001");
        closeStartupDialog(MessageFormat.format(BUNDLE.getString("MSG_sernum_expired"),
                "2020-01-31", "http://downloads.example/software/devtools/"));
        new File(userDir, "system/serial.dat").delete();
        closeStartupDialog(BUNDLE.getString("MSG_missing_sernum_file"));
    }

    private void closeStartupDialog(String instructions) throws Exception {
        // The exit count is read before the startup call, so the target is one more than whatever
        // earlier dialogs recorded. For example, with 2 exits so far the test waits for 3.
        int exits = RecordingLifecycleManager.exits + 1;
        // restored() blocks until its modal dialog closes, so it runs off the test thread, which
        // stays free to find and click the dialog.
        Thread startup = inBackground(() -> new LicModInstaller().restored());
        JTextPane pane = await(JTextPane.class, p -> instructions.equals(p.getText()));
        click(find(windowOf(pane), AbstractButton.class, b -> "Close".equals(b.getText())));
        awaitEnd(startup);
        assertEquals("exits", exits, RecordingLifecycleManager.awaitExits(exits));
    }

    @Test
    public void installButtonAnswersEachKindOfSerialNumberAndTheDialogStaysWithoutOne() throws Exception {
        int exits = RecordingLifecycleManager.exits + 1;
        Thread startup = inBackground(() -> new LicModInstaller().restored());
        AbstractButton install = awaitButton(BUNDLE.getString("CTL_install_btn"));
        Window dialog = windowOf(install);
        JTextField field = find(dialog, JTextField.class, f -> true);
        JLabel status = find(dialog, JLabel.class, l -> BUNDLE.getString("MSG_status_bar")
                .equals(l.getAccessibleContext().getAccessibleName()));

        click(install);
        assertEquals(BUNDLE.getString("MSG_serial_no_missing"), status.getText());
        type(field, "ABC123-0001");
        click(install);
        assertEquals(BUNDLE.getString("MSG_wrong_serial_no"), status.getText());
        // A trailing space and line end are typed to show that the dialog trims the field before
        // checking it; afterwards the field holds the trimmed number.
        type(field, "SSS090-A1B2-0001 \r\n");
        click(install);
        assertEquals("the licence library's status", "The serial number could not be verified.", status.getText());
        assertEquals("trailing line ends stripped", "SSS090-A1B2-0001", field.getText());

        type(field, "SSS090-T20200131-0001");
        click(install);
        String expired = MessageFormat.format(BUNDLE.getString("MSG_sernum_expired"),
                "2020-01-31", LMConstants.PRODUCT_PURCHASE_URL);
        JTextPane warning = await(JTextPane.class, p -> expired.equals(p.getText()));
        assertNotNull(find(windowOf(warning), LMwarnPanel.class, p -> true));
        click(find(windowOf(warning), AbstractButton.class, b -> "Close".equals(b.getText())));

        assertTrue("nothing was installed, so the dialog stays", dialog.isShowing());
        click(find(dialog, AbstractButton.class, b -> "Close".equals(b.getText())));
        awaitEnd(startup);
        assertEquals(exits, RecordingLifecycleManager.awaitExits(exits));
    }
}
