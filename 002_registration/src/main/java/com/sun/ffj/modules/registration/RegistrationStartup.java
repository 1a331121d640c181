/*
 * Decides when the module is restored whether to show the registration wizard, and if so starts a
 * daemon thread that waits for the main window, saves the settings and runs the wizard. A version
 * that differs from the saved PROD_BRANDING clears the registered and never-register flags. An
 * unchanged version with either flag set suppresses the wizard.
 */
package com.sun.ffj.modules.registration;

import java.awt.Frame;
import java.util.ResourceBundle;

import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public  class RegistrationStartup  extends ModuleInstall {

  private static final ResourceBundle bundle = ResourceBundle.getBundle ("com/sun/ffj/modules/registration/Bundle");
  public RegistrationSettings settings = null;

  public boolean checkForMainWin() {
    Frame mwFrame = WindowManager.getDefault ().getMainWindow ();
    boolean retval = false;
    if (mwFrame != null) {
      if (mwFrame.isShowing())
        retval = true;
    }
    else {
      mwFrame = WindowManager.getDefault ().getMainWindow ();
    }
    return retval;
  }

  /**
   * Polls every 3 seconds for up to 240 tries, about 12 minutes, ignoring interrupted sleeps. If
   * the main window never shows, the thread ends without saving or running the wizard.
   */
  Thread regCheckThread = new Thread (
    new Runnable () {
      public void run () {
        boolean done = false;
        for (int ii=0; ii<240; ii++) {
          try { Thread.sleep (3000); }
          catch (Exception ee) {}
          done = checkForMainWin();
          if (done) {
            // write settings file out
            if (settings!= null)
              settings.writeSettingsToFile();
            RegistrationWizard wizard = new RegistrationWizard ();
            wizard.run ();
            return;
          }
        }
      }
    }
  );

  public void restored () {
    String branding = NbBundle.getBranding ();
    boolean ideExiting = false;
    boolean popupRegWiz = true;
    String    ajoVers   = "no version yet";
    settings = RegistrationSettings.getShared();
    boolean nevReg = false;
    boolean isReg = false;
    String  savedVers = null;
    boolean versionChanged = false;

    nevReg    = settings.isNeverRegister ();
    isReg     = settings.isRegistered ();
    savedVers = settings.getProdBranding ();
    if (branding != null) {
      ajoVers = NbBundle.getBundle ("org.netbeans.core.Bundle_" + branding) //NOI18N
                            .getString ("currentVersion");
    }

    // With no branding the version stays "no version yet". Before any save PROD_BRANDING is "", so
    // a first run always counts as a changed version.
    versionChanged = !ajoVers.equals (savedVers);

    // If the version has changed, the earlier 'already registered'
    // and 'never register' choices are reset.
    if (nevReg || isReg) {
      if (!versionChanged) {
        popupRegWiz = false;
      }
      else {
        if (nevReg) {
          settings.setNeverRegister (false);
        }
        if (isReg) {
          settings.setRegistered (false);
        }
      }
    }

    if (!nevReg && !isReg && !versionChanged) {
      // With no flag set and no version change there is nothing new to save, so the thread skips
      // the write.
      settings = null;
    }
    else if (versionChanged) {
      settings.setProdBranding (ajoVers);
    }

    // If either system property is set, no thread starts, and the flag and version changes made
    // above are not written.
    if (popupRegWiz && !ideExiting && (System.getProperty("netbeans.full.hack") == null) && (System.getProperty("netbeans.close") == null)) {
      regCheckThread.setDaemon (true);
      regCheckThread.start ();
    }
  }
}
