/*
 * Wraps jsoup's blocking fetch-and-parse. Any IOException, including a timeout after 10 seconds,
 * is printed, and the empty document uses the URL as its base URI.
 */
package com.dalvevia.greens.kitchen.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class HtmlFetcher {

	/**
	 * Fetches a page with a GET and parses it. A page that cannot be fetched gives an empty
	 * document, in which nothing is found.
	 */
	public static Document getDocument(String url) {
		try {
			return Jsoup.connect(url).timeout(10000).get();
		} catch (IOException e) {
			e.printStackTrace();
			return Jsoup.parse("", url);
		}
	}
}
