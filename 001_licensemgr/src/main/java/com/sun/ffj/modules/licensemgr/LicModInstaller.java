package com.sun.ffj.modules.licensemgr;

import java.awt.Dialog;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.LifecycleManager;
import org.openide.modules.ModuleInstall;
import org.openide.util.RequestProcessor;

/**
 * Startup hook. When the product is licensable and the "SSS090" check fails, it blocks on an
 * install dialog and exits if the check still fails.
 */
public class LicModInstaller extends ModuleInstall {
    
    /** Creates a new instance of  LicModInstaller */
    public LicModInstaller() {
    } // End of LicModInstaller() constructor
    
    /**
     * Set only by restored, and stays null when the product is not licensable.
     */
    private LMsnCheck checkThread = null;
    
    /*
     * Called if the user uninstalls the License Manager
     * module while it's running.
     */
    public void uninstalled() {
        // Null when restored never started a check thread.
        if (checkThread != null) checkThread.interrupt();
    } // End of uninstalled()


    /*
     * Called when the NetBeans IDE is started.
     */
    public void restored() {

        String ffjVers = "no version yet";
        if (LMUtil.isLicensableProduct()) {
            if (!LMUtil.checkSerialNumber("SSS090")) {
                LicInstallPanel lmp = new LicInstallPanel();
                File snFile = new File(LMUtil.getLicPath());
                // The message depends on the cause: no serial file, an expired serial, or any
                // other invalid serial.
                if (!snFile.exists()) lmp.setInstructsMsg(
                    lmBundle.getString("MSG_missing_sernum_file"));
                else {
                    if (LMUtil.isSNexpired()) {
                        String sn = LMUtil.getSerialNumber("SSS090");
                        Object[] obj = {LMUtil.getExpirationDate(sn), "http://downloads.example/software/devtools/"};
                        String msg = lmBundle.getString("MSG_sernum_expired");
                        lmp.setInstructsMsg(MessageFormat.format(msg, obj));
                    } else
                        lmp.setInstructsMsg(lmBundle.getString("MSG_sernum_invalid"));
                }
                // Create a modal dialog.
                DialogDescriptor dd = new DialogDescriptor(lmp,
                    lmBundle.getString("LBL_dialog_title"),
                    true, new Object[] {DialogDescriptor.CLOSED_OPTION},
                    DialogDescriptor.CLOSED_OPTION,
                    DialogDescriptor.BOTTOM_ALIGN,
                    null, null);
                Dialog licDialog = DialogDisplayer.getDefault().createDialog(dd);
                lmp.setDD(licDialog);
                licDialog.pack();
                // The dialog is modal, so show blocks until it closes and the recheck sees any
                // serial installed from it.
                licDialog.show();

                // Still no valid serial after the dialog, so the application exits. exit() waits
                // for the module system, which is busy starting this module, so it runs later.
                if (!LMUtil.checkSerialNumber("SSS090")) {
                    RequestProcessor.getDefault().post(new Runnable() {
                        public void run() {
                            LifecycleManager.getDefault().exit();
                        }
                    });
                    return;
                }
            }
            // Reached only after the serial check passes, either at once or after the dialog.
            checkThread = new LMsnCheck();
            checkThread.start();
        }
    } // End of restored()

private static final ResourceBundle lmBundle = 
ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
} // End of LicModInstaller class
