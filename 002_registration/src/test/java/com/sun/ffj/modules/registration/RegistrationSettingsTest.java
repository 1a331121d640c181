/*
 * Checks the shared RegistrationSettings against a user dir whose system folder has been removed.
 * Writing must create system/registration.info, and reading it back must restore the written
 * values over later changes with no open handle left on the file. The second test checks that
 * setWhoCanContact takes only no, yes-sun and yes-all, and that no makes the contact flags read
 * false. An unknown type must be refused, and the previous type kept.
 */
package com.sun.ffj.modules.registration;

import static com.sun.ffj.modules.licensemgr.UiDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.ffj.modules.licensemgr.UiDriver;

/** The settings file in the user dir, and the contact rules. */
public class RegistrationSettingsTest {

    /** The settings find the user dir once, so both tests share it; it has no system folder yet. */
    private static File userDir;

    @BeforeClass
    public static void startWithoutSystemFolder() throws Exception {
        userDir = UiDriver.startIde(null);
        // Deleting the empty system folder means the write below has to create it.
        new File(userDir, "system").delete();
    }

    @Test
    public void settingsAreWrittenToAndReadFromTheUserDir() throws Exception {
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setCity("Springfield");
        settings.setRegistered(true);
        // The write runs on its own thread, and awaitEnd fails the test if that thread is still
        // blocked after the timeout.
        awaitEnd(inBackground(settings::writeSettingsToFile));
        assertTrue(new File(userDir, "system/registration.info").isFile());

        settings.setCity("Shelbyville");
        settings.setRegistered(false);
        settings.readSettingsFromFile();
        assertEquals("Springfield", settings.getCity());
        assertTrue(settings.isRegistered());
        assertEquals("reading leaves the settings file open", 0, openHandlesOn("registration.info"));
    }

    /**
     * Counts the entries in /proc/self/fd whose link target ends with the name, so it needs a
     * mounted Linux procfs. A descriptor that is closed during the scan throws and is skipped.
     */
    private static long openHandlesOn(String fileName) throws Exception {
        try (var handles = Files.list(Paths.get("/proc/self/fd"))) {
            return handles.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).endsWith(fileName);
                } catch (Exception closedMeanwhile) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void onlyTheThreeContactTypesAreTakenAndNoHidesTheContactFlags() throws Exception {
        RegistrationSettings settings = RegistrationSettings.getShared();
        settings.setContactByEmail(true);
        settings.setContactByPhone(true);
        settings.setWhoCanContact("no");
        assertFalse(settings.getContactByEmail());
        assertFalse(settings.getContactByPhone());
        settings.setWhoCanContact("yes-sun");
        assertTrue(settings.getContactByEmail());
        settings.setWhoCanContact("yes-all");
        assertTrue(settings.getContactByPhone());
        assertFalse(settings.getContactByMail());
        try {
            settings.setWhoCanContact("yes");
            fail("an unknown contact type is refused");
        } catch (RegistrationSettings.InvalidContactTypeException refused) {
            assertEquals("yes", refused.getContactType());
        }
        assertEquals("yes-all", settings.getWhoCanContact());
    }
}
