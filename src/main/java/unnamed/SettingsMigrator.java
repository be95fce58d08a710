/*
 * Moves legacy settings records into SettingsManager. RmsDatabase feeds every SETTINGS record to
 * onRecord, which decodes the byte payload by record id. A matching key is written only when that
 * key is not already present. Status bar and fullscreen records are only collected into fields
 * during iteration. After all records are read, migrate merges them into one fullscreen
 * preference.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class SettingsMigrator implements RecordCallback, MigrationStep {
    /**
     * Defaults apply when only one of the two records was seen; layoutChanged becomes true if
     * either was.
     */
    private boolean statusBarEnabled = true;
    private boolean fullscreenEnabled = true;
    private boolean layoutChanged = false;

    @Override
    public int migrate(Context ctx, ActionArgs target) {
        try {
            RmsDatabase database = new RmsDatabase(SyncDataType.SETTINGS);
            database.forEachRecord(ctx, this);

            // Status bar on with fullscreen off gives ON. Status bar off gives AUTO when
            // fullscreen is on and the layout is not PHONE, otherwise OFF. Both on leaves pref at
            // 0, so nothing is written.
            if (layoutChanged && !AppSettings.getSettingsManager().contains("fullscreen")) {
                int pref = 0;
                if (statusBarEnabled && !fullscreenEnabled) {
                    pref = FullscreenPref.ON;
                } else if (!statusBarEnabled) {
                    boolean normalView = AppSettings.getSettingsManager().getAppLayout() == ViewMode.PHONE;
                    pref = !normalView && fullscreenEnabled
                            ? FullscreenPref.AUTO
                            : FullscreenPref.OFF;
                }
                if (pref != 0) {
                    // Stored one below the pref constant, matching the other enum-like preferences
                    // written in onRecord.
                    AppSettings.getSettingsManager().putInt("fullscreen", pref - 1);
                }
            }

            return ActionResult.SUCCESS;
        } catch (IOException ex) {
            return ActionResult.FAILURE;
        }
    }

    /**
     * Decode boolean value
     *
     * @param value encoded value
     * @return the decoded value.
     */
    private static boolean readBool(byte[] value) {
        // Any nonzero first byte means true; an empty array throws.
        return value[0] != 0;
    }

    /**
     * Decode a big-endian 32-bit value
     *
     * @param value encoded value
     * @return decoded value
     */
    private static int readInt(byte[] value) {
        // Masking with 0xFF stops negative bytes from sign-extending. The four shifted parts never
        // overlap, so adding them equals OR-ing: bytes 00 00 01 02 give 258.
        int int1 = (value[0] & 0xFF) << 24;
        int int2 = (value[1] & 0xFF) << 16;
        int int3 = (value[2] & 0xFF) << 8;
        int int4 = (value[3] & 0xFF) << 0;
        return int1 + int2 + int3 + int4;
    }

    @Override
    public void onRecord(SyncDataType storeType, String id, byte[] data) {
        SettingsManager agSettingsManager = AppSettings.getSettingsManager();
        boolean hasTextWrap = agSettingsManager.contains("text_wrap");

        // Both legacy text-wrap ids map to the same text_wrap key.
        if (id.equals("textwrap_2") && !hasTextWrap) {
            agSettingsManager.putBoolean("text_wrap", readBool(data));
        } else if (id.equals("textwrap") && !hasTextWrap) {
            agSettingsManager.putBoolean("text_wrap", readBool(data));
        } else if (id.equals("load images") && !agSettingsManager.contains("image_mode")) {
            // A stored false means images were off, so NO_IMAGES is set; true leaves image_mode
            // untouched.
            boolean value = !readBool(data);
            if (value) {
                agSettingsManager.setImageMode(ImageLoadSetting.NO_IMAGES);
            }
        } else if (id.equals("imagequality") && !agSettingsManager.contains("image_mode")) {
            agSettingsManager.setImageMode(ImageLoadSetting.fromValue(readInt(data)));
        } else if (id.equals("ssr") && !agSettingsManager.contains("obml_single_column_view")) {
            agSettingsManager.putBoolean("obml_single_column_view", readBool(data));
        } else if (id.equals("textsize")) {
            // Ignored
        } else if (id.equals("odp enabled") && !agSettingsManager.contains("start_page_tabs")) {
            // Stored one below the TabsPref constant, like fullscreen and accept_cookies.
            agSettingsManager.putInt("start_page_tabs" , readBool(data)
                                          ? TabsPref.ENABLED -1
                                          : TabsPref.DISABLED -1 );
        } else if (id.equals("protocol") && !agSettingsManager.contains("obml_protocol")) {
            agSettingsManager.putInt("obml_protocol", readInt(data));
        } else if (id.equals("cookies") && !agSettingsManager.contains("accept_cookies")) {
            agSettingsManager.putInt("accept_cookies" , readBool(data)
                                             ? CookiePref.ACCEPT - 1
                                             : CookiePref.BLOCK - 1);
        } else if (id.equals("google analytics") && !agSettingsManager.contains("ga_usage_statistics")) {
            agSettingsManager.putBoolean("ga_usage_statistics", readBool(data));
        } else if (id.equals("statusbar")) {
            // Only recorded here; migrate turns these flags into the fullscreen setting after
            // iteration ends.
            statusBarEnabled = readBool(data);
            layoutChanged = true;
        } else if (id.equals("fullscreen")) {
            fullscreenEnabled = readBool(data);
            layoutChanged = true;
        }
    }
}
