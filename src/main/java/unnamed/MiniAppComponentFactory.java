/*
 * Supplies the concrete components the app uses to callers of ComponentFactory. Most overrides
 * return a new instance on every call. The suggestion manager instead comes from NativeMini and is
 * registered with ActivityHelper before it is returned. createButton maps a StoreType to the
 * MigrationStep that moves that kind of stored data, passing this factory as owner to the two
 * favorites steps.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.NativeMini;
import com.opera.android.OperaMiniApplication;
import com.opera.android.autocomplete.NativeSuggestionManager;

public final class MiniAppComponentFactory extends ComponentFactory {
   final OperaMiniApplication application;

   public MiniAppComponentFactory(OperaMiniApplication application1, Context context) {
      super(context);
      this.application = application1;
   }

   @Override
   public final AppSettings2 createPanel() {
      return new AppSettings2();
   }

   @Override
   public final BookmarkManager2 getTabs() {
      return new NativeBookmarkManager();
   }

   @Override
   public final HistoryModel getBookmarks() {
      return new BookmarkManager();
   }

   @Override
   public final SettingsManager getHistory() {
      return new DefaultSettingsValues();
   }

   @Override
   public final SearchEngineModel getSettings() {
      return new SearchEngineModel();
   }

   @Override
   public final NativeSuggestionManager getSuggestionManager() {
      // This is the only getter that registers its result with ActivityHelper, and it does so on
      // every fetch.
      NativeSuggestionManager manager = NativeMini.getSuggestionManager();
      ActivityHelper.register(manager);
      return manager;
   }

   @Override
   public final NativeSuggestionManager getSearchSuggestions() {
      return NativeMini.createEmptySuggestionManager();
   }

   @Override
   public final CrashState getDownloads() {
      return new CrashState();
   }

   @Override
   public final CrashHandler getPreferences() {
      return new CrashHandler(new BreakpadMinidumpUploader());
   }

   @Override
   public final UrlFixerInterface getSession() {
      return new UrlFixer(this);
   }

   @Override
   public final PercentageViewHolder createView(ViewGroup group) {
      return new PercentageViewHolder(group);
   }

   @Override
   public final SyncController getNotifications() {
      return new SyncController();
   }

   @Override
   public final RequestListener getNetwork() {
      return new NativeHttp();
   }

   @Override
   public final NotificationHelper getStartup() {
      // LocalStorage gets the application's context, not the context given to the constructor.
      return new LocalStorage(this.application.getApplicationContext());
   }

   @Override
   public final MigrationStep createButton(StoreType storeType) {
      Object step = null;
      // OLD_FAVORITES is checked before the condition below, so it gets a step even when ads are
      // off.
      if(storeType == StoreType.OLD_FAVORITES) {
         step = new OldFavoritesAction(this);
      } else if(storeType == StoreType.BREAM_FILES || AdFilter.isAdsEnabled()) {
         switch(storeType) {
         case BREAM_BOOKMARKS:
            step = new BookmarkMigration(new RecordStreamSource());
            break;
         case HISTORY:
            step = new NamedFileMigrationStep(SyncDataType.HISTORY, "all");
            break;
         case PASSWORDS:
            step = new NamedFileMigrationStep(SyncDataType.WAND, "wand");
            break;
         case SEARCH_ENGINES:
            step = new ExtraItemsMigrationStep();
            break;
         case SETTINGS:
            step = new SettingsMigrator();
            break;
         case SPEED_DIAL:
            step = new FavoritesAction(this);
            break;
         case TABS:
            step = new LegacyTabsMigrator();
            break;
         case BREAM_DATA_STORE:
            step = new PrefsMigrationStep(SyncDataType.SPEED_DIAL);
            break;
         default:
            break;
         }
      }

      return (MigrationStep)step;
   }
}
