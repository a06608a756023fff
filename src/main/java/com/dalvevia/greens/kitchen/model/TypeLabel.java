/*
 * Holds the text of one group or tag label in a type list.
 */
package com.dalvevia.greens.kitchen.model;

public class TypeLabel {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
