/*
 * EditText that shows a clear icon in the right compound-drawable slot only while focused and
 * non-empty. A tap on that icon empties the text, and a tap on the left drawable is reported as a
 * left-button click. It registers itself as the real touch and focus listener, while the
 * overridden setters only store caller listeners, which it forwards to after its own handling. A
 * TextWatcher updates the icon's visibility as the text changes.
 */
package com.syvirex.dmp.ui.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalnolin.fmslib.bll.ApplicationPDB;

public class EditTextClerable extends EditText implements View.OnTouchListener,
		View.OnFocusChangeListener {

	//region Interfaces
	public interface ListenerLeftButtonClick {
		void onClick(View view);
	}

	public interface ListenerRightButtonClick {
		void didClearText();
	}
	//endregion

	//region Private fields
	private Drawable clearIcon;
	private View.OnTouchListener touchListener;
	private View.OnFocusChangeListener focusChangeListener;
	private ListenerRightButtonClick listenerRight;
	private ListenerLeftButtonClick listenerLeft;
	//endregion

	//region Constructors

	public EditTextClerable(Context context) {
		super(context);
		init();
	}

	public EditTextClerable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextClerable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	//endregion

	//region Public methods
	public void setListenerRight(ListenerRightButtonClick listenerRight) {
		this.listenerRight = listenerRight;
	}

	public void setListenerLeft(ListenerLeftButtonClick listenerLeft) {
		this.listenerLeft = listenerLeft;
	}

	private void init() {
		// Index 2 is the right drawable from XML, with a system drawable as fallback. Bounds are
		// set here because setCompoundDrawables uses each drawable's bounds as given.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// Starts hidden; focus and text changes decide visibility from then on.
		setClearIconVisible(false);
		// Calls go to super so this object is the listener the View actually calls; the overrides
		// below must not do this.
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		super.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only updates while focused, so text set while unfocused does not reveal the
				// icon.
				if (isFocused()) {
					setClearIconVisible(isNotEmpty(getText()));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		// Only stored; onTouch forwards to it when a touch misses both icons.
		this.touchListener = onTouchListener;
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
		this.focusChangeListener = onFocusChangeListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The right hit area starts at the width minus right padding minus the icon width. For
		// example, width 400, padding 10 and icon 40 mean x > 350. It applies only while the icon
		// is shown. Every action inside the area is consumed, but only ACTION_UP clears, and
		// setText("") triggers the TextWatcher, which hides the icon.
		if ((getCompoundDrawables()[2] != null) && (event.getX() > getWidth() - getPaddingRight() - clearIcon
				.getIntrinsicWidth())) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.setText("");
				if (listenerRight != null) {
					listenerRight.didClearText();
				}
			}

			return true;
		}

		// The left hit area is measured from x = 0 to the left drawable's intrinsic width,
		// ignoring left padding.
		if ((getCompoundDrawables()[0] != null) && (event.getX() < getCompoundDrawables()[0]
				.getIntrinsicWidth())) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release, ApplicationPDB.hideVirtualKeyboard runs before listenerLeft is
				// notified.
				ApplicationPDB.hideVirtualKeyboard(this.getContext(), this);
				if (listenerLeft != null) {
					listenerLeft.onClick(this);
				}
			}

			return true;
		}

		if (touchListener != null) {
			return touchListener.onTouch(v, event);
		}

		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus shows the icon if there is text, and losing focus hides it; the caller's
		// listener is notified after either case.
		if (hasFocus) {
			setClearIconVisible(isNotEmpty(getText()));
		} else {
			setClearIconVisible(false);
		}
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	private boolean isNotEmpty(Editable text) {
		return text.length() > 0;
	}

	//endregion

	//region Protected

	protected void setClearIconVisible(boolean visible) {
		Drawable right;

		if (visible) {
			right = clearIcon;
		}
		else {
			right = null;
		}

		// Keeps the left, top and bottom drawables and replaces only the right slot.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
							 getCompoundDrawables()[3]);
	}
	//endregion
}
