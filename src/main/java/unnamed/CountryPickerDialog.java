/*
 * Country picker shown as a dialog. onCreateView lists DiscoverSdk's countries, sorted by label,
 * as radio buttons with dividers between them, and checks the current choice. A tap stores the
 * choice and dismisses the dialog, and onPause sends the choice to DiscoverSdk and stores both
 * codes in AppSettings. The static ambiguous-name set decides whether a label adds the extra text,
 * and is rebuilt here before sorting.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the countries as radio buttons. The selection is sent to DiscoverSdk and stored in
 * AppSettings from onPause().
 */
public final class CountryPickerDialog extends BaseDialogFragment implements SettingsEntry {
    private static final Comparator labelComparator = new CountryComparator();
    /**
     * Country codes that occur more than once; labelFor needs buildAmbiguousNames to have run
     * first, as the set is null before that.
     */
    static Set<String> ambiguousNames;
    /**
     * Stays set across view re-creation, so a re-created view keeps a choice the user already
     * made.
     */
    CountryLanguage selected;
    private RadioGroup radioGroup;
    private View contentView;
    private Runnable dismissListener;

    @Override
    public final void setDismissListener(Runnable listener) {
        dismissListener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            // Runs after the dialog's own dismiss handling.
            dismissListener.run();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(ActivityHelper.aS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(LayoutIds.aU, container, false);
        ScrollView scrollView = (ScrollView) contentView.findViewById(ViewIds.dZ);
        inflater.inflate(LayoutIds.f, scrollView);
        radioGroup = (RadioGroup) contentView.findViewById(ViewIds.ef);
        ((TextView) contentView.findViewById(ViewIds.dn)).setText(LayoutIds.cS);
        LocaleChoice selectedCountry = DiscoverSdk.getSelectedCountry();
        LocaleChoice[] countries = DiscoverSdk.getCountries();
        // The sort's labels and the labels below depend on this set.
        buildAmbiguousNames();
        Arrays.sort(countries, labelComparator);

        int index = 0;
        for (LocaleChoice country : countries) {
            CountryLanguage countryLanguage = new CountryLanguage(country.countryCode, country.languageCode);
            // With no current choice, the first country after sorting is checked; otherwise the
            // one equal to the SDK's selection is checked.
            if (selected == null && (selectedCountry == null || country.equals(selectedCountry))) {
                selected = countryLanguage;
            }

            String countryName = labelFor(country);
            boolean checked = countryLanguage.equals(selected);
            boolean last = index == countries.length - 1;
            RadioButton radioButton = (RadioButton) inflater.inflate(LayoutIds.g, radioGroup, false);
            radioGroup.addView(radioButton);
            radioButton.setText(countryName);
            radioButton.setChecked(checked);
            radioButton.setTag(countryLanguage);
            radioButton.setOnClickListener(new CountryClickListener(this));
            // Dividers go between buttons only, not after the last one.
            if (!last) {
                inflater.inflate(LayoutIds.h, radioGroup, true);
            }
            index++;
        }

        return contentView;
    }

    public static void buildAmbiguousNames() {
        ambiguousNames = new HashSet<>();
        Set<String> countryCodes = new HashSet<>();
        LocaleChoice[] countries = DiscoverSdk.getCountries();
        int count = countries.length;
        int index = 0;
        while (index < count) {
            LocaleChoice country = countries[index];
            // Example: two entries with code "ca" put "ca" in the set, so both are labelled name
            // plus " - " plus extra.
            if (countryCodes.contains(country.countryCode)) {
                ambiguousNames.add(country.countryCode);
            }
            countryCodes.add(country.countryCode);
            index++;
        }
    }

    public static String labelFor(LocaleChoice country) {
        return !ambiguousNames.contains(country.countryCode) ? country.name : country.name + " - " + country.extra;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nothing is sent or saved if no country was ever chosen.
        if (selected != null) {
            DiscoverSdk.notifyPageChanged(selected.countryCode, selected.languageCode);
            AppSettings.getInstance().putString("discover_selected_country", selected.countryCode);
            AppSettings.getInstance().putString("discover_selected_language", selected.languageCode);
        }
    }

}
