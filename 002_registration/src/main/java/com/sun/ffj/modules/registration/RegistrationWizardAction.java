/*
 * Opens the registration wizard from an IDE action; run() builds the wizard dialog and shows it.
 */
package com.sun.ffj.modules.registration;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/** Action that opens the registration wizard.
 */
public class RegistrationWizardAction extends CallableSystemAction {

	public void performAction() {
		// A new wizard per invocation, so the chosen pathway and panel index start over.
		RegistrationWizard wizard = new RegistrationWizard(); 
		wizard.run();
	}

	public String getName () {
		return NbBundle.getMessage (RegistrationWizardAction.class, "CTL_RegistrationWizardAction");
	}

	protected String iconResource () {
		return "org/netbeans/core/resources/setupWizard.gif";
	}

	public HelpCtx getHelpCtx () {
		return HelpCtx.DEFAULT_HELP;
	}
}
