/*
 * Gathers static device, file, bitmap and keyboard helpers with a lazily created singleton that
 * holds a Context, a phone flag, an app name and a cached device identifier. getInstance(Context)
 * must run before the no-argument getInstance returns anything but null, and destroy clears it
 * again. setAppName has to be called before any storage path is built, because the app name is
 * spliced into every path under external storage. serverDate is static, so all instances share it.
 */
package com.zalnolin.fmslib.bll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
public class ApplicationPDB {

	// Set only by the constructor, so it stays null until an instance exists.
	public static String LOG_TAG;

	static private ApplicationPDB instance;
	private Context mContext;
	private boolean isPhone;
	public static String BUILD_MODE_APP = "debug";

	private String deviceId = "";

	static public ApplicationPDB getInstance() {
		return instance;
	}

	public static boolean isApplicationRunOnPhoneDevice(Context aContext) {

		// A device counts as a phone unless its screen size class is large or extra large, so
		// small, normal and undefined layouts all count as phones.
		boolean isTablet = ((aContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean isTabletToo = ((aContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		isTablet = isTablet || isTabletToo;
		return !isTablet;

	}

	// Keeps the context from the first call and ignores the argument later; resetContext swaps it.
	// The check is not synchronized.
	public static ApplicationPDB getInstance(Context aContext) {
		if (instance == null) {
			instance = new ApplicationPDB(aContext);
		}
		return instance;
	}

	public ApplicationPDB(Context aContext) {
		mContext = aContext;
		isPhone = isApplicationRunOnPhoneDevice(aContext);
		LOG_TAG = "Telemetry lib";
	}

	public static void destroy() {
		instance = null;
	}

	// Any parse failure of the deprecated Date(String) constructor yields the current time, never
	// null.
	public static Date convertDateFromServer(String aString) {
		Date result = new Date();
		try {
			result = new Date(aString);
		} catch (Exception e) {

		}
		return result;
	}

	// Recurses so that children are deleted before their folder, because a non-empty directory
	// cannot be deleted; empty subdirectories skip the recursion and are deleted directly.
	public static void deleteFiles(File aFolderPath) {
		// Check if it exists
		if (aFolderPath.exists()) {
			if (aFolderPath.isDirectory()) {
				for (File f : aFolderPath.listFiles()) {
					if (f.isDirectory()) {
						if (f.list().length > 0)
							deleteFiles(f);

						f.delete();
					} else {
						f.delete();
					}
				}
				aFolderPath.delete();
			} else {
				aFolderPath.delete();
			}
		}
	}

	// Positive only when aDate2 is later than aDate1, and any started day counts: 36 hours later
	// gives 129600000 / 86400000 = 1, plus 1 = 2. Equal or earlier dates give -1.
	public static int getDaysDistance(Date aDate1, Date aDate2) {
		int result = -1;
		long difference = aDate1.getTime() - aDate2.getTime();
		difference = -difference;
		if (difference > 0)
			result = (int) (difference / (24 * 3600 * 1000)) + 1;
		return result;
	}

	// Paints an opaque rounded rectangle with a 12-pixel radius, then draws the source with
	// SRC_IN, which keeps source pixels only where the rectangle was painted. The corners
	// therefore stay transparent, which is why ARGB_8888 is used.
	public static Bitmap getRoundedCornerBitmap(Bitmap aBitmap) {
		Bitmap output = Bitmap.createBitmap(aBitmap.getWidth(),
				aBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, aBitmap.getWidth(),
				aBitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 12;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(aBitmap, rect, rect, paint);

		return output;
	}

	// Copies in 1 KB chunks until read returns -1; neither stream is closed, and any exception
	// ends the copy silently after what was already written.
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	// The prefix check is case-sensitive; manufacturer "maker" with model "X1" yields "Maker X1",
	// while model "maker X1" yields "Maker X1" without doubling.
	public static String getDeviceName() {
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	// Only the first character changes; the rest of the string is returned as is.
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	public static boolean isURLValid(CharSequence urlString) {
		// The whole sequence must match the pattern; a URL embedded in other text fails.
		return Patterns.WEB_URL.matcher(urlString).matches();
	}

	public static void hideVirtualKeyboard(Context aContext, View aView) {
		InputMethodManager inputMgr = (InputMethodManager) aContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(aView.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	public static void hideVirtualKeyboard(Context aContext, IBinder aToken) {
		InputMethodManager inputMgr = (InputMethodManager) aContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(aToken,
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	// Phones are locked to portrait; larger screens and a null activity are left alone. The screen
	// is re-checked here rather than reading isPhone.
	public static void configActivity(Activity aActivity) {
		if (aActivity != null) {
			if (isApplicationRunOnPhoneDevice(aActivity))
				aActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void resetContext(Context aContext) {
		mContext = aContext;
	}

	public Context getContext() {
		return mContext;
	}

	// Casts the held context to Activity, so resetContext must have supplied an activity; the
	// result looks like "1080x1920".
	public String getScreenSize() {
		// getting screen size
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int sizeX = display.getWidth();
		int sizeY = display.getHeight();
		String result = sizeX + "x" + sizeY;
		return result;
	}

	// Builds external storage + "/vspringBoard/." + app name + "/"; with no app name set, the
	// folder becomes ".null". mkdir creates only the last level.
	public String getSDCardAbsolutePath() {
		String result = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/vspringBoard/."+ mAppName  + "/";

		File dir = new File(result);
		if (!dir.exists()) {
			dir.mkdir();
		}

		return result;
	}
	
	public String getDatabasePath()
	{
		File folder = new File(this.getSDCardAbsolutePath(), "db");
		// mkdirs also creates any missing parents, including the app folder. The database file
		// itself is only named here, not created.
		folder.mkdirs();
		
		String result = new File(folder, "FMSTelemetry.db").getAbsolutePath();
		
		return result;
	}

	public File getCacheSDStorageAbsolutePath() {
		// The doubled slash is harmless because File normalizes separators; the folder is not
		// created here.
		return new File(getSDCardAbsolutePath() + "/" + "ProductsImages" + "/");
	}

	public String getSubscriptionId() {
		// The identifier is computed once and cached, with an empty string marking "not yet
		// computed".
		if (deviceId.length() == 0) {
			final TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			// Prefixing "" turns a null value into the text "null", so the hashCode calls below
			// cannot fail on null.
			final String wifiMac = "" + wifiInfo.getMacAddress();

			final String tmDevice = "" + tm.getDeviceId();

			final String model = ""
					+ ((android.os.Build.MODEL.length() == 0) ? "emulator"
							: android.os.Build.MODEL);
			final String android_id = ""
					+ Settings.Secure.getString(mContext
							.getContentResolver(), Settings.Secure.ANDROID_ID);

			// Packs the hash codes of ANDROID_ID and the Wi-Fi MAC into the first half and of the
			// telephony device id and model into the second. The result is upper-cased with the US
			// locale, so its text does not vary with the device locale.
			deviceId = new UUID(wifiMac.hashCode() | ((long) android_id
					.hashCode() << 32), model.hashCode()
					| ((long) tmDevice.hashCode() << 32)).toString().toUpperCase(
					java.util.Locale.US);
		}
		return deviceId;
	}

	// An unparseable string leaves the previous server date in place.
	public void setServerDate(String aStringDate) {
		try {
			serverDate = new Date(aStringDate);
		} catch (Exception e) {

		}
	}

	public Date getServerDate() {
		return serverDate;
	}

	public void setServerDate(Date aServerDate) {
		serverDate = aServerDate;
	}

	private String mAppName;
	public static Date serverDate;

	public void setAppName(String aAppName) {
		mAppName = aAppName;
	}

	// Takes ownership of both streams: they are closed on every path, and a null input still
	// closes the output. Copying runs in 5 KB chunks until read returns 0 or -1.
	public void saveFile(InputStream aInputStream, FileOutputStream aOutStream) {

		if (aInputStream != null) {
			int read = 0;
			byte[] bytes = new byte[5120];

			try {
				while ((read = aInputStream.read(bytes)) > 0) {
					aOutStream.write(bytes, 0, read);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					aInputStream.close();
					aOutStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			try {
				aOutStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	// An asset entry counts as a directory only when listing it returns at least one name; an
	// IOException stops the remaining entries of this level.
	private void copyFromDirectoryToDir(final AssetManager aAssetManager,
			final String aDirectoryPath, final String aToDirectory) {

		File toDirectory = new File(aToDirectory);
		toDirectory.mkdirs();

		try {
			String[] assetsList = aAssetManager.list(aDirectoryPath);

			for (String assetFileName : assetsList) {
				if (aAssetManager.list(aDirectoryPath + "/" + assetFileName) != null
						&& aAssetManager.list(
								aDirectoryPath + "/" + assetFileName).length > 0) {
					copyFromDirectoryToDir(aAssetManager, aDirectoryPath + "/"
							+ assetFileName, toDirectory.getAbsolutePath()
							+ "/" + assetFileName);
				} else {
					InputStream is = aAssetManager.open(aDirectoryPath + "/"
							+ assetFileName);
					FileOutputStream fos = new FileOutputStream(new File(
							toDirectory.getAbsolutePath() + "/"
									+ assetFileName));

					// An asset named like "data.sqlite.jpg" is stored as "data.sqlite.db": the
					// file just opened under the .jpg name is closed and deleted first. replace
					// changes every ".jpg" in the name.
					if (assetFileName.contains("sqlite")
							&& assetFileName.endsWith(".jpg")) {
						fos.close();
						new File(toDirectory.getAbsolutePath() + "/" + assetFileName).delete();
						fos = new FileOutputStream(new File(
								toDirectory.getAbsolutePath()
										+ "/"
										+ assetFileName.replace(".jpg", ".db")));
					}

					saveFile(is, fos);

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Starts from the screen-size check in the constructor, and setPhone can override it.
	public boolean isPhone() {
		return isPhone;
	}

	public void setPhone(boolean isPhone) {
		this.isPhone = isPhone;
	}

}
