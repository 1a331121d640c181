/*
 * STAND-IN for the licence library com.sun.forte.licen (see SerialNumber for its rules).
 * checkForSerNum returns the first line of the serial file that belongs to the token, or null
 * when the file or such a line is missing. installSer accepts no serial number: it writes
 * nothing, returns non-zero and leaves a status text saying the number could not be verified.
 */
package com.sun.forte.licen;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

public class SerNumUtils {

    private static String statusMsg = "";

    public static SerialNumber checkForSerNum(String token, String path) {
        if (path == null || !Files.isRegularFile(Paths.get(path))) {
            return null;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                if (SerialNumber.belongsTo(line.trim(), token)) {
                    return new SerialNumber(line.trim());
                }
            }
        } catch (IOException unreadable) {
            statusMsg = "The serial number file " + path + " could not be read.";
        }
        return null;
    }

    public static boolean snHasExpired(String serialNo) {
        LocalDate date = SerialNumber.trialDate(serialNo);
        return date != null && date.isBefore(LocalDate.now());
    }

    public static boolean checkForMatchingSerNum(String serialNo, String token) {
        return SerialNumber.belongsTo(serialNo, token);
    }

    /** @return always 1: the stand-in verifies and installs no serial number */
    public static int installSer(String serialNo, String path) {
        statusMsg = "The serial number could not be verified.";
        return 1;
    }

    public static String getStatusMsg() {
        return statusMsg;
    }
}
