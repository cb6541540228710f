/*
 * ImageView that turns an image resource into a StateListDrawable of tinted copies. Pressed and
 * focused states use one color resource, disabled uses another, and the default state shows either
 * the untinted resource or, when the tag is a "0x" color string, a copy tinted with that color.
 * The two-argument constructor reads the android:src resource id, makes the view clickable and
 * routes the id through setImageResource. Static helpers parse the tag color and multiply-tint a
 * bitmap in place.
 */
package com.syvirex.dmp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import com.syvirex.dmp.R;

public class ImageViewCustomDrawable extends ImageView {

	//region Constructors
	public ImageViewCustomDrawable(Context context) {
		super(context);
	}

	public ImageViewCustomDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the raw android:src resource id from the attribute set, or 0 when it is absent.
		int resource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		setClickable(true);
		if (resource != 0) {
			setImageResource(resource);
		}
	}

	public ImageViewCustomDrawable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	//endregion

	//region Public methods
	@Override
	public void setImageResource(int resId) {
		StateListDrawable states = new StateListDrawable();

		// A zero id leaves the current drawable unchanged.
		if (resId != 0) {

			Bitmap temp = BitmapFactory.decodeResource(getResources(), resId);
			// The copies are mutable ARGB_8888 because setColorFilter draws into them through a
			// Canvas. The decoded source is recycled once all three copies exist.
			Bitmap grayedOut = temp.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap grayedOutPressed = temp.copy(Bitmap.Config.ARGB_8888, true);
			Bitmap grayedOutDisabled = temp.copy(Bitmap.Config.ARGB_8888, true);
			temp.recycle();

			setColorFilter(grayedOut, getResources().getColor(R.color.button_titlebar_color));
			setColorFilter(grayedOutPressed, getResources().getColor(R.color.button_titlebar_color_pressed));

			BitmapDrawable dGrayedOut = new BitmapDrawable(getResources(), grayedOut);
			BitmapDrawable dGrayedOutPressed = new BitmapDrawable(getResources(), grayedOutPressed);
			// First match wins: pressed or focused uses the first tint, disabled uses the second,
			// and the wildcard added below is the fallback.
			states.addState(new int[]{android.R.attr.state_pressed}, dGrayedOut);
			states.addState(new int[]{android.R.attr.state_focused}, dGrayedOut);
			states.addState(new int[]{-android.R.attr.state_enabled}, dGrayedOutPressed);

			Drawable defUsual = getResources().getDrawable(resId);
			// A tag such as "0x80FF0000" tints the third copy with that color; any other tag, or
			// none, keeps the original drawable.
			if ((getTag() != null) && getTag().toString().startsWith("0x")) {
				setColorFilter(grayedOutDisabled, parseColor(getTag().toString()));
				BitmapDrawable defUsualGrayed = new BitmapDrawable(getResources(), grayedOutDisabled);
				states.addState(StateSet.WILD_CARD, defUsualGrayed);
			}
			else {
				states.addState(StateSet.WILD_CARD, defUsual);
			}

			setImageDrawable(states);
		}
	}

	//endregion

	public static int parseColor(String colorFormat) throws NumberFormatException {
		// replace changes every "0x", so a single prefix turns "0xFF00FF00" into "#FF00FF00".
		// Color.parseColor then needs six or eight hex digits.
		if (colorFormat.startsWith("0x")) {
			colorFormat = colorFormat.replace("0x", "#");
		}
		return Color.parseColor(colorFormat);
	}

	public static void setColorFilter(Bitmap bitmap, int color) {
		// Draws the bitmap onto itself through a MULTIPLY filter, so each channel is scaled by the
		// color's channel. For example, white pixels become the color and black stays black; the
		// bitmap must be mutable.
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}
}
