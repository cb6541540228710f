/*
 * Reads an entire input stream as UTF-8 text through Stringer and returns it as one string.
 */
package com.zalnolin.fmslib.net;

import com.zalnolin.fmslib.plist.util.Stringer;

import java.io.IOException;
import java.io.InputStream;

public class OkhttpClientServerFactory {

	public static String getJsonFromInputStream(InputStream inputStream) throws IOException {
		return Stringer.convert(inputStream, "UTF-8").getBuilder().toString();
	}
}
