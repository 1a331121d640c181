/*
 * STAND-IN for a printer, which this machine has not got. A print job renders each page of the
 * printed document to a PNG file, <folder>/<job name>-<time>-page<n>.png, in the folder named by
 * the system property stub.printer.dir (default: <java.io.tmpdir>/stub-printer). A folder that
 * can't be written fails the job, as a printer fault would.
 */
package stub.printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class StubPrintService implements PrintService {

    private static final String NAME = "Printer stand-in (PNG files)";
    private static final DocFlavor[] FLAVORS = {
        DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
    /** Pixels per point of the page images. */
    private static final int SCALE = 2;

    public String getName() {
        return NAME;
    }

    public DocPrintJob createPrintJob() {
        return new Job();
    }

    public PrintServiceAttributeSet getAttributes() {
        HashPrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet();
        attributes.add(new PrinterName(NAME, null));
        return attributes;
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return category.cast(getAttributes().get(category));
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return FLAVORS[0].equals(flavor) || FLAVORS[1].equals(flavor);
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
            AttributeSet attributes) {
        return null;
    }

    public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    /**
     * Returns null, which the PrintService contract reads as all the given attributes being
     * supported, although isAttributeValueSupported is false for every value.
     */
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public boolean equals(Object other) {
        return other instanceof StubPrintService;
    }

    public int hashCode() {
        return NAME.hashCode();
    }

    public String toString() {
        return NAME;
    }

    /** Renders the pages of one document to PNG files. */
    private class Job implements DocPrintJob {

        public PrintService getPrintService() {
            return StubPrintService.this;
        }

        /**
         * Always a new empty set, so the job name and other job attributes are not reported back,
         * unlike a real job.
         */
        public PrintJobAttributeSet getAttributes() {
            return new HashPrintJobAttributeSet();
        }

        /**
         * Honours only JobName of the request, for the file names; other attributes such as copies
         * or orientation are ignored, where a real service applies them. Pages take the document's
         * PageFormat or a default one.
         */
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            File folder = new File(System.getProperty("stub.printer.dir",
                    new File(System.getProperty("java.io.tmpdir"), "stub-printer").getPath()));
            JobName jobName = attributes == null ? null : (JobName) attributes.get(JobName.class);
            String prefix = (jobName == null ? "job" : jobName.getValue()).replaceAll("\\W+", "_")
                    + "-" + System.currentTimeMillis() + "-page";
            try {
                Object data = doc.getPrintData();
                Pageable pages = data instanceof Pageable ? (Pageable) data : null;
                int count = pages == null ? Pageable.UNKNOWN_NUMBER_OF_PAGES : pages.getNumberOfPages();
                for (int i = 0; count == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < count; i++) {
                    PageFormat format = pages == null ? new PageFormat() : pages.getPageFormat(i);
                    Printable painter = pages == null ? (Printable) data : pages.getPrintable(i);
                    BufferedImage image = new BufferedImage((int) format.getWidth() * SCALE,
                            (int) format.getHeight() * SCALE, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = image.createGraphics();
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, image.getWidth(), image.getHeight());
                    g.setColor(Color.BLACK);
                    g.scale(SCALE, SCALE);
                    int result = painter.print(g, format, i);
                    g.dispose();
                    if (result == Printable.NO_SUCH_PAGE) {
                        break;
                    }
                    folder.mkdirs();
                    File file = new File(folder, prefix + (i + 1) + ".png");
                    if (!ImageIO.write(image, "png", file)) {
                        throw new IOException("no PNG writer");
                    }
                }
            } catch (Exception failure) {
                throw new PrintException("The printer stand-in could not print to " + folder + ": " + failure);
            }
        }

        /**
         * No listener added here is ever called, whereas a real print job sends events such as job
         * completion to its listeners.
         */
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }

        public void addPrintJobListener(PrintJobListener listener) {
        }

        public void removePrintJobListener(PrintJobListener listener) {
        }
    }
}
