/*
 * Builds a plain-text record of the registration data and prints it as an AWT print job of up to
 * two pages. printReg stores the record in regData, shows the print dialog and starts the job,
 * after which the PrinterJob calls print once or more for each page index. Page 0 renders the
 * localized fax instructions text and page 1 renders regData line by line. Both pages use one
 * lazily created font described by the resource bundle. getRegistrationDetails is static and
 * produces the same text without printing.
 */
package com.sun.ffj.modules.registration;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * This class is responsible for formatting the data to be printed and sending it to the printer.
 */
public class RegistrationPrinter implements Printable {

    /**
     * Loaded when the class initializes; supplies the job name and the font properties used below.
     */
    private final static ResourceBundle bundle = ResourceBundle.getBundle(RegistrationConstants.PROPERTIES);

    protected Font printJobFont = null;
    protected String printJobTitle = null;
    protected java.awt.Frame printDialogParent;

    /**
     * Set by printReg before the job starts and read by print for page 1, so print relies on
     * printReg having run first.
     */
    private String regData = null;


    /**
     * Print the fax instructions (including the registration data) to the printer
     * @param settings A <code>RegistrationSettings</code> object with the registration
     *                  data to be printed
     * @return True if the print command is sent to the printer or false if the user
     *         cancels printing through the print dialog.
     */    
    public boolean printReg( RegistrationSettings settings) throws PrinterException {
        regData = getRegistrationDetails( settings);
        // A null or empty record skips the dialog and the job, yet the method still returns true.
        if((regData != null) &&
           ( !regData.equals( RegistrationConstants.EMPTY_STRING))) {
           PrinterJob pjob = PrinterJob.getPrinterJob();
           PageFormat pf = pjob.defaultPage();
           pjob.setPrintable (this, pf);
           pjob.setJobName(bundle.getString( "MSG_print_job_name"));
           // Show the dialog to the user and ask what he wants to do
           if(!pjob.printDialog()) {
               return false;  // User said cancel
           }
           // The job calls print with page indexes 0, 1, 2 and so on, and stops at the first
           // NO_SUCH_PAGE.
           pjob.print();
        }
        return true;
    }

    /**
     * Prepare the fax instructions and the registration data to be sent to the printer
     */
    public int print(Graphics g, PageFormat format, int pagenum) {

        // Our print jobs always contain two pages
        if (pagenum > 1) {
            // Any index of 2 or above ends the job. The printing system may ask for the same index
            // more than once, so each call redraws its page from scratch.
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D)g;

        Font f = getPrintJobFont();
        Container cont = new Container();
        // A temporary Container is used only to get FontMetrics for the print font, from which the
        // line height is taken.
        FontMetrics fm = cont.getFontMetrics(f);

        int fontHeight = fm.getHeight();
        // drawString places text by its baseline, so the first baseline sits one line height below
        // a 20-unit top offset. With a height of 15, lines land at y = 35, 50, 65 and so on.
        int line_y = 20+fontHeight;

        // Moves the origin to the corner of the printable area, so the fixed x of 20 and the y
        // values are measured inside the page margins.
        g2d.translate(format.getImageableX(), format.getImageableY());

        if (pagenum == 0) {
            // Handle the page with fax number and cover letter
            try {
                g2d.setFont(f);
                // Get the fax info file as InputStream
                InputStream faxFile = getFaxInstructionFile();
                // The instructions file is decoded as UTF-8. If getFaxInstructionFile returned
                // null, the reader constructor throws, and the catch below reports the page as
                // missing, which ends the job.
                BufferedReader bfr = new BufferedReader(new InputStreamReader(faxFile, "UTF8"));
                String s;
                // Lines are stacked one under another with no wrapping or page break, so text
                // beyond the printable area is cut off.
                while ((s=bfr.readLine()) != null) {
                    g2d.drawString(s, 20, line_y);
                    line_y += fontHeight;
                }
                bfr.close();
                return (Printable.PAGE_EXISTS);
            }
            catch (Exception ee) {
                // Any failure while reading or drawing ends the job at this page instead of
                // reaching the PrinterJob.
                return (Printable.NO_SUCH_PAGE);
            }
        }
        else if (pagenum == 1) {  // Handle the page with the registration data
            // Take the registration data string and send it to the printer
            try {
                // regData separates entries with \r\n, which readLine treats as one line end, so
                // each field becomes one printed line. The final END entry has no terminator and
                // is still returned as the last line.
                BufferedReader sbr = new BufferedReader( new StringReader( regData));
                String sline;
                // Reset so page 1 starts at the same top offset as page 0.
                line_y = 20 + fontHeight;                
                g2d.setFont(f);
                while ((sline=sbr.readLine()) != null) {
                    g2d.drawString(sline, 20, line_y);
                    line_y += fontHeight;
                }
                sbr.close();
                return (Printable.PAGE_EXISTS);
            }
            catch (Exception ee) {
                return (Printable.NO_SUCH_PAGE);
            }
        }
        // Reached only for a negative page index.
        return Printable.NO_SUCH_PAGE;
    }

