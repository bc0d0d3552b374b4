package com.lantarix.shayaribangla;

/**
 * Holds one shayari text, which the adapters read through getSharayi.
 */
public class Data {
    String sharayi;

    public Data(String sharayi) {
        this.sharayi = sharayi;
    }

    public String getSharayi() {
        return sharayi;
    }
}
