/*
 * STAND-IN for the licence library com.sun.forte.licen, which can't be had. It holds only the
 * members the licence manager module calls. Its rules, shared by SerNumUtils and SNClient:
 * - The serial file is plain text, one serial number per line.
 * - A serial number belongs to a token when it starts with the token and '-'.
 * - It is a trial when its second '-' field is 'T' followed by a date yyyyMMdd, for example
 *   SSS090-T20270131-0001. getExpDate gives that date, getDaysUntilExpire the days from today to
 *   it, and SerNumUtils.snHasExpired is true once the date is past.
 * - It accepts no serial number: isValid() is always false. This keeps the licence check in force.
 */
package com.sun.forte.licen;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

public class SerialNumber {

    private static final DateTimeFormatter TRIAL_DATE = DateTimeFormatter.ofPattern("uuuuMMdd");

    private final String serialNo;

    public SerialNumber(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public static boolean isTrial(String serialNo) {
        return trialDate(serialNo) != null;
    }

    public boolean isTrial() {
        return isTrial(serialNo);
    }

    /** The stand-in can verify no serial number. */
    public boolean isValid() {
        return false;
    }

    /** @return the expiry date as yyyy-MM-dd, or "" when this is not a trial */
    public String getExpDate() {
        LocalDate date = trialDate(serialNo);
        return date == null ? "" : date.toString();
    }

    /** @return days from today to the expiry date, negative once past; 0 when not a trial */
    public int getDaysUntilExpire() {
        LocalDate date = trialDate(serialNo);
        return date == null ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.now(), date);
    }

    static boolean belongsTo(String serialNo, String token) {
        return serialNo != null && token != null && serialNo.startsWith(token + "-");
    }

    /** @return the date of a trial serial number, or null when it is not one */
    static LocalDate trialDate(String serialNo) {
        String[] fields = serialNo == null ? new String[0] : serialNo.split("-");
        if (fields.length < 2 || !fields[1].startsWith("T")) {
            return null;
        }
        try {
            return LocalDate.parse(fields[1].substring(1), TRIAL_DATE);
        } catch (DateTimeParseException notADate) {
            return null;
        }
    }
}
