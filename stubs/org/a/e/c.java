package org.a.e;

import org.a.c.h;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

/** Stand-in name: the app's code calls jsoup's Elements as {@code c}, a list of {@code h}. */
public class c extends ArrayList<h> {
    private final Elements elements;

    public c() {
        this(new Elements());
    }

    public c(Elements elements) {
        this.elements = elements;
        for (Element element : elements) {
            add(new h(element));
        }
    }

    /** The attribute's value on the first element that has it. */
    public String a(String attributeKey) {
        return elements.attr(attributeKey);
    }

    /** The text of all the elements, joined by spaces. */
    public String b() {
        return elements.text();
    }
}
