/*
 * Article model that loads one article or nrc_article row by packed id and renders it as HTML.
 * fillSearchData fills the title and topic fields used in lists. fillFullArticleViewData inflates
 * the compressed body, rewrites video tags into tap links and builds the map from section title to
 * anchor. getHtmlContent only wraps the stored body in the article Mustache template, so the body
 * stays empty unless fillFullArticleViewData ran first.
 */
package com.syvirex.dmp.vReader.model;

import android.content.Context;
import android.database.Cursor;

import com.syvirex.dmp.ui.controllers.vReader.HtmlGenerator;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ArticleDocument extends Document {

	/**
	 * Null until fillFullArticleViewData runs; after that it maps section titles to anchor names
	 * in index_id order.
	 */
	private LinkedHashMap<String, String> mTitleAnchorNameAnchor = null;

	private String mContent = "";

	private String mTopicTypeLabel = "";
	private String mTopicLeaderText = "";
	/**
	 * Chosen once in the constructor from the id's type and used by both fill methods.
	 */
	private String articleTable = "article";

	public ArticleDocument(DocumentId documentId) {
		super(documentId);
		if (getDocumentId().GetType() == DocumentId.DocumentType.dtNRC_Article) {
			articleTable = "nrc_article";
		}
	}

	public LinkedHashMap<String, String> getAnchorTitleVersusAnchorName() {
		return mTitleAnchorNameAnchor;
	}

	public String getTopicTypeLabel() {
		return mTopicTypeLabel;
	}

	public String getTopicLeaderText() {
		return mTopicLeaderText;
	}

	@Override
	public String getHtmlContent(Context context, SQLiteDatabaseManager database) {

        String templateString = StorageHelper.getStringFromAssetsFile(context, "templates/article.mustache");
        Template templateComposer = Mustache.compiler().compile(templateString);

        HashMap<String, Object> templateValues = new HashMap<>();
        HtmlGenerator htmlGenerator = new HtmlGenerator(context);

        // The font size comes from HtmlGenerator's current setting, and the body is whatever
        // mContent holds at this point.
        templateValues.put("fontSize", htmlGenerator.getFontSizeString());
        templateValues.put("body", mContent);

        return templateComposer.execute(templateValues);
	}

	/**
	 * Replaces each video element with a link whose href is video: plus its src, drawing the
	 * play-button image with the poster as its CSS background. Splitting on "<video " gives one
	 * segment per tag after the first piece, and each tag is rebuilt from its segment. For
	 * example, <video src="a.mp4" poster="p.jpg"></video> becomes a link to video:a.mp4 with
	 * background url(p.jpg) and height 123. Tags whose src value is empty are left as they are.
	 */
	private String processHtmlContentForVideo(String htmlContent) {
		String ret = htmlContent;
		if (htmlContent.contains("<video ")) {
			String[] videos = htmlContent.split("<video ");
			for (int i = 1; i < videos.length; i++) {
				String videoHTMLTag = getVideoHTMLTag("<video " + videos[i]);
				String videoUrl = getVideoUrl(videoHTMLTag);
				String videoPoster = getVideoPoster(videoHTMLTag);
				String videoHeight = getVideoHeight(videoHTMLTag);

				if (videoUrl.length() > 0) {
					String heightStr;
					if (videoHeight != null && videoHeight.length() > 0) {
						heightStr = " height=\"" + videoHeight + "\" ";
					} else {
						// Fallback height used when the tag has no height attribute.
						heightStr = " height=\"" + 123 + "\" ";
					}

					String posterStr = "<img src=\"file:///android_asset/video_play_button.png\" ";
					if (videoPoster != null && videoPoster.length() > 0) {
						posterStr = "<img " + "src=\"file:///android_asset/video_play_button.png\"  "
								+ "style=\"background:url(" + videoPoster + ") no-repeat center center scroll; \" ";
					}
					// String.replace works on all occurrences, so identical copies of the same tag
					// are rewritten at once.
					ret = ret.replace(videoHTMLTag, "<a  href='video:" + videoUrl + "' >" + posterStr + heightStr + "/></a>");
				}
			}
		}
		return ret;
	}

	/**
	 * Cuts the tag from "<video " through its closing </video>, or through the first "/>" when the
	 * segment has no closing tag.
	 */
	private static String getVideoHTMLTag(String content) {
		String ret = "";
		int startIndex = content.indexOf("<video ");
		int endIndex = content.indexOf("</video>");

		if (endIndex == -1) {
			endIndex = content.indexOf("/>") + "/>".length();
		} else {
			endIndex += "</video>".length();
		}

		ret = content.substring(startIndex, endIndex);

		return ret;
	}

	/**
	 * Returns the text between the first src=" and the next quote; the height and poster readers
	 * below work the same way but return "" when their attribute is absent.
	 */
	private static String getVideoUrl(String content) {
		String ret = "";
		String stringToFind = "src=\"";
		int startIndex = content.indexOf(stringToFind) + stringToFind.length();
		ret = content.substring(startIndex);
		ret = ret.substring(0, ret.indexOf("\""));
		return ret;
	}

	private static String getVideoHeight(String content) {
		String ret = "";
		String stringToFind = "height=\"";
		if (!content.contains(stringToFind)) {
			return ret;
		}
		int startIndex = content.indexOf(stringToFind) + stringToFind.length();
		ret = content.substring(startIndex);
		ret = ret.substring(0, ret.indexOf("\""));
		return ret;
	}

	private static String getVideoPoster(String content) {
		String ret = "";
		String stringToFind = "poster=\"";
		if (!content.contains(stringToFind)) {
			return ret;
		}
		int startIndex = content.indexOf(stringToFind) + stringToFind.length();
		ret = content.substring(startIndex);
		ret = ret.substring(0, ret.indexOf("\""));
		return ret;
	}

	/**
	 * Inflates a zlib-compressed blob in 1024-byte steps and decodes the result as UTF-8. On a
	 * DataFormatException the method returns "", and end() then frees the inflater's native
	 * memory.
	 */
	private String getContentZipped(byte[] arraydata) {
		String ret = "";
		Inflater inflater = new Inflater();
		inflater.setInput(arraydata);
		// create an expandable byte array to hold the inflated data
		ByteArrayOutputStream bos = new ByteArrayOutputStream(arraydata.length);

		// decompress the data
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				bos.write(buffer, 0, count);
			}
			bos.close();
			byte[] output = bos.toByteArray();
			ret = new String(output, "UTF-8");
		} catch (DataFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		inflater.end();

		return ret;
	}

	@Override
	public void fillSearchData(SQLiteDatabaseManager database) {

		// The full packed id, type byte included, is matched against article_id.
		String docRequest = "SELECT * FROM " + articleTable + " WHERE article_id=" + getDocumentId().packedId + ";";

		Cursor c = database.executeRequest(docRequest);

		if (c != null && c.moveToFirst()) {
			// If several rows match, the last row's values remain.
			do {
				mTitle = c.getString(c.getColumnIndex("title"));
				mTopicTypeLabel = c.getString(c.getColumnIndex("topic_type_label"));
				mTopicLeaderText = c.getString(c.getColumnIndex("topic_leader_text"));

				c.moveToNext();
			} while (!c.isAfterLast());
		}
		if (c != null) {
			c.close();
		}
	}

	@Override
	public void fillFullArticleViewData(SQLiteDatabaseManager database) {
		mTitleAnchorNameAnchor = new LinkedHashMap<String, String>();
		String titleArticleRequest = "SELECT * FROM " + articleTable + " WHERE article_id="
				+ getDocumentId().packedId + ";";

		Cursor c = database.executeRequest(titleArticleRequest);

		if (c != null && c.moveToFirst()) {
			do {
				mTitle = c.getString(c.getColumnIndex("title"));
				mContent = getContentZipped(c.getBlob(c.getColumnIndex("body")));
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		if (c != null) {
			c.close();
		}

		if (mContent != null) {
			mContent = processHtmlContentForVideo(mContent);
		}

		// Sections come from article_full_section rather than the key-section tables, ordered by
		// index_id.
		String getContentRequest = "SELECT afs.title, asa.anchor_name FROM article_full_section afs, "
				+ "article_section_anchor asa WHERE afs.article_id = " + getDocumentId().packedId
				+ "  and asa.article_id = afs.article_id and asa.anchor_id = afs.anchor_id order by afs.index_id;";

		c = database.executeRequest(getContentRequest);

		if (c != null && c.moveToFirst()) {
			do {
				// On interrupt, the map keeps the sections read so far.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				String title = c.getString(c.getColumnIndex("title"));
				String anchorName = c.getString(c.getColumnIndex("anchor_name"));
				mTitleAnchorNameAnchor.put(title, anchorName);
				c.moveToNext();
			} while (!c.isAfterLast());
		}
		if (c != null) {
			c.close();
		}

	}

}
