/*
 * Writes the given files into one zip archive at outputPath, naming each entry by the text after
 * the last slash in its path. Files are copied in 2048-byte chunks in array order, and the first
 * failure stops the run and returns false.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipArchiver
{
	private String[] paths;
	private String outputPath;

	public ZipArchiver(String[] paths, String outputPath)
	{
		this.paths = paths;
		this.outputPath = outputPath;
	}

	/** False when a file can't be read or the zip can't be written. */
	public final boolean zipFiles()
	{
		// try-with-resources closes the streams even when an entry fails, which leaves a partial
		// archive on disk.
		try (FileOutputStream fos = new FileOutputStream(outputPath);
			ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos)))
		{
			byte data[] = new byte[2048];
			for (int index = 0; index < paths.length; index++)
			{
				FileInputStream fi = new FileInputStream(paths[index]);
				int count;
				BufferedInputStream in = new BufferedInputStream(fi, 2048);
				try
				{
				// Two paths with the same final name produce a duplicate entry, which putNextEntry
				// rejects with a ZipException, ending the run with false.
				ZipEntry ze = new ZipEntry(paths[index].substring(paths[index].lastIndexOf("/") + 1));
				zipOut.putNextEntry(ze);
				while ((count = in.read(data, 0, 2048)) != -1)
				{
					zipOut.write(data, 0, count);
				}
				}
				finally
				{
					// Each input is closed after its entry, whether or not copying succeeded.
					in.close();
				}
			}
			// Closing finishes the archive.
			zipOut.close();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
