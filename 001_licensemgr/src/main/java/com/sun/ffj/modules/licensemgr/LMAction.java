/*
 * Menu action that opens the serial-number manager in a non-modal dialog. The dialog holds a
 * LicManagerPanel and offers only a Closed option. The descriptor and the dialog are kept in
 * static fields: they are built on the first call and reused afterward, so later calls only
 * re-pack and show the same window.
 */
package com.sun.ffj.modules.licensemgr;

import java.awt.Dialog;
import java.util.ResourceBundle;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/** Action to display Serial Number installation panel.
 */
public class LMAction extends CallableSystemAction {

    private static final ResourceBundle lmBundle =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
    
    /**
     * Static, so one descriptor and one dialog are shared by every instance of the action and by
     * every call.
     */
    private static DialogDescriptor dd = null;
    private static Dialog licDialog = null;
    
    public void performAction() {
        LicManagerPanel lmp = new LicManagerPanel();
        if (dd == null) {
            dd = new DialogDescriptor(
                    lmp,
                    lmBundle.getString("LBL_dialog_title"),
                    false,
                    new Object[]{DialogDescriptor.CLOSED_OPTION},
                    DialogDescriptor.CLOSED_OPTION,
                    DialogDescriptor.DEFAULT_ALIGN, null, null) ;
        }
        if (licDialog == null) {
            licDialog = DialogDisplayer.getDefault().createDialog(dd);
        }
        
        // pack runs on every call, so the window is sized to its content's preferred size each
        // time it is shown.
        licDialog.pack();
        licDialog.show();
    }
    
    public String getName() {
        return NbBundle.getMessage(LMAction.class, "LBL_Action");
    }
    
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
}
