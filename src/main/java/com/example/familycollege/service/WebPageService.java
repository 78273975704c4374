/*
 * Downloads the page at url with Jsoup's connect and get, which throws IOException on failure, and
 * selects the elements with class blk121.
 */
package com.example.familycollege.service;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebPageService {
	public List loadDataByIdValue(String url, String id, String value)
			throws IOException  {
		Connection connect = Jsoup.connect(url);
		Document doc = connect.get();
		Elements e = doc.getElementsByClass("blk121");
		for (Element element : e) {
			
		}
		return null;
	}
}
