/*
 * STAND-IN for the licence library com.sun.forte.licen (see SerialNumber for its rules).
 * It reads the serial file at the added path for the added tokens and builds a plain-text report:
 * for each serial number the product name (looked up in the class-path resource given to
 * setProdNameFile, <product token="..." name="..."/> elements, else the token), the number, trial
 * with its expiry date / expired / not a trial, and that it is not verified. A missing file gives
 * a report that no serial number is installed; a path it can't read gives a non-zero return and
 * getErrMsg.
 */
package com.sun.forte.licen;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SNClient {

    private final List<String> tokens = new ArrayList<String>();
    private String licPath;
    private String prodNameFile;
    private String report;
    private String errMsg = "";

    public int addLicToken(String token) {
        tokens.add(token);
        return 0;
    }

    public int addLicPath(String path) {
        licPath = path;
        if (path == null) {
            errMsg = "No serial number file was given.";
            return 1;
        }
        return 0;
    }

    public void setProdNameFile(String resource) {
        prodNameFile = resource;
    }

    /** @param verbose unused: the stand-in has one report form */
    public int getSerInfo(boolean verbose) {
        Path file = Paths.get(licPath);
        if (!Files.exists(file)) {
            report = "No serial number is installed.\nSerial number file: " + licPath + "\n";
            return 0;
        }
        StringBuilder text = new StringBuilder();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                for (String token : tokens) {
                    if (SerialNumber.belongsTo(line.trim(), token)) {
                        text.append(describe(new SerialNumber(line.trim()), token));
                    }
                }
            }
        } catch (IOException unreadable) {
            errMsg = "The serial number file " + licPath + " could not be read.";
            return 1;
        }
        if (text.length() == 0) {
            text.append("No serial number is installed.\n");
        }
        report = text.append("Serial number file: ").append(licPath).append('\n').toString();
        return 0;
    }

    public String getSerInfoTxt() {
        return report;
    }

    public String getErrMsg() {
        return errMsg;
    }

    private String describe(SerialNumber sn, String token) {
        String kind;
        if (!sn.isTrial()) {
            kind = "not a trial";
        } else if (SerNumUtils.snHasExpired(sn.getSerialNo())) {
            kind = "trial, expired on " + sn.getExpDate();
        } else {
            kind = "trial, expires on " + sn.getExpDate();
        }
        return "Product: " + productName(token) + "\nSerial number: " + sn.getSerialNo()
                + "\nType: " + kind + "\nStatus: not verified\n\n";
    }

    private String productName(String token) {
        if (prodNameFile != null) {
            try (InputStream in = SNClient.class.getClassLoader().getResourceAsStream(prodNameFile)) {
                if (in != null) {
                    NodeList products = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(in).getElementsByTagName("product");
                    for (int i = 0; i < products.getLength(); i++) {
                        Element product = (Element) products.item(i);
                        if (token.equals(product.getAttribute("token"))) {
                            return product.getAttribute("name");
                        }
                    }
                }
            } catch (Exception unreadable) {
                // an unreadable names file leaves the token as the name
            }
        }
        return token;
    }
}
