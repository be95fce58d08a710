/*
 * Settings row that inflates a layout holding a caption and an optional status line and keeps the
 * two consistent. Every constructor calls initView, which inflates the layout into this frame,
 * looks up both text views and hides the status. When XML attributes are given, it then applies
 * the caption, status and style attributes. setStatus toggles the status view and moves the
 * caption between vertical centre and bottom, and setEnabled passes the enabled state on to both
 * children.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;

import unnamed.LanguagePackManager;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ToggleFlags2;
import unnamed.ViewIds;

public class StatusButton extends FrameLayout {
	
	private StylingTextView captionView;
	private TextView statusView;
	/**
	 * Holds one of the two ToggleFlags2 style constants; initView may replace the default from
	 * XML.
	 */
	public int style = ToggleFlags2.STYLE_DEFAULT;

	public StatusButton(Context context) {
		super(context);
		initView(context, null);
	}
	
	public StatusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public StatusButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public final void setCaption(String text) {
		captionView.setText(text);
	}
	
	public final String getCaption() {
		return captionView.getText().toString();
	}
	
	/**
	 * Shows the status line below the caption, or hides it when empty.
	 * @param status
	 */
	public final void setStatus(CharSequence status) {
		// An empty status centres the caption vertically; otherwise the caption moves to the
		// bottom to leave room for the status line; a null status throws here.
		captionView.applyDirectionGravity(status.length() == 0 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
		statusView.setVisibility(status.length() == 0 ? View.GONE : View.VISIBLE);
		statusView.setText(status);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		captionView.setEnabled(enabled);
		statusView.setEnabled(enabled);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(LayoutIds.settings_status_button, this);
		captionView = (StylingTextView) findViewById(ViewIds.caption);
		statusView = (TextView) findViewById(ViewIds.status);
		// Starts the button in the caption-only state before any attributes are read, so a layout
		// without a status attribute shows no status line.
		setStatus("");
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SettingsStatusButton);
			if (a.hasValue(ResourceIds.SettingsStatusButton_caption)) {
				setCaption(LanguagePackManager.getString(a, ResourceIds.SettingsStatusButton_caption));
			}
			if (a.hasValue(ResourceIds.SettingsStatusButton_status)) {
				setStatus(LanguagePackManager.getString(a, ResourceIds.SettingsStatusButton_status));
			}
			// The attribute holds a value one below the style constant. The default style - 1
			// stands for "absent", so a missing attribute leaves style unchanged. A value of
			// STYLE_ALTERNATE - 1 selects the alternate style, and any other value falls back to
			// STYLE_DEFAULT.
			int s = a.getInteger(ResourceIds.SettingsStatusButton_style, style - 1);
                        if (s != style - 1)
                            if (s == ToggleFlags2.STYLE_DEFAULT - 1)
                                style = ToggleFlags2.STYLE_DEFAULT;
                            else if (s == ToggleFlags2.STYLE_ALTERNATE - 1)
                                style = ToggleFlags2.STYLE_ALTERNATE;
                            else
                                style = ToggleFlags2.STYLE_DEFAULT;
			a.recycle();
		}
	}
}
