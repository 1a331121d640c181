package com.sun.ffj.modules.licensemgr;

import static org.junit.Assert.*;

import org.junit.Test;

/** The expiry monitor, which stops when it is interrupted, as uninstalled() does. */
public class LMsnCheckTest {

    @Test
    public void monitorStopsWhenInterrupted() throws Exception {
        UiDriver.startIde("SSS090-T20991231-0001");
        LMsnCheck monitor = new LMsnCheck();
        monitor.start();
        Thread.sleep(200);
        assertTrue("waits for its first check", monitor.isAlive());
        monitor.interrupt();
        monitor.join(2000);
        assertFalse(monitor.isAlive());
    }
}
