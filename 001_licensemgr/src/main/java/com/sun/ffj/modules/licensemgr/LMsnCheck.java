package com.sun.ffj.modules.licensemgr;

import com.sun.forte.licen.SerialNumber;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A thread to monitor the expiration date of the
 * license/serial number. Warn user when expiration is
 * approaching.
 * <p> 
 * Only trial serial numbers are monitored.
 * @see LMUtil
 *
 */
public class LMsnCheck extends Thread {
    
    private static final ResourceBundle lmBundle =
            ResourceBundle.getBundle("com/sun/ffj/modules/licensemgr/Bundle");
    
    private final int WARNING_10_DAY = 10;
    private boolean gave_10_day_warning = false;
    private final int WARNING_5_DAY = 5;
    private boolean gave_5_day_warning = false;
    private final int WARNING_1_DAY = 1;
    private boolean gave_1_day_warning = false;
    /**
     * This caps a single sleep; see sleepForSomeDays.
     */
    private final int DAYS_PER_WEEK = 7;
    
    public void run() {
        int daysleft = 0;
        boolean showWarning = false;
        try {
            // The first check runs one minute after the thread starts.
            Thread.sleep(60000);  //sleep a minute
            // no serial number, nothing else to do
            String sernum = LMUtil.getSerialNumber(LMConstants.LICENSE_TOKEN);
            if (sernum == null) {
                return;
            }
            SerialNumber sernumObj = new SerialNumber(sernum);
            int sleepyTime = 0;
            // Only a trial number that is still valid is watched. The loop ends as soon as either
            // test fails.
            while (sernumObj.isTrial() && sernumObj.isValid()) {
                daysleft = sernumObj.getDaysUntilExpire();
                // For example, 23 days left sleeps 7 days, then 16 sleeps 6. At 10 it warns and
                // sleeps 5, at 5 it warns and sleeps 4, and at 1 it gives the last warning.
                if (daysleft > WARNING_10_DAY) {
                    // sleep until the first warning is due, up to a week 
                    sleepForSomeDays(daysleft-WARNING_10_DAY);
                } else if (daysleft <= WARNING_1_DAY) {
                    if (gave_1_day_warning) {
                        return;  // only give this one warning
                    }
                    showWarning = true;
                    gave_1_day_warning = true;
                } else if (daysleft <= WARNING_5_DAY) {
                    if (! gave_5_day_warning) {
                        showWarning = true;
                        gave_5_day_warning = true;
                        sleepyTime = daysleft-WARNING_1_DAY;
                    }
                } else if (daysleft <= WARNING_10_DAY) {
                    if (! gave_10_day_warning) {
                        showWarning = true;
                        gave_10_day_warning = true;
                        sleepyTime = daysleft-WARNING_5_DAY;
                    }
                } 
                if (showWarning) {
                        String msg = lmBundle.getString("MSG_sernum_expiring");
                        Object[] objects = { 
                                new Integer(daysleft), 
                                LMConstants.PRODUCT_PURCHASE_URL};
                        // displayWarnDialog is modal, so this thread waits here until the user
                        // closes the warning.
                        LMUtil.displayWarnDialog(MessageFormat.format(msg, objects));
                        showWarning = false;
                }
                if (sleepyTime > 0) {
                    /* Now sleep until time for next warning */
                    sleepForSomeDays(sleepyTime);
                }
                // go back and check again
                if (sernum != null )  {
                    // The object is rebuilt from the same string on every pass before daysleft is
                    // read again.
                    sernumObj = new SerialNumber(sernum);
                }
            }
        } catch (InterruptedException ie) {
            // woken up early
            interrupt();
        }
    }
    
    private void sleepForSomeDays(int daysToSleep)
            throws InterruptedException {
        // Seven days is 604,800,000 ms, which fits in an int. 25 days would exceed
        // Integer.MAX_VALUE and wrap negative, and Thread.sleep throws IllegalArgumentException on
        // a negative value.
        if (daysToSleep > DAYS_PER_WEEK) {
            daysToSleep = DAYS_PER_WEEK;
        }
        int msToSleep=daysToSleep * (24*60*60*1000);
        Thread.sleep(msToSleep);        
    }
}
