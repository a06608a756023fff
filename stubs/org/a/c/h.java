package org.a.c;

import org.a.e.c;
import org.jsoup.nodes.Element;

/** Stand-in name: the app's code calls jsoup's Element as {@code h}; it hands on to jsoup. */
public class h {
    private final Element element;

    public h(Element element) {
        this.element = element;
    }

    /** The elements with this tag. */
    public c f(String tag) {
        return new c(element.getElementsByTag(tag));
    }

    /** The elements whose whole class attribute is this, such as "yl zl clearfix". */
    public c h(String className) {
        return new c(element.getElementsByAttributeValue("class", className));
    }

    /** The element with this id, or null. */
    public h g(String id) {
        Element found = element.getElementById(id);
        return found == null ? null : new h(found);
    }

    /** The value of an attribute, or "". */
    public String c(String attributeKey) {
        return element.attr(attributeKey);
    }

    /** The element's text. */
    public String x() {
        return element.text();
    }
}
