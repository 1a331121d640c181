package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;

import org.openide.awt.HtmlBrowser;

/** Steps through the registration wizard the way a user does. */
final class WizardDriver {

    static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com/sun/ffj/modules/registration/Bundle");

    private WizardDriver() {
    }

    /** Opens the wizard from the Help menu action; the returned thread ends when it closes. */
    static Thread openWizard() {
        return inBackground(() -> {
            try {
                helpMenuAction(RegistrationWizardAction.class).performAction();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Picks a choice of step 1, by the key of its text, and returns the wizard window. */
    static Window choose(String choiceKey) throws Exception {
        JRadioButton choice = await(JRadioButton.class, r -> BUNDLE.getString(choiceKey).equals(r.getText()));
        click(choice);
        return windowOf(choice);
    }

    /** Takes the print and fax path of step 1 to its form, and returns the wizard's Print button. */
    static AbstractButton goToPrintForm() throws Exception {
        click(button(choose("CTL_register_fax"), "Next >"));
        return awaitButton(BUNDLE.getString("CTL_print_button"));
    }

    /** @return a new folder that the printer stand-in prints into from now on */
    static File newPrinterFolder() throws IOException {
        File folder = Files.createTempDirectory("printer").toFile();
        System.setProperty("stub.printer.dir", folder.getPath());
        return folder;
    }

    static AbstractButton button(Window window, String text) {
        return find(window, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static JTextField fieldWithTip(Window window, String tipKey) {
        return find(window, JTextField.class, f -> BUNDLE.getString(tipKey).equals(f.getToolTipText()));
    }

    /** Picks a country in the form's country list, as a user does. */
    static void chooseCountry(Window window, String country) throws Exception {
        JComboBox<?> countries = find(window, JComboBox.class,
                c -> BUNDLE.getString("MSG_toolTip_countryComboBox").equals(c.getToolTipText()));
        onEdt(() -> {
            countries.setSelectedItem(country);
            return null;
        });
    }

    /** Waits for the print dialog of the print system; its default button prints. */
    static JRootPane awaitPrintDialog() throws Exception {
        return await(JRootPane.class, p -> p.getParent() instanceof JDialog
                && p.getParent().getClass().getName().equals("sun.print.ServiceDialog"));
    }

    /** @return the settings as saved in the user dir's system/registration.info */
    static RegistrationSettings savedSettings(File userDir) {
        if (!new File(userDir, RegistrationConstants.REGISTRATION_INFO_FILEPATH).isFile()) {
            throw new AssertionError("no settings saved");
        }
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setDefaults();
        settings.readSettingsFromFile();
        return settings;
    }

    /** Takes the place of the browser: records the address it is asked to show. */
    public static final class RecordingUrlDisplayer extends HtmlBrowser.URLDisplayer {

        static volatile URL shown;

        public void showURL(URL url) {
            shown = url;
        }
    }
}
