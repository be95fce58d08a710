/*
 * Night mode settings dialog. It builds a generic dialog layout and fills it with a brightness
 * slider, a text with links and two check boxes, and each check box change is written straight to
 * app settings. An event-bus listener lives from onCreate to onDestroy. rootView exists only
 * between onCreateView and onDestroyView, so bindCheckBoxes must run within that span.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class NightModeFragment extends BaseDialogFragment implements View.OnClickListener {
    private final BrightnessSeekListener seekListener;
    private NightModeEventListener eventListener;
    private View rootView;

    public static NightModeFragment newInstance()
    {
        return new NightModeFragment();
    }

    public NightModeFragment() {
        this.seekListener = new BrightnessSeekListener((byte) 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(ActivityHelper.dialogStyle);
        this.eventListener = new NightModeEventListener(this, (byte) 0);
        // Registered here and unregistered in onDestroy, so events reach the dialog for its whole
        // lifetime, even while its view is gone.
        EventBus.register(this.eventListener);
    }

    @Override
    public final void onDestroy()
    {
        EventBus.unregister(this.eventListener);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(LayoutIds.dialogLayout, container, false);

        ViewGroup content = (ViewGroup) this.rootView.findViewById(ViewIds.dialogContent);
        // The settings layout is added inside the dialog's content container.
        inflater.inflate(LayoutIds.nightModeSettingsLayout, content);

        TextView title = (TextView) this.rootView.findViewById(ViewIds.dialogTitle);
        title.setText(LayoutIds.nightModeTitle);

        this.rootView.findViewById(ViewIds.dialogClose).setOnClickListener(new CloseClickListener(this));

        Resources res = getResources();
        int linkColor = res.getColor(ActivityHelper.linkColor);
        int linkHighlight = res.getColor(ActivityHelper.linkHighlightColor);
        // Two link colors are read from resources and handed to the listener for the clickable
        // text.
        NightModeLinkListener linkListener =
                new NightModeLinkListener(this, linkColor, linkHighlight);

        TextView legalText = (TextView) this.rootView.findViewById(ViewIds.nightModeText);
        ViewUtils.setClickableText(legalText, linkListener, LayoutIds.nightModeDescription);

        SeekBar seekBar = (SeekBar) this.rootView.findViewById(ViewIds.brightnessSeekBar);
        float brightness = AppSettings.getSettings().getFloat("night_mode_brightness");
        // The stored brightness is converted to a position in this seek bar's range. The progress
        // is set before the listener is attached, so setting it does not reach the listener.
        int progress = BrightnessSeekListener.brightnessToProgress(seekBar, brightness);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this.seekListener);

        bindCheckBoxes();

        return this.rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Dropped so the fragment holds no view after teardown; bindCheckBoxes needs a fresh
        // onCreateView.
        this.rootView = null;
    }

    final void bindCheckBoxes() {
        CheckBox nightModeCheck = (CheckBox) this.rootView.findViewById(ViewIds.nightModeCheckBox);
        CheckBox sunsetCheck = (CheckBox) this.rootView.findViewById(ViewIds.sunsetCheckBox);

        SettingsManager settings = AppSettings.getSettings();
        nightModeCheck.setChecked(settings.getBoolean("night_mode"));
        sunsetCheck.setChecked(settings.getBoolean("night_mode_sunset"));
        // The sunset option only applies while night mode is on
        sunsetCheck.setEnabled(settings.getBoolean("night_mode"));

        // The fragment handles clicks on both boxes in onClick.
        nightModeCheck.setOnClickListener(this);
        sunsetCheck.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        SettingsManager settings = AppSettings.getSettings();
        // Only the stored value changes here; the sunset box's enabled state is set in
        // bindCheckBoxes.
        if (view.getId() == ViewIds.nightModeCheckBox)
        {
            settings.putBoolean("night_mode", ((CheckBox) view).isChecked());
        }
        else if (view.getId() == ViewIds.sunsetCheckBox)
        {
            settings.putBoolean("night_mode_sunset", ((CheckBox) view).isChecked());
        }
    }
}