    /**
     * Return the  <code>Frame</code> from which the dialog interface
     * will be invoked.
     *
     * @return A <code>Frame</code> reference.
     */
    protected java.awt.Frame getPrintDialogParent() {
        return printDialogParent;
    }

    /**
     * Return an InputStream for the localized file that contains the fax instructions
     */
    protected InputStream getFaxInstructionFile() {
        InputStream faxFile = null;
        // Looks up the localized variant of the fax instructions resource with the txt extension.
        URL fileUrl = org.openide.util.NbBundle.getLocalizedFile(
                        RegistrationConstants.FAX_INSTRUCTIONS, "txt");
        try {
            faxFile = fileUrl.openStream();
            return faxFile;
        } catch (IOException ee) {
            // A read failure yields null, which print turns into a missing page.
            return null;
        }
    }

    /**
     * Return the printer job title that will appear on the dialog box
     */
    protected String getPrintJobTitle() {
        // Computed on first call and cached, so later calls return the same component id.
        if(printJobTitle == null) {
            printJobTitle = RegistrationUtilities.getComponentId();
        }
        return printJobTitle;
    }

    /**
     * Return the font used for the printed job.
     */
    protected Font getPrintJobFont() {
        // Built once and cached, so later calls reuse the same font.
        if(printJobFont == null) {
            int fontSize;
            try {
                // Catching Exception covers both a missing key and a non-numeric value, either of
                // which falls back to 12 points.
                fontSize = (Integer.parseInt( bundle.getString( "PROP_fax_font_size")));
            } catch (Exception eBadNum) {
                fontSize = 12;
            }
            int fontStyle;
            try {
                // The value is an int style flag as Font expects, such as 0 for plain or 1 for
                // bold. A missing or non-numeric value falls back to Font.PLAIN.
                fontStyle = (Integer.parseInt( bundle.getString( "PROP_fax_font_style")));
            } catch (Exception eEEK) {
                fontStyle = Font.PLAIN;
            }
            String fontName = bundle.getString( "PROP_fax_font_name");
            // A null or empty name falls back to the logical serif family.
            if((fontName == null) || fontName.equals("")) {
                fontName = "serif";
            }
            printJobFont = new Font( fontName, fontStyle, fontSize);
        }

        return printJobFont;
    }

