/*
 * Static file helpers: finding a file's extension while keeping known compound archive suffixes
 * whole, reading and writing a whole file as text in a chosen charset, checking whether a file can
 * be created or written, and picking a download directory. getDownloadDirectory chooses a base
 * path, and uniqueDirectory turns it into a directory, stepping around any plain file that blocks
 * the name.
 */
package unnamed;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public final class FileUtils {
   /**
    * Compound suffixes that getFileExtension returns whole; matching is exact and case-sensitive,
    * so ".TAR.GZ" is not found.
    */
   private static final Set archiveSuffixes = new HashSet();

   static {
      archiveSuffixes.add(".tar.bz2");
      archiveSuffixes.add(".tar.gz");
      archiveSuffixes.add(".tar.xz");
      archiveSuffixes.add(".tar.Z");
   }

   public static String getArchiveExtension() {
      return ".webarchivexml";
   }

   /**
    * Tries the last two dot-separated parts first: "a.tar.gz" gives ".tar.gz" from the set,
    * "a.b.txt" gives ".txt" because ".b.txt" is not listed, and "README" gives an empty string.
    */
   public static String getFileExtension(File file) {
      String name = file.getName();
      int lastDot = name.lastIndexOf('.');
      String extension;
      if(lastDot == -1) {
         extension = "";
      } else {
         int previousDot = name.lastIndexOf('.', lastDot - 1);
         if(previousDot != -1) {
            extension = name.substring(previousDot);
            if(archiveSuffixes.contains(extension)) {
               return extension;
            }
         }

         extension = name.substring(lastDot);
      }

      return extension;
   }

   /**
    * Returns null when opening or reading throws IOException; the stream goes to closeQuietly on
    * every path, including null when opening failed.
    */
   public static String readFile(File file, Charset charset) {
      FileInputStream stream = null;

      try {
         stream = new FileInputStream(file);
         return ActivityHelper.readString(stream, charset);
      } catch (IOException e) {
         return null;
      } finally {
         ActivityHelper.closeQuietly((Closeable)stream);
      }
   }

   /**
    * False when opening or appending throws; the finally block still closes an opened writer, and
    * a failed close turns an otherwise good write into false.
    */
   public static boolean writeFile(CharSequence text, File file, Charset charset) {
      boolean success = true;
      Writer writer = null;

      try {
         writer = new OutputStreamWriter(new FileOutputStream(file), charset);
         writer.append(text);
      } catch (IOException e) {
         return false;
      } finally {
         if(writer != null) {
            try {
               writer.close();
            } catch (IOException e) {
               success = false;
            }
         }

      }

      return success;
   }

   // If a plain file blocks the path, appends a counter until a free or directory path is found.
   private static File uniqueDirectory(File directory) {
      if(directory.exists() && !directory.isDirectory()) {
         String path = directory.getAbsolutePath();
         int suffix = 1;

         while(true) {
            // The counter is joined without a separator, so a blocking file "/sdcard/Download"
            // leads to "/sdcard/Download1", then "/sdcard/Download2" and so on.
            File candidate = new File(path + suffix);
            directory = candidate;
            if(!candidate.exists()) {
               break;
            }

            if(candidate.isDirectory()) {
               break;
            }

            ++suffix;
         }
      }

      // The mkdir result is not checked, so the returned directory may already exist or may not
      // have been created.
      directory.mkdir();
      return directory;
   }

   public static File getDownloadDirectory() {
      File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      File directory;
      // It looks under /mnt only when external storage is removable and not mounted, taking the
      // first entry that WritableDirectoryFilter accepts in listFiles order; with no such entry,
      // it falls back to the public downloads directory.
      if(Environment.isExternalStorageRemovable() && !"mounted".equals(Environment.getExternalStorageState())) {
         File[] mounts = (new File("/mnt")).listFiles(new WritableDirectoryFilter());
         if(mounts != null && mounts.length > 0) {
            directory = new File(mounts[0], "Download");
         } else {
            directory = null;
         }

         if(directory == null) {
            directory = publicDownloads;
         }
      } else {
         directory = publicDownloads;
      }

      return uniqueDirectory(directory);
   }

   /**
    * False when the file already exists or creation throws.
    */
   public static boolean createFile(File file) {
      if(!file.exists()) {
         try {
            return file.createNewFile();
         } catch (IOException e) {
         }
      }

      return false;
   }

   /**
    * False for an existing file; otherwise the result is the writability of the nearest existing
    * ancestor, and false when no ancestor exists.
    */
   public static boolean canWriteTo(File file) {
      if(!file.exists()) {
         for(File parent = file.getParentFile(); parent != null; parent = parent.getParentFile()) {
            if(parent.exists()) {
               return parent.canWrite();
            }
         }
      }

      return false;
   }
}
