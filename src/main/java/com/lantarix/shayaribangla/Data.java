package com.lantarix.shayaribangla;

/**
 * Holds one shayari text, which the adapters read through getShayari.
 */
public class Data {
    String shayari;

    public Data(String shayari) {
        this.shayari = shayari;
    }

    public String getShayari() {
        return shayari;
    }
}
