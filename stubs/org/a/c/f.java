package org.a.c;

import org.jsoup.nodes.Document;

/** Stand-in name: the app's code calls jsoup's Document as {@code f}. */
public class f extends h {

    public f(Document document) {
        super(document);
    }
}
