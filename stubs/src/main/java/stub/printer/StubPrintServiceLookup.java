/*
 * STAND-IN for a printer, which this machine has not got. The JDK finds this lookup through
 * META-INF/services and offers its one print service, StubPrintService, beside any real printer.
 */
package stub.printer;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class StubPrintServiceLookup extends PrintServiceLookup {

    private static final PrintService SERVICE = new StubPrintService();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return flavor == null || SERVICE.isDocFlavorSupported(flavor)
                ? new PrintService[] {SERVICE} : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] {SERVICE};
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return SERVICE;
    }
}
