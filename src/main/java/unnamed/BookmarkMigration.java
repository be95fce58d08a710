/*
 * Migrates stored bookmarks into the bookmark model as one MigrationStep. migrate stores the root
 * holder for BookmarkImporter to use, opens the source, checks the version byte, imports the root
 * folder and then restores the selected node by its stored id. It returns SUCCESS when the tree
 * was read or no file exists, and FAILURE on any MigrationException or IOException.
 */
package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BookmarkMigration implements MigrationStep
{
    public final BookmarkSource source;
    public BookmarkRootHolder rootHolder;

    @Override
    public final int migrate(Context context, ActionArgs rootHolder)
    {
        // The generic entry point expects the args to be a BookmarkRootHolder; anything else
        // throws ClassCastException.
        return migrate(context, (BookmarkRootHolder)rootHolder);
    }

    public BookmarkMigration(BookmarkSource source)
    {
        this.source = source;
    }

    private int migrate(final Context context, final BookmarkRootHolder rootHolder)
    {
        this.rootHolder = rootHolder;

        int result;
        try
        {
            BookmarkImporter importer = new BookmarkImporter(this.source, this);
            DataReader reader = null;
            try
            {
                reader = new DataReader(new DataInputStream(importer.source.open(context)));
                importer.reader = reader;

                byte version = importer.reader.input.readByte();
                // Only version 48 is read; any other byte fails the step with an IOException.
                if(version != 48)
                {
                    throw new IOException("Unhandled bookmark storage version " + (int)version + ", expected 48");
                }

                importer.importFolder(true);
                restoreSelection:
                {
                    // After the tree, a string names the selected node; an empty string, or one
                    // with no entry in nodesById, leaves the selection alone.
                    String selectedId = importer.reader.readString();
                    if(selectedId.length() <= 0)
                    {
                        break restoreSelection;
                    }

                    BookmarkRootHolder holder = importer.owner.rootHolder;
                    Long nodeId = (Long)holder.nodesById.get(selectedId);
                    if(nodeId == null)
                    {
                        break restoreSelection;
                    }

                    BookmarkModel model = holder.model;
                    long id = nodeId.longValue();
                    BookmarkNode node = BookmarkModel.nativeGetBookmarkNodeById(model.nativePtr, id);
                    if(node != null)
                    {
                        ActivityHelper.selectNode(holder.model, node);
                    }
                }
            } catch(FileNotFoundException ignored) {
                // There was no file; do nothing.
            } finally {
                if(reader != null)
                {
                    DataReader desync = importer.reader;
                    importer.reader = null;

                    try {
                        desync.input.close();
                    } catch(IOException ioException) {
                        // Do nothing
                    }
                }
            }

            // Reached after a full import and also when the source file was missing, so both count
            // as SUCCESS.
            result = ActionResult.SUCCESS;
        } catch (MigrationException | IOException e) {
            result = ActionResult.FAILURE;
        } finally {
            // Cleared whatever the outcome, so the holder isn't kept after the step.
            this.rootHolder = null;
        }

        return result;
    }
}
