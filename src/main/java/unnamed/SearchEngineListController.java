/*
 * Keeps a ThemeRegistry's engine list in step with callbacks from the core, which arrive under the
 * inherited NativePlayerControl method names. setVolume adds an entry, setRate removes one and
 * setCrop moves one; seekTo and setRange update the selection; openSourceWithType and openRemote
 * store a pending name. Every change to the list or the selection ends with notifyListeners. play
 * loads the predefined engines from an XML resource and registers each one with the core. Entries
 * are found by linear scans of owner.items by id, with each item cast to ThemeEntry.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public final class SearchEngineListController extends NativePlayerControl {
   final ThemeRegistry owner;

   protected SearchEngineListController(ThemeRegistry controller) {
      this.owner = controller;
   }

   @Override
   public final void setVolume(int engineId, int insertAfterId) {
      ThemeItem existingEngine = this.findById(engineId);
      if(existingEngine == null) {
         ThemeEntry newEngine = new ThemeEntry(this.owner, engineId);
         // A negative insertAfterId inserts at the front; otherwise the entry goes right after
         // that id, so ids [5, 7, 9] with insertAfterId 7 give index 2 and [5, 7, new, 9]. An
         // unknown insertAfterId makes indexOfId return -1, which also puts the entry first.
         int position = insertAfterId < 0?0:this.indexOfId(insertAfterId) + 1;
         this.owner.items.add(position, newEngine);
         this.owner.notifyListeners();
      }

   }

   @Override
   public final void play() {
      Resources res = this.owner.resources;
      XmlResourceParser parser = res.getXml(ActivityHelper.searchEnginesXml);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();

      try {
         // Event 0 is START_DOCUMENT and 2 is START_TAG, so the resource must begin with a root
         // element named search, or loading stops in the catch below.
         parser.next();
         parser.require(0, null, (String)null);
         parser.next();
         parser.require(2, null, "search");

         // Loops until END_DOCUMENT (1) and passes every start tag inside to
         // PredefinedEngine.parse, which requires it to be a provider element.
         while(parser.next() != 1) {
            if(parser.getEventType() == 2) {
               PredefinedEngine e = PredefinedEngine.parse(parser, res, this.owner.packageName);
               // Each icon is decoded and written as PNG into the shared buffer; PNG is lossless,
               // so the quality value of 80 has no effect.
               BitmapFactory.decodeResource(res, e.iconResId).compress(Bitmap.CompressFormat.PNG, 80, buffer);
               AppCore.instance.core.addSearchEngine(e.id, e.url, e.suggestUrl, e.isDefault, e.isProtected, e.name, buffer.toByteArray());
               // Resetting clears the previous icon's bytes, so the next engine's array holds only
               // its own image.
               buffer.reset();
            }
         }
      } catch (XmlPullParserException e) {
         ;
      } catch (IOException e) {
         ;
      } finally {
         // Closes the buffer and the XML parser whether or not loading finished.
         try {
            buffer.close();
         } catch (IOException e) {
            ;
         }

         parser.close();
      }

   }

   @Override
   public final void openSourceWithType(String source, int type, String sourceUri, int sourceType) {
      // Stores source as the pending name of the entry whose id equals type.
      this.findById(type).pendingName = source;
   }

   @Override
   public final void openSource(String source, int type) {
   }

   @Override
   public final void setRate(int playerId, int sourceId, int rate) {
      // Removes the entry with playerId and marks it forced; if it was the selected entry,
      // whatever the core now reports as selected becomes the selection. An unknown id does
      // nothing.
      int pos = this.indexOfId(playerId);
      if(pos >= 0) {
         ThemeEntry player = (ThemeEntry)this.owner.items.remove(pos);
         player.forced = true;
         if(this.owner.selected == player) {
            ThemeItem activePlayer = this.getSelectedEngine();
            this.owner.setSelected(activePlayer);
         }

         this.owner.notifyListeners();
      }

   }

   @Override
   public final void pausePlayback() {
   }

   @Override
   public final void stopPlayback() {
   }

   @Override
   public final void setCrop(int engineId, int sourceId, int afterEngineId) {
      // Indices are taken after the removal, so the entry lands at the index afterEngineId then
      // holds, just in front of it: moving A with afterEngineId C turns [A, B, C] into [B, A, C].
      // A negative afterEngineId appends the entry at the end.
      int pos = this.indexOfId(engineId);
      if(pos >= 0) {
         ThemeItem player = (ThemeItem)this.owner.items.remove(pos);
         if(afterEngineId >= 0) {
            int targetPos = this.indexOfId(afterEngineId);
            this.owner.items.add(targetPos, player);
         } else {
            this.owner.items.add(player);
         }

         this.owner.notifyListeners();
      }

   }

   @Override
   public final void seekTo(int playerId) {
      ThemeItem player = this.findById(playerId);
      if(player != null) {
         // The selection is re-read from the core only when the entry is both selected and pinned;
         // listeners are told either way once the entry exists.
         if(player == this.owner.selected && player.isPinned()) {
            ThemeItem activePlayer = this.getSelectedEngine();
            this.owner.setSelected(activePlayer);
         }

         this.owner.notifyListeners();
      }

   }

   @Override
   public final void setRange(int oldPlayerId, int newPlayerId) {
      // The selection switches only when nothing is selected or the selected entry has
      // oldPlayerId; a newPlayerId missing from the list selects null.
      if(this.owner.selected == null || ((ThemeEntry)this.owner.selected).id == oldPlayerId) {
         ThemeItem newActive = this.findById(newPlayerId);
         this.owner.setSelected(newActive);
         this.owner.notifyListeners();
      }

   }

   @Override
   public final void openRemote(String remoteEndpoint, String sourceUri, String playerId, int sessionId, String sourceName, int sourceType) {
      ThemeEntry currentPlayer = this.findById(sessionId);
      // An endpoint with no query or fragment gets "?" and sourceUri appended, so endpoint
      // "search" with sourceUri "q" gives "search?q"; otherwise the endpoint is kept as it is and
      // sourceUri is dropped.
      if(!remoteEndpoint.contains("?") && !remoteEndpoint.contains("#")) {
         currentPlayer.pendingName = remoteEndpoint + "?" + sourceUri;
      } else {
         currentPlayer.pendingName = remoteEndpoint;
      }

   }

   /**
    * Returns the index of the first entry with the id, or -1 when none matches.
    */
   private int indexOfId(int id) {
      Iterator iterator = this.owner.items.iterator();

      int pos = 0;
      do {
         if(!iterator.hasNext()) {
            return -1;
         }

         ThemeEntry item = (ThemeEntry)iterator.next();
         if(item.id == id) {
            return pos;
         }

         ++pos;
      } while(true);
   }

   private ThemeEntry findById(int id) {
      int pos = this.indexOfId(id);
      return pos >= 0?(ThemeEntry)this.owner.items.get(pos):null;
   }

   /**
    * Looks up the entry for the core's selected id, giving null when the list holds no such entry.
    */
   public final ThemeItem getSelectedEngine() {
      return this.findById(AppCore.instance.core.getSelectedId());
   }
}