    /**
     * Return the registration information encoded into a String.
     * @param settings A <code>RegistrationSettings</code> object with the
     *                 registration data to be encoded.
     */
    static String getRegistrationDetails(RegistrationSettings settings) {
        // 500 is only the starting capacity; the buffer grows as entries are appended.
        StringBuffer details = new StringBuffer(500);
        // The locale must be non-null. Any locale beginning with ja or jp, such as ja_JP, adds the
        // Japanese first name, last name, city and prefecture entries.
        boolean isJa = ( (settings.getLocale().startsWith("ja"))
                         || (settings.getLocale().startsWith("jp")));

        // Each entry takes the form :KEY: value followed by \r\n, for example :LOCALE: ja_JP on
        // its own line.
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.SURVEY_ID + ": " + settings.getSurveyId() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.SURVEY_VERSION + ": " + settings.getSurveyVersion() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.SURVEY_TYPE + ": " + settings.getSurveyType() + RegistrationConstants.NEWLINE);

        String sn = RegistrationUtilities.getSerialNumber();
        // A null serial number becomes an empty value. Other null getter results are appended by
        // string concatenation as the text null.
        sn = (sn == null) ? "" : sn;
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.SERIAL_NUMBER + ": " + sn + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.USER_ID + ": " + settings.getUserId() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.SYSTEM + ": " + settings.getSystem() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.OSNAME + ": " + settings.getOsName() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.LOCALE + ": " + settings.getLocale() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CONTACT + ": " + settings.getWhoCanContact() + RegistrationConstants.NEWLINE);

        // The three contact flags are written as yes or no.
        boolean canContact = settings.getContactByMail();
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CONTACT_BY_MAIL + ": " + (canContact ? RegistrationConstants.YES_STRING : RegistrationConstants.NO_STRING) + RegistrationConstants.NEWLINE);

        canContact = settings.getContactByEmail();
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CONTACT_BY_EMAIL + ": " + (canContact ? RegistrationConstants.YES_STRING : RegistrationConstants.NO_STRING) + RegistrationConstants.NEWLINE);

        canContact = settings.getContactByPhone();
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CONTACT_BY_PHONE + ": " + (canContact ? RegistrationConstants.YES_STRING : RegistrationConstants.NO_STRING) + RegistrationConstants.NEWLINE);

        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.PRODUCTFAMILY + ": " + RegistrationUtilities.getProductFamily() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.PRODUCTVERSION + ": " + RegistrationUtilities.getProductVersion() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.COMPONENTID + ": " + RegistrationUtilities.getComponentId() + RegistrationConstants.NEWLINE);

        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.FIRST_NAME + ": " + settings.getFirstName() + RegistrationConstants.NEWLINE);
        // Japanese entries follow right after their Latin counterparts, so the line order differs
        // between the two locale groups.
        if( isJa) {
            details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.FIRST_NAME_JA + ": " + settings.getFirstNameJa() + RegistrationConstants.NEWLINE);
        }
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.LAST_NAME + ": " + settings.getLastName() + RegistrationConstants.NEWLINE);
        if( isJa) {
            details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.LAST_NAME_JA + ": " + settings.getLastNameJa() + RegistrationConstants.NEWLINE);
        }
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.TITLE + ": " + settings.getTitle() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.COMPANY + ": " + settings.getCompany() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.ADDRESS1 + ": " + settings.getAddress1() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.ADDRESS2 + ": " + settings.getAddress2() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CITY + ": " + settings.getCity() + RegistrationConstants.NEWLINE);
        if( isJa) {
            details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.CITY_JA + ": " + settings.getCityJa() + RegistrationConstants.NEWLINE);
        }
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.STATE + ": " + settings.getState() + RegistrationConstants.NEWLINE);
        if( isJa) {
            details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.PREFECTURE + ": " + settings.getPrefecture() + RegistrationConstants.NEWLINE);
        }
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.POSTAL_CODE + ": " + settings.getPostalCode() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.COUNTRY + ": " + settings.getCountry() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.PHONE + ": " + settings.getPhone() + RegistrationConstants.NEWLINE);
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.EMAIL + ": " + settings.getEmail() + RegistrationConstants.NEWLINE);
        // The closing END marker has no value and no trailing line break.
        details.append(RegistrationConstants.FIELD_SEP + RegistrationConstants.END + ": ");

        return details.toString();
    }
}
