/*
 * Converts images between forms for ImageFactory: byte arrays become MiniNativeData buffers,
 * bitmaps become MiniNativeBitmap factories, and a buffer is copied into a byte array and decoded
 * as RGB_565 before wrapping.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.opera.android.MiniNativeBitmap;
import com.opera.android.MiniNativeData;

public final class NativeCacheFactory extends ImageFactory {

	@Override
	protected final PixelBuffer createFromBytes(byte[] pixels) {
		return new MiniNativeData(pixels);
	}

	@Override
	protected final PixelBufferFactory createFromBuffer(PixelBuffer buffer) {
		byte[] data = new byte[(int) buffer.getId()];
		buffer.write(data);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// decodeByteArray returns null for bytes it cannot decode.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		return MiniNativeBitmap.fromBitmap(bitmap);
	}

	@Override
	protected final PixelBufferFactory createFromBitmap(Bitmap bitmap) {
		return MiniNativeBitmap.fromBitmap(bitmap);
	}
}
