/*
 * Screen for editing a favorite's title and url. newInstance stores only the favorite's id;
 * onCreate looks the favorite up from the settings manager's root folder, and onCreateView fills
 * both inputs and wires them to one shared text watcher and to the cancel and save listeners.
 * Every edit re-runs isInputValid to enable or disable save, and saving writes back only fields
 * that changed. A favorite that is a SavedPageSource keeps its url read-only.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.utilities.GURL;

public final class EditFavoriteFragment extends BaseFragment {
    EditText titleInput;

    EditText urlInput;

    NativeFavoriteItem favorite;

    SearchRequest urlEntry;

    protected final BookmarkManager2 favoriteManager = ServiceLocator.getSettings();

    private final TextWatcher textWatcher = new FieldTextWatcher(this);

    private View cancelButton, saveButton;

    // Applies the edited title and url; returns false if the input is not valid.
    final boolean saveChanges() {
        if (isInputValid()) {
            final String title = titleInput.getText().toString();
            // Setters run only on a real change; TextUtils.equals also copes with a null title.
            if (!TextUtils.equals(title, favorite.getTitle())) {
                favorite.setTitle(title);
            }
            if (isUrlEditable()) {
                // The url is rebuilt from the typed text together with the entry parsed at view
                // creation, then compared to the stored one by its string form.
                final GURL url = ActivityHelper.toGurl(urlInput.getText().toString(), urlEntry);
                if (!TextUtils.equals(url.toString(), favorite.getUrl())) {
                    favorite.setUrl(url);
                }
            }
            return true;
        }
        return false;
    }

    static EditFavoriteFragment newInstance( NativeFavoriteItem favorite) {
        final EditFavoriteFragment fragment = new EditFavoriteFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong("favorite-id", favorite.getId());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate( Bundle arguments) {
        super.onCreate(arguments);
        // A missing id reads as 0, and then no lookup is made.
        final long favoriteId = getArguments().getLong("favorite-id", 0);
        if (favoriteId != 0) {
            final BookmarkManager2 manager = favoriteManager;
            favorite = (NativeFavoriteItem) manager.findFirst(new IdMatchFilter(manager, favoriteId), manager.getRootFolder());
        }
    }

    @Override
    public final View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(LayoutIds.editFavoriteContent, contentContainer);
        titleInput = contentContainer.findViewById(ViewIds.favoriteTitleInput);
        titleInput.setText(favorite.getTitle());
        titleInput.addTextChangedListener(textWatcher);
        titleInput.setHint(LayoutIds.favoriteTitleHint);
        final GURL bufferedUrl = new GURL(favorite.getUrl());
        // A url the native parser accepts is split into an entry; anything else is wrapped whole
        // as a SearchRequest, and either way the entry's title is what the url field shows.
        if (GURL.nativeIsValid(bufferedUrl.nativePointer)) {
            urlEntry = ActivityHelper.parseUrl(bufferedUrl);
        }
        else urlEntry = new SearchRequest(favorite.getUrl());
        urlInput = contentContainer.findViewById(ViewIds.favoriteUrlInput);
        urlInput.setText(urlEntry.title);
        urlInput.setEnabled(isUrlEditable());
        urlInput.addTextChangedListener(textWatcher);
        urlInput.setHint(LayoutIds.favoriteUrlHint);
        cancelButton = contentContainer.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        saveButton = contentContainer.findViewById(ViewIds.saveButton);
        saveButton.setOnClickListener(new SaveClickListener3(this));
        host.setIconResource(0);
        return root;
    }

    final boolean isUrlEditable() {
        return !(favorite instanceof SavedPageSource);
    }

    @Override
    public final void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the first save state only here, after both inputs exist, since the check reads
        // urlInput.
        updateSaveButton();
    }

    final void updateSaveButton() {
        saveButton.setEnabled(isInputValid());
    }

    final boolean isInputValid() {
        final String url = urlInput.getText().toString();
        return !TextUtils.isEmpty(url) && (!isUrlEditable() || isValidUrl( url) || TextUtils.isEmpty(UrlUtils.getScheme(url)) && isValidUrl("http://" + url));
    }

    private static boolean isValidUrl( String url) {
        GURL bufferedUrl = new GURL(url);
        return GURL.nativeIsValid(bufferedUrl.nativePointer);
    }

    public EditFavoriteFragment() {
        super(LayoutIds.editFavoriteLayout, LayoutIds.editFavoriteTitle, false);
    }
}
