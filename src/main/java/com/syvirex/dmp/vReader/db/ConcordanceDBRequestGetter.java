/*
 * Static lookups over the concordance, document, article, image and calculator tables. Each one
 * sends a single SQL string through SQLiteDatabaseManager.executeRequest and copies cursor columns
 * into Java values. A search goes from a word to its word ids, then to the set of document ids
 * that contain those ids; titles, anchors and images are then fetched per document. Most loops
 * stop early when the running thread is interrupted, so a cancelled search returns the rows read
 * so far. Every method closes its cursor before returning, and a missing row yields "", an empty
 * collection or 0.
 */
package com.syvirex.dmp.vReader.db;

import android.database.Cursor;
import android.util.Log;

import com.syvirex.dmp.vReader.model.DocumentId;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class ConcordanceDBRequestGetter {

	public final static String TAG = "ConcordanceDB";

	/**
	 * Returns every word_id row for an exact match on word, in cursor order, with duplicates kept.
	 * The interrupt check comes after the add, so the row being read when the thread is cancelled
	 * is still included.
	 */
	public static ArrayList<Integer> getWordIdsFromDbWithSingleWord(SQLiteDatabaseManager manager, String word) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		// the word is passed as a parameter, so it is never read as SQL
		String request = "SELECT word_id FROM concordance_wordmap where word = ?;";
		Cursor c = manager.executeRequest(request, new String[]{String.valueOf(word)});

		if (c != null && c.moveToFirst()) {
			do {
				ret.add(c.getInt(c.getColumnIndex("word_id")));

				if (Thread.currentThread().isInterrupted()) {
					break;
				}
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();

		return ret;
	}

	/**
	 * Collects the documents a word id appears in with a nonzero title_count. The result is a
	 * HashSet, so repeated document ids collapse to one.
	 */
	public static Set<Integer> getAllDocIdsAccordingWordId(SQLiteDatabaseManager manager, String wordID) {
		Set<Integer> ret = new HashSet<Integer>();

		// Doubling each inner double quote keeps the id inside the quoted token. The top byte of
		// document_id holds the type, so the shift keeps only types 1 and 4, which DocumentId
		// names dtArticle and dtNRC_Article.
		String request = "SELECT document_id FROM concordance_docmap WHERE word_id = \""
				+ String.valueOf(wordID).replace("\"", "\"\"")
				+ "\" AND title_count != 0 AND (document_id >> 24) in (1,4);";

		Cursor c = manager.executeRequest(request);

		if (c != null && c.moveToFirst()) {
			do {
				ret.add(c.getInt(c.getColumnIndex("document_id")));

				if (Thread.currentThread().isInterrupted()) {
					break;
				}
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();

		return ret;
	}

	/**
	 * Runs a caller-built query that must return a document_id column and lists the values in row
	 * order. Here the interrupt check comes before the add, so a cancelled run drops the row being
	 * read.
	 */
	public static ArrayList<Integer> executeDocumentIdsRequest(SQLiteDatabaseManager manager, String request) {
		ArrayList<Integer> ret = new ArrayList<Integer>();

		long millisecondsInitial = System.currentTimeMillis();

		Cursor c = manager.executeRequest(request);

		if (c != null && c.moveToFirst()) {
			// Sized from getCount so the list does not regrow while rows are added.
			ret = new ArrayList<Integer>(c.getCount());
			do {
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				ret.add(c.getInt(c.getColumnIndex("document_id")));
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();

		// Logs elapsed wall-clock time at verbose level; a start of 1000 and an end of 1250 logs
		// 250.
		long millisecondsFinal = System.currentTimeMillis();
		Log.v(AbsApplication.APP_LOG_TAG, TAG + ": ends" + (millisecondsFinal - millisecondsInitial)
				+ " miliseconds");

		return ret;
	}

	/**
	 * Reads topic_leader_text from the first matching article row, or returns "" when there is
	 * none.
	 */
	public static String executeTopicLeaderRequest(SQLiteDatabaseManager manager, int articleId) {
		String request = "SELECT topic_leader_text FROM article WHERE article_id = " + articleId;

		Cursor c = manager.executeRequest(request);
		String ret = "";

		if (c != null && c.moveToFirst()) {
			ret = c.getString(c.getColumnIndex("topic_leader_text"));
		}

		c.close();

		return ret;
	}

	public static ArrayList<Integer> executeImageIdsRequest(SQLiteDatabaseManager manager, int articleId) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		String request = "SELECT image_id FROM image_is_part_of WHERE document_id = " + articleId;
		Cursor c = manager.executeRequest(request);

		if (c != null && c.moveToFirst()) {
			do {
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				ret.add(c.getInt(c.getColumnIndex("image_id")));
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();

		return ret;
	}

	public static String executeThumbnailFilename(SQLiteDatabaseManager manager, Integer imageId) {
		String request = "SELECT thumbnail_filename FROM image WHERE image_id = " + imageId;
		Cursor c = manager.executeRequest(request);
		String ret = "";

		if (c != null && c.moveToFirst()) {
			ret = c.getString(c.getColumnIndex("thumbnail_filename"));
		}

		c.close();
		return ret;
	}

	/**
	 * Tries three tables in turn with the same packed id, moving on while title is still empty:
	 * article or nrc_article chosen by the id's type, then image, then calculator. A row whose
	 * title is empty also falls through to the next table. The packed value, type byte included,
	 * is what each id column is compared with.
	 */
	public static String getTitleForDocument(SQLiteDatabaseManager manager, Integer packedDocId) {
		String title = "";

		DocumentId docId = new DocumentId(packedDocId);
		String tableName = docId.GetType() == DocumentId.DocumentType.dtNRC_Article ? "nrc_article" : "article";

		String request = "SELECT title FROM " + tableName + " WHERE article_id = " + packedDocId;
		Cursor c = manager.executeRequest(request);
		if (c != null && c.moveToFirst()) {
			title = c.getString(c.getColumnIndex("title"));
		}
		c.close();
		if (title.length() == 0) {

			request = "SELECT title FROM image WHERE image_id = " + packedDocId;
			c = manager.executeRequest(request);
			if (c != null && c.moveToFirst()) {
				title = c.getString(c.getColumnIndex("title"));
			}
			c.close();
		}

		if (title.length() == 0) {

			request = "SELECT title FROM calculator WHERE calculator_id = " + packedDocId;
			c = manager.executeRequest(request);
			if (c != null && c.moveToFirst()) {
				title = c.getString(c.getColumnIndex("title"));
			}
			c.close();
		}

		return title;
	}

	/**
	 * Looks up the document row by the 24-bit id only, dropping the type byte, and returns its
	 * string id column, or "" when no row matches.
	 */
	public static String syvirexIdForDocumentId(SQLiteDatabaseManager manager, DocumentId documentId) {
		String syvirexID = "";

		String query = "select syvirex_id from document where document_id =  " + documentId.GetId();
		Cursor c = manager.executeRequest(query);
		if (c != null && c.moveToFirst()) {
			syvirexID = c.getString(c.getColumnIndex("syvirex_id"));
		}
		c.close();

		return syvirexID;
	}

	/**
	 * Pairs each key section title with its anchor name for one article, joined on article_id and
	 * anchor_id and ordered by index_id. The LinkedHashMap keeps that order; if two sections share
	 * a title, the later anchor replaces the earlier one but the key keeps its first position.
	 */
	public static LinkedHashMap<String, String> getAnchorsTitleRefs(SQLiteDatabaseManager manager, int articleId) {
		LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>();

		String request = "SELECT ak.title, asa.anchor_name FROM "
				+ "article_key_section ak, article_section_anchor asa WHERE ak.article_id = " + articleId
				+ " and asa.article_id = ak.article_id and asa.anchor_id = ak.anchor_id order by ak.index_id";

		Cursor c = manager.executeRequest(request);

		if (c != null && c.moveToFirst()) {
			do {
				String title = c.getString(c.getColumnIndex("title"));
				String anchor = c.getString(c.getColumnIndex("anchor_name"));
				ret.put(title, anchor);
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();

		return ret;
	}

	/**
	 * Same join and ordering as getAnchorsTitleRefs, but over the key sections kept for
	 * exact-match results.
	 */
	public static LinkedHashMap<String, String> getAnchorsTitleRefsForExactMatchPlacard(SQLiteDatabaseManager manager,
			int articleId) {
		LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>();

		String request = "SELECT ak.title, asa.anchor_name FROM "
				+ "article_key_section_when_exact_match ak, article_section_anchor asa WHERE ak.article_id = "
				+ articleId + " and asa.article_id = ak.article_id and asa.anchor_id = ak.anchor_id order by ak.index_id";

		Cursor c = manager.executeRequest(request);

		if (c != null && c.moveToFirst()) {
			do {
				String title = c.getString(c.getColumnIndex("title"));
				String anchor = c.getString(c.getColumnIndex("anchor_name"));
				ret.put(title, anchor);
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		c.close();
		return ret;
	}

	/**
	 * Maps a string id back to a packed document id, with the type in the top byte and the row id
	 * below it; returns 0 when no row matches.
	 */
	public static int getDocumentIdFromSyvirexId(SQLiteDatabaseManager database, String syvirexId) {
		int ret = 0;

		// single quotes are doubled so the id stays inside the quoted literal
		Cursor c = database.executeRequest("SELECT document_id, type FROM document WHERE syvirex_id  = '"
				+ String.valueOf(syvirexId).replace("'", "''") + "';");

		if (c != null && c.moveToFirst()) {
			int documentId = c.getInt(c.getColumnIndex("document_id"));
			int type = c.getInt(c.getColumnIndex("type"));
			// For example, document_id 291 with type 1 gives 291 + 16777216 = 16777507, the same
			// value DocumentId builds with SetType.
			ret = (documentId + (type << 24));
		}

		c.close();

		return ret;
	}

}
