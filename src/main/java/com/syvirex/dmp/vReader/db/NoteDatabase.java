/*
 * Stores one plain-text note per document as a private app file named after the packed document id
 * in hex; type 1 with id 0x2A gives 100002A.notes.
 */
package com.syvirex.dmp.vReader.db;

import android.content.Context;

import com.syvirex.dmp.vReader.model.DocumentId;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NoteDatabase {

	private static final String key_format = "%X.notes";

	/**
	 * Opening a file for private writing truncates it, so deleting leaves an empty file that
	 * getNote reads back as "". Any IOException is ignored.
	 */
	public static void deleteNote(Context context, DocumentId documentId) {
		try {
			FileOutputStream fileOutputStream = context.openFileOutput(
					String.format(key_format, documentId.GetType().value << 24 | documentId.GetId()), Context.MODE_PRIVATE);
			fileOutputStream.close();
		} catch (IOException ex) {
		}
	}

	public static String getNote(Context context, DocumentId documentId) {
		try {
			FileInputStream inStream = context.openFileInput(String.format(key_format, documentId.GetType().value << 24 | documentId.GetId()));
			DataInputStream dataInputStream = new DataInputStream(inStream);

			// available() is taken as the whole file length. The text is decoded with the platform
			// default charset, which is the same charset setNote uses to encode it.
			int available = dataInputStream.available();
			byte[] noteBytes = new byte[available];

			dataInputStream.read(noteBytes);
			dataInputStream.close();

			return new String(noteBytes);
		} catch (IOException ex) {
			// A missing note file raises FileNotFoundException, which is an IOException, so an
			// absent note reads as empty.
			return "";
		}
	}

	public static void setNote(Context context, DocumentId documentId, String txt) {
		try {
			FileOutputStream fileOutputStream = context.openFileOutput(
					String.format(key_format, documentId.GetType().value << 24 | documentId.GetId()), Context.MODE_PRIVATE);
			DataOutputStream dataOutput = new DataOutputStream(fileOutputStream);
			dataOutput.write(txt.getBytes());
			dataOutput.flush();
			dataOutput.close();
		} catch (IOException ex) {
		}
	}

}
