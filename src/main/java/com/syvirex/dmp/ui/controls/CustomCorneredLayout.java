/*
 * Vertical LinearLayout that inflates a layout resource into itself and takes its first child as a
 * title TextView. It paints a rounded, stroked background and sets the title color from two colors
 * in the Options attributes. Left and right corner radii also come from attributes, and the
 * isEnable flag decides which color goes into which state. setEnable stores the flag and calls
 * setBackgroundColors, which rebuilds both the background drawable and the title's ColorStateList,
 * so mTitleText must already be assigned.
 */
package com.syvirex.dmp.ui.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvirex.dmp.R;

public class CustomCorneredLayout extends LinearLayout {

	//region Private fields
	private int valueLeftCorners = 0;
	private int valueRightCorners = 0;
	/**
	 * Separate from the View's own enabled state; it only chooses how the two colors are assigned
	 * to states.
	 */
	private boolean isEnable = true;
	private int valueUsualColor;
	private int valuePressedColor;
	private TextView mTitleText;
	//endregion

	//region Constructors
	public CustomCorneredLayout(Context context) {
		this(context, null);
	}

	public CustomCorneredLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Options, 0, 0);

			valueUsualColor = a.getColor(R.styleable.Options_usualColor, Color.WHITE);
			valuePressedColor = a.getColor(R.styleable.Options_pressedColor, valueUsualColor);
			// Used directly as GradientDrawable radii, which are in pixels, with no density
			// scaling.
			valueLeftCorners = a.getInteger(R.styleable.Options_leftCorners, 0);
			valueRightCorners = a.getInteger(R.styleable.Options_rightCorners, 0);
			String valueTitle = a.getString(R.styleable.Options_labelText);
			isEnable = a.getBoolean(R.styleable.Options_enabledOption, true);
			a.recycle();

			this.setOrientation(VERTICAL);
			LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because attachToRoot is true, the inflated views become children of this layout, so
			// getChildAt(0) relies on the layout's first view being a TextView.
			inf.inflate(R.layout.controls_roundbg_options, this, true);

			mTitleText = (TextView) getChildAt(0);
			mTitleText.setText(valueTitle);
			// A null or empty title hides the view with GONE, so it takes no space.
			if ((valueTitle == null) || (valueTitle.length() == 0)) {
				mTitleText.setVisibility(View.GONE);
			}

			// Must run after mTitleText is assigned, because setBackgroundColors also sets the
			// title color.
			setBackgroundColors();
		}
	}
	//endregion

	//region Public methods

	/**
	 * Method gets option state
	 *
	 * @return true if enabled. False if disabled
	 */
	public boolean isEnable() {
		return isEnable;
	}

	/**
	 * Method sets if option enabled
	 *
	 * @param isEnable true if enabled, false if disabled
	 */
	public void setEnable(boolean isEnable) {
		// Rebuilds the background and title colors at once, so the new flag shows without any
		// further call.
		this.isEnable = isEnable;
		setBackgroundColors();
	}

	//endregion

	//region Private methods
	@SuppressWarnings("deprecation")
	private void setBackgroundColors() {
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable; each branch builds a fresh drawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(getDrawableForBackground());
		} else {
			super.setBackground(getDrawableForBackground());
		}

		mTitleText.setTextColor(setDrawableForTextView());
	}

	private ColorStateList setDrawableForTextView() {
		int[][] states = new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{android.R.attr.state_focused},
				new int[]{android.R.attr.state_pressed},
				new int[]{-android.R.attr.state_pressed},
				StateSet.WILD_CARD
		};

		int[] colors;
		// With isEnable true, the disabled, focused and pressed rows use the usual color and the
		// not-pressed and fallback rows use the pressed color; false swaps them.
		if (!isEnable) {
			colors = new int[]{
					valuePressedColor,
					valuePressedColor,
					valuePressedColor,
					valueUsualColor,
					valueUsualColor
			};
		} else {
			colors = new int[]{
					valueUsualColor,
					valueUsualColor,
					valueUsualColor,
					valuePressedColor,
					valuePressedColor
			};
		}

		return new ColorStateList(states, colors);
	}

	private StateListDrawable getDrawableForBackground() {
		GradientDrawable stateDefault = new GradientDrawable();
		// The radii are four x/y pairs for top-left, top-right, bottom-right and bottom-left. For
		// example, leftCorners 10 and rightCorners 0 give a rounded left side and a square right
		// side.
		stateDefault.setCornerRadii(new float[]{
				valueLeftCorners, valueLeftCorners, valueRightCorners, valueRightCorners,
				valueRightCorners, valueRightCorners, valueLeftCorners, valueLeftCorners
		});
		// Both drawables get a 2-pixel stroke in the usual color; only the fill differs.
		stateDefault.setStroke(2, valueUsualColor);
		if (!isEnable) {
			stateDefault.setColor(valueUsualColor);
		} else {
			stateDefault.setColor(valuePressedColor);
		}

		GradientDrawable statePress = new GradientDrawable();
		statePress.setCornerRadii(new float[]{
				valueLeftCorners, valueLeftCorners, valueRightCorners, valueRightCorners,
				valueRightCorners, valueRightCorners, valueLeftCorners, valueLeftCorners
		});
		statePress.setStroke(2, valueUsualColor);
		if (!isEnable) {
			statePress.setColor(valuePressedColor);
		} else {
			statePress.setColor(valueUsualColor);
		}

		// StateListDrawable takes the first match, so a pressed, focused or disabled view gets
		// stateDefault and any other unpressed view gets statePress. For example, with isEnable
		// true, an idle view is filled with the usual color and a pressed one with the pressed
		// color.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, stateDefault);
		states.addState(new int[]{android.R.attr.state_focused}, stateDefault);
		states.addState(new int[]{-android.R.attr.state_enabled}, stateDefault);
		states.addState(new int[]{-android.R.attr.state_pressed}, statePress);

		return states;
	}

	//endregion

}
