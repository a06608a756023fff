package com.dalvevia.greens.kitchen.util;

import org.a.c.f;
import org.jsoup.Jsoup;

import java.io.IOException;

public class HtmlFetcher {

	/**
	 * Fetches a page with a GET and parses it. A page that cannot be fetched gives an empty
	 * document, in which nothing is found.
	 */
	public static f getDocument(String url) {
		try {
			return new f(Jsoup.connect(url).timeout(10000).get());
		} catch (IOException e) {
			e.printStackTrace();
			return new f(Jsoup.parse("", url));
		}
	}
}
