// Part of the stand-in for the app's backend server: reads the request bodies OkHttp 2 sends (url-encoded and multipart forms).
package com.calvavel.carmadate.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Form {
	private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	final Map<String, String> fields = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileNames = new HashMap<>();

	/** The field's value trimmed, "" when absent. */
	String get(String name) {
		String v = fields.get(name);
		return v == null ? "" : v.trim();
	}

	boolean has(String name) {
		return fields.containsKey(name);
	}

	static Form parse(String contentType, byte[] body) {
		Form f = new Form();
		String ct = contentType == null ? "" : contentType;
		if (ct.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
			if (m.find()) f.readMultipart(body, m.group(1));
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				f.fields.put(name.stripLeading(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return f;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private void readMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) return;
			int headerEnd = indexOf(body, blank, start);
			if (headerEnd < 0) return;
			int end = indexOf(body, next, headerEnd + 4);
			if (end < 0) return;
			String disposition = "", type = null;
			for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon < 0) continue;
				String header = line.substring(0, colon).trim().toLowerCase();
				if (header.equals("content-disposition")) disposition = line.substring(colon + 1).trim();
				else if (header.equals("content-type")) type = line.substring(colon + 1).trim();
			}
			Matcher name = NAME.matcher(disposition);
			if (name.find()) {
				String key = name.group(1).stripLeading();
				byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
				Matcher file = FILENAME.matcher(disposition);
				boolean named = file.find();
				if (named || type != null) {
					files.put(key, content);
					fileNames.put(key, named ? file.group(1) : "");
				} else {
					fields.put(key, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
