/*
 * Holds a key, a value and a label as plain strings, with a getter and setter for each and no
 * other logic.
 */
package com.dalvevia.greens.kitchen.model;

public class TypeEntry {
    private String key;
    private String value;
    private String label;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
