package com.zalnolin.fmslib.plist.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Convert any inputstream into a string.  Useful so that you can avoid some of
 * the growing pains of using strings everywhere.  Provides direct access to the 
 * underlying StringBuilder in case it's needed.
 */
public class Stringer {

	// ***** STATIC *****
		
	public static Stringer convert( InputStream stream, String charset ) throws IOException {
		
		Stringer reply = new Stringer();
		
		// A null stream gives an empty Stringer instead of an error, and charset is never read in
		// that case.
		if( stream == null ) {
			return reply;
		}
				
		try {
			char[] buffer = new char[1024];
			
			// An empty charset name falls back to UTF-8. A null charset with a non-null stream
			// throws NullPointerException here.
			Reader reader = new BufferedReader( new InputStreamReader( stream, ((charset.length() <= 0) ? "UTF-8" : charset )));
            
            int n;
            while ((n = reader.read(buffer)) != -1) {
                reply.getBuilder().append(buffer, 0, n);
            }			
		
		} finally {			
			// The stream is closed even when reading fails, so the caller gives up the stream on
			// every path.
			stream.close();
			
		}

		return reply;
	
	}

	
	// ***** CLASS *****
	
	private StringBuilder builder;

	public Stringer() {
		this.builder = new StringBuilder();
	}
	
	public Stringer( String start ) {
		this.builder = new StringBuilder( start );
	} 

	/**
	 * This clears and reuses the same builder, so any reference taken earlier from getBuilder sees
	 * the reset as well.
	 */
	public StringBuilder newBuilder() {
		this.builder.setLength( 0 );
		return this.builder;
	}
	
	public StringBuilder getBuilder() {
		return this.builder;
	}

}
