/*
 * Renders a layout into a given bitmap through a Canvas. It fills boxes, outlines, lines, text
 * blocks, images and a five-star rating row, answering the height callbacks of TextLayoutHelper.
 * Images come from data URIs, which are decoded once and kept in a static map shared by all
 * instances, or from other URLs loaded on each call. After drawing, any bitmap not held in that
 * map is recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

class BitmapCanvas extends TextLayoutHelper {
    /**
     * Maps a data URI to its decoded bitmap; it holds only successful decodes, so a URI that fails
     * to decode is retried on every call.
     */
    private static final Map<String, Bitmap> bitmapCache = new HashMap<>();

    private final Bitmap bitmap;
    private final Canvas canvas;
    private final Paint paint2 = new Paint();
    private final Rect destRect = new Rect();
    private final Rect srcRect = new Rect();

    BitmapCanvas(Context context, Bitmap bitmap, int width, int height, int backgroundColor, DisplayMetrics displayMetrics, int densityDpi) {
        super(context, displayMetrics, densityDpi);
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        paint2.setColor(backgroundColor);
        // The whole width by height area is filled with the background colour before any other
        // drawing, using paint2 so the inherited paint keeps its own colour.
        canvas.drawRect(0, 0, width, height, paint2);
    }

    @Override
    @RetainedAnnotation
    void drawBox(float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    @Override
    @RetainedAnnotation
    void drawLine(float x1, float y1, float x2, float y2, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        // Draws only the outline of the rectangle, with the given stroke width.
        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    @Override
    @RetainedAnnotation
    void drawRule(float x1, float y1, float x2, float y2, float width) {
        paint.setStrokeWidth(width);
        // Uses whatever style the shared paint was last given.
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    @RetainedAnnotation
    float measureHeight(String text, Layout.Alignment alignment, float x1, float y1, float x2, float y2) {
        Layout measuredLayout;

        // A bottom edge above the top edge means no height limit, so the layout is sized by width
        // alone; otherwise it is limited to the box height.
        if (y2 < y1) {
            measuredLayout = createLayout(text, alignment, x2 - x1);
        } else {
            measuredLayout = createLimitedLayout(text, alignment, x2 - x1, y2 - y1);
        }

        canvas.save();
        canvas.translate(x1, y1);
        measuredLayout.draw(canvas);
        canvas.restore();

        // The top of the line after the last one is the bottom of the text, i.e. the drawn height
        // in pixels.
        return measuredLayout.getLineTop(measuredLayout.getLineCount());
    }

    @Override
    @RetainedAnnotation
    float measureWidth(String url, float x1, float y1, float x2, float w, float h) {
        // The returned value becomes the destination height below, so the image box runs from y1
        // to y1 plus this value.
        float ratio = scaleValue(x2 - x1, w, h);

        Bitmap bitmap;
        if (url != null) {
            bitmap = buildSpannable(url);
        } else {
            bitmap = null;
        }

        if (bitmap != null) {
            destRect.left = (int) x1;
            destRect.right = (int) Math.ceil(x2);
            destRect.top = (int) y1;
            destRect.bottom = (int) Math.ceil(y1 + ratio);

            Rect rect;

            // A zero source size, or a size equal to the bitmap's, draws the whole bitmap
            // stretched into destRect.
            if (w == 0 || h == 0 || (w == bitmap.getWidth() && h == bitmap.getHeight())) {
                rect = null;
            } else if (Math.ceil(w) == bitmap.getWidth() && Math.ceil(h) < bitmap.getHeight()) {
                // The source width matches the bitmap and the source height is smaller:
                // draw only the top part of the bitmap.
                rect = srcRect;
                srcRect.left = 0;
                srcRect.right = bitmap.getWidth();
                srcRect.top = 0;
                srcRect.bottom = (int) Math.ceil(h);
            } else {
                // Fit the whole bitmap into the destination, keeping its aspect ratio, centered.
                float scaledHeight = (float) (bitmap.getHeight() * (destRect.right - destRect.left)) / bitmap.getWidth();
                // Example: a 200 by 100 bitmap into a 100 by 80 box gives scaledHeight 50, adjust
                // 30, so top moves down 15 and bottom up 15; an odd adjust of 31 moves top by 15
                // and bottom by 16.
                if (scaledHeight <= destRect.bottom - destRect.top) {
                    // The scaled height fits: center vertically.
                    float adjust = destRect.bottom - destRect.top - scaledHeight;
                    destRect.top += (int) Math.floor(adjust / 2.0);
                    destRect.bottom -= (int) Math.ceil(adjust / 2.0);
                } else {
                    // Otherwise, center horizontally.
                    float scaledWidth = (float) (bitmap.getWidth() * (destRect.bottom - destRect.top)) / bitmap.getHeight();
                    float adjust = destRect.right - destRect.left - scaledWidth;
                    destRect.left += (int) Math.floor(adjust / 2.0);
                    destRect.right -= (int) Math.ceil(adjust / 2.0);
                }

                rect = null;
            }

            canvas.drawBitmap(bitmap, rect, destRect, paint);

            // Only bitmaps missing from the data-URI map are freed, since mapped ones are drawn
            // again later.
            if (bitmapCache.get(url) == null) {
                bitmap.recycle();
            }
        }

        return ratio;
    }

    @Override
    @RetainedAnnotation
    float measureWidthWithBounds(String url, float x1, float y1, float x2, float u, float v, float w, float h) {
        // As in measureWidth, this value sets the destination height.
        float ratio = scaleValue(x2 - x1, w, h);

        Bitmap bitmap;
        if (url != null) {
            bitmap = buildSpannable(url);
        } else {
            bitmap = null;
        }

        if (bitmap != null) {
            destRect.left = (int) x1;
            destRect.right = (int) Math.ceil(x2);
            destRect.top = (int) y1;
            destRect.bottom = (int) Math.ceil(y1 + ratio);

            srcRect.left = (int) u;
            srcRect.right = srcRect.left + (int) Math.ceil(w);
            srcRect.top = (int) v;
            srcRect.bottom = srcRect.top + (int) Math.ceil(h);

            // The source rect runs past the bitmap: scale it down and try again.
            if (srcRect.right > bitmap.getWidth()) {
                // Example: bitmap width 100, u 10, w 100 gives a right edge of 110 and widthRatio
                // (20 + 100) / 100 = 1.2, so the retry uses u about 8.33 and w about 83.3, for a
                // right edge of 92.
                float widthRatio = (2.0f * u + w) / bitmap.getWidth();
                if (bitmapCache.get(url) == null) {
                    bitmap.recycle();
                }
                // The retry loads the bitmap again and returns its own result; the current one is
                // freed first unless it is in the map.
                return measureWidthWithBounds(url, x1, y1, x2, u / widthRatio, v / widthRatio, w / widthRatio, h / widthRatio);
            } else if (srcRect.bottom > bitmap.getHeight()) {
                // The same scaling as above, applied along the vertical axis.
                float heightRatio = (2.0f * v + h) / bitmap.getHeight();
                if (bitmapCache.get(url) == null) {
                    bitmap.recycle();
                }
                return measureWidthWithBounds(url, x1, y1, x2, u / heightRatio, v / heightRatio, w / heightRatio, h / heightRatio);
            } else {
                canvas.drawBitmap(bitmap, srcRect, destRect, paint);

                if (bitmapCache.get(url) == null) {
                    bitmap.recycle();
                }
            }
        }

        return ratio;
    }

    @Override
    @RetainedAnnotation
    float getIconHeight(float x, float y, float starCount, float ratingValue) {
        // The base class gives the row height. Stars are drawn only when ratingValue is positive
        // and starCount lies between 0 and ratingValue.
        float ratio = super.getIconHeight(x, y, starCount, ratingValue);
        if (!(ratingValue <= 0) && !(starCount < 0) && !(starCount > ratingValue)) {
            int colorSelected = context.getResources().getColor(ActivityHelper.H);
            int colorUnselected = context.getResources().getColor(ActivityHelper.I);
            // Width of the filled part, rounded to half stars.
            int width = (int) (Math.round(5.0F * starCount / ratingValue * 2.0F) / 2.0F * icon.getIntrinsicWidth());

            // All five stars are drawn in the first colour; then the left part, up to width, is
            // drawn again in the second colour. Example: starCount 3.3 of ratingValue 5 gives
            // round(6.6) / 2 = 3.5 icon widths.
            icon.setColorFilter(colorSelected, PorterDuff.Mode.MULTIPLY);
            drawStars(x, y);
            icon.setColorFilter(colorUnselected, PorterDuff.Mode.MULTIPLY);
            canvas.save();
            canvas.clipRect(x, y, x + width, y + ratio);
            drawStars(x, y);
            canvas.restore();
        }
        return ratio;
    }

    /**
     * Lays five icons side by side at their natural size, starting at x, which is truncated to an
     * int.
     */
    private void drawStars(float x, float y) {
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        for (int i = 0; i < 5; i++) {
            int j = width * i + (int) x;
            icon.setBounds(j, (int) y, width + j, height + (int) y);
            icon.draw(canvas);
        }
    }

    @Override
    @RetainedAnnotation
    Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Data URIs are decoded once and served from the map afterwards; any other URL is loaded
     * through TaskExecutor on every call, and the caller recycles the result.
     */
    private static Bitmap buildSpannable(String url) {
        Bitmap bitmap;
        if (UrlUtils.isDataUri(url)) {
            if (bitmapCache.containsKey(url)) {
                bitmap = bitmapCache.get(url);
            } else {
                byte[] dataUri = UrlUtils.decodeDataUri(url);

                if (dataUri == null) {
                    bitmap = null;
                } else {
                    bitmap = BitmapFactory.decodeByteArray(dataUri, 0, dataUri.length);
                    if (bitmap != null) {
                        bitmapCache.put(url, bitmap);
                    }
                }
            }
        } else {
            // RGB_565 has no alpha channel, so transparent areas of loaded images are not kept.
            bitmap = TaskExecutor.loadBitmap(url, Bitmap.Config.RGB_565);
        }

        return bitmap;
    }
}
