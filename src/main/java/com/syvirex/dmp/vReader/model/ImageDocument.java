package com.syvirex.dmp.vReader.model;

import android.content.Context;
import android.database.Cursor;

import com.syvirex.dmp.ui.controllers.vReader.HtmlGenerator;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;

public class ImageDocument extends Document {

	private String mDescription;
	private String mCopyRight;
	private String mFullFilename;
	private String mThumbnailFilename;

	public ImageDocument ( DocumentId aDocumentId ) {
		super(aDocumentId);
	}

	@Override
	public void fillFullArticleViewData(SQLiteDatabaseManager dbman) {
		// Only the first row is read; when no row matches, every field keeps whatever value it
		// held before.
		Cursor cursor = dbman.executeRequest("SELECT title, description, copyright, full_filename, thumbnail_filename FROM image WHERE image_id = " + mDocumentId_.packedId + ";");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				mTitle = cursor.getString(cursor.getColumnIndex("title"));
				mDescription = cursor.getString(cursor.getColumnIndex("description"));
				mCopyRight = cursor.getString(cursor.getColumnIndex("copyright"));
				mFullFilename = cursor.getString(cursor.getColumnIndex("full_filename"));
				mThumbnailFilename = cursor.getString(cursor.getColumnIndex("thumbnail_filename"));
			}
			cursor.close();
		}
	}
	/**
	 * Returns an empty string when the request yields no cursor or no row, so callers get ""
	 * rather than an error for a missing image.
	 */
	public String getDescriptionFromDB(SQLiteDatabaseManager dbman) {
		Cursor cursor = dbman.executeRequest("SELECT description  FROM image WHERE image_id = " + mDocumentId_.packedId + ";");
		String description = "";
		if(cursor!=null){
			if(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("description");
				description = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return description;
	}
	/**
	 * Follows the same pattern as getDescriptionFromDB, returning "" when there is no cursor or no
	 * matching row.
	 */
	public String getCopyRightFromDB(SQLiteDatabaseManager dbman) {
		Cursor cursor = dbman.executeRequest("SELECT copyright  FROM image WHERE image_id = " + mDocumentId_.packedId + ";");
		String copyRight = "";
		if(cursor!=null){
			if(cursor.moveToFirst()){
				int columnIndex = cursor.getColumnIndex("copyright");
				copyRight = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return copyRight;
	}

	@Override
	public void fillSearchData(SQLiteDatabaseManager dbman) {
		Cursor cursor = dbman.executeRequest("SELECT title, description, copyright, full_filename, thumbnail_filename FROM image WHERE image_id = " + mDocumentId_.packedId + ";");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				mTitle = cursor.getString(cursor.getColumnIndex("title"));
				mThumbnailFilename = cursor.getString(cursor.getColumnIndex("thumbnail_filename"));
			}
			cursor.close();
		}
	}

	public String getFullFilename () {
		return mFullFilename;
	}

	public String getThumbnailFilename () {
		return mThumbnailFilename;
	}

	@Override
	public String getHtmlContent(Context aContext, SQLiteDatabaseManager dbman) {
		// Only the presence of a metadata row with this key is checked, not its value; when the
		// row exists, the source column is queried.
		Cursor cursor = dbman.executeRequest("SELECT value from metadata where key=\"image-table-supports-source-field\";");
		String source = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Cursor sourceCursor = dbman.executeRequest("SELECT source FROM image WHERE image_id = " + mDocumentId_.packedId);
				if (sourceCursor != null) {
					if (sourceCursor.moveToFirst()) {
						source = sourceCursor.getString(sourceCursor.getColumnIndex("source"));
					}
					sourceCursor.close();
				} 
			}
			cursor.close();
		}

		StringBuilder sb = new StringBuilder();
		// The template is read from assets and compiled again on every call.
		String def = StorageHelper.getStringFromAssetsFile(aContext, "templates/image.mustache");
		Template tmpl = Mustache.compiler().compile(def);

		HashMap<String, Object> map = new HashMap<String, Object>();
		HtmlGenerator gen = new HtmlGenerator(aContext);
		map.put("fontSize", gen.getFontSizeString());
		map.put("title", mTitle);
		map.put("filename", mFullFilename);
		
		
		HashMap<String, String> descriptionHashMap = new HashMap<String, String>();
		String descriptionString = getDescriptionFromDB(dbman);
		if(descriptionString!=null && descriptionString.length()>0){
			descriptionHashMap.put("description", descriptionString);
		}else{
			descriptionHashMap.put("description", " ");
		}
		map.put("has-description", descriptionHashMap);
		
		
		HashMap<String, String> copyrightHashMap = new HashMap<String, String>();
		String copyRightString = getCopyRightFromDB(dbman);
		if(copyRightString!=null && copyRightString.length()>0){
			copyrightHashMap.put("copyright", copyRightString);
		}else{
			copyrightHashMap.put("copyright", " ");
		}
		map.put("has-copyright", copyrightHashMap);
		
		HashMap<String, String> sourceHashMap = new HashMap<String, String>();
		if(source!=null && source.length()>0){
			sourceHashMap.put("source", source);
			map.put("has-source", sourceHashMap);
		}

		sb.append(tmpl.execute(map));
		return sb.toString();
	}
};
