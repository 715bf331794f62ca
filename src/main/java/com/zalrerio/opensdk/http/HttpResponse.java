/*
 * Holds a response's status code, its headers in read-only form and a body stream. readBody
 * decodes the body as text using the charset from Content-Type. saveToFile copies the body to a
 * file and then points the stream at that file, so a later readBody reads the saved copy.
 */
package com.zalrerio.opensdk.http;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class HttpResponse {
	private final int statusCode;
	private final Map headers;
	private InputStream stream;

	HttpResponse(int statusCode, InputStream stream, Map headers) {
		this.statusCode = statusCode;
		this.stream = stream;
		// Below GINGERBREAD, header names are rebuilt so that the first letter and every letter
		// after a '-' is uppercase. For example, "content-type" becomes "Content-Type", which lets
		// readBody's exact-case lookup find it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			// 旧系统上把头名称中每个单词的首字母转为大写
			Map normalized = new HashMap(headers.size());
			Iterator iterator = headers.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				String key = (String) entry.getKey();
				int length = key.length();
				StringBuilder builder = new StringBuilder(length);

				for (int i = 0; i < length; ++i) {
					char ch = key.charAt(i);
					if (i == 0 || key.charAt(i - 1) == '-') {
						ch = Character.toUpperCase(ch);
					}

					builder.append(ch);
				}

				normalized.put(builder.toString(), entry.getValue());
			}

			// Both branches wrap the map as read-only. The copy made here is new, but the other
			// branch wraps the caller's map directly.
			this.headers = Collections.unmodifiableMap(normalized);
		} else {
			this.headers = Collections.unmodifiableMap(headers);
		}

	}

	public final int getStatusCode() {
		return this.statusCode;
	}

	final void saveToFile(File file) throws IOException {
		FileOutputStream output = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		InputStream input = this.stream;

		try {
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					// The file is reopened only after the copy has fully finished. If writing
					// fails, the stream field keeps the original stream.
					this.stream = new FileInputStream(file);
					return;
				}

				output.write(buffer, 0, read);
			}
		} finally {
			output.close();
		}
	}

	public final void readBody(StringBuilder builder) throws IOException {
		List values = (List) this.headers.get("Content-Type");
		String contentType;
		if (values != null && !values.isEmpty()) {
			contentType = (String) values.get(0);
		} else {
			contentType = null;
		}

		String charset;
		if (contentType == null) {
			charset = null;
		} else {
			int index = contentType.toLowerCase().indexOf("charset=");
			if (index == -1) {
				charset = null;
			} else {
				// Takes the text after "charset=" up to the next ';'. For example, "text/html;
				// charset=GBK; x=1" gives "GBK". The search is case-insensitive, but the value
				// keeps its case.
				charset = contentType.substring(index + 8).split(";")[0].trim();
			}
		}

		if (charset == null) {
			// UTF-8 is used when there is no Content-Type header or it names no charset.
			charset = "UTF-8";
		}

		InputStream input = this.stream;
		InputStreamReader reader = new InputStreamReader(input, charset);
		// Reads in 64-char chunks until end of stream, then closes the reader, which also closes
		// the stream.
		char[] buffer = new char[64];

		try {
			while (true) {
				int read = reader.read(buffer);
				if (read == -1) {
					return;
				}

				builder.append(buffer, 0, read);
			}
		} finally {
			reader.close();
		}
	}
}
