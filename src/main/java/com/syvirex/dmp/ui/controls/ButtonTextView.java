/*
 * Text view whose text color switches between a "usual" and a "pressed" color read from the
 * Options styled attributes. The two-argument constructor reads both colors, skipping this in the
 * layout editor, then builds a ColorStateList from them and installs it as the text color. The
 * list is built once, using isEnabled() at construction time.
 */
package com.syvirex.dmp.ui.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.TextView;

import com.syvirex.dmp.R;

/**
 * Simple text button control. Added simple support for defining Usual + Pressed
 * colors
 */
public class ButtonTextView extends TextView {

	//region Private fields
	private int valueUsualColor;
	private int valuePressedColor;
	//endregion

	public ButtonTextView(Context context) {
		this(context, null);
	}

	public ButtonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {

			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Options, 0, 0);

			valueUsualColor = a.getColor(R.styleable.Options_usualColor, Color.WHITE);
			// The pressed color falls back to the usual color, so with no pressedColor attribute
			// both states show one color, white by default.
			valuePressedColor = a.getColor(R.styleable.Options_pressedColor, valueUsualColor);
			a.recycle();

			setBackgroundColors();
		}
	}

	private void setBackgroundColors() {
		super.setTextColor(setDrawableForTextView());
	}

	private ColorStateList setDrawableForTextView() {
		// ColorStateList uses the first row that matches, so order matters. For an enabled,
		// unfocused, pressed view, row 0 (disabled) and row 1 (focused) fail and row 2 matches;
		// the wildcard row catches everything else.
		int[][] states = new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{android.R.attr.state_focused},
				new int[]{android.R.attr.state_pressed},
				new int[]{-android.R.attr.state_pressed},
				StateSet.WILD_CARD
		};

		int[] colors;
		// When enabled, the disabled, focused and pressed rows get the pressed color and the rest
		// get the usual color; when disabled, the two colors trade places.
		if (isEnabled()) {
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
}
