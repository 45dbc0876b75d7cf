/*
 * Module subtype that holds scan instructions, an NFC switch (null until set) and a more-info URL
 * through getter and setter pairs. Its @Parcel annotation asks for bean serialization, so Parceler
 * reaches these fields through those accessors. It adds no JSON reading of its own.
 */
package com.albelix.module;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class QRCodeScanner extends Module {

    private String scanInstructions;
    private Boolean nfcEnabled;
    private String moreInfoUrl;

    public QRCodeScanner() {
    }

    public String getScanInstructions() {
        return scanInstructions;
    }

    public void setScanInstructions(String scanInstructions) {
        this.scanInstructions = scanInstructions;
    }

    public Boolean getNfcEnabled() {
        return nfcEnabled;
    }

    public void setNfcEnabled(Boolean nfcEnabled) {
        this.nfcEnabled = nfcEnabled;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }
}
