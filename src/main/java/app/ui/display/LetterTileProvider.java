/*
 * Builds square contact-avatar bitmaps. Each tile gets a background color chosen from a resource
 * array by the name's hash, then either the upper-cased first character, centered in white, or a
 * default person icon. The constructor loads the colors, font size, tile size and icon once.
 * createLetterTile then reuses one canvas, paint, bounds rectangle and one-character buffer on
 * every call, pointing the canvas at each new bitmap.
 */
package app.ui.display;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import email.freemail.client.R;

/**
 * A class for generating the bitmap used to show contact photo letter tiles.
 *
 */
public class LetterTileProvider {
  public final Bitmap defaultIcon;
  public final TextPaint textPaint = new TextPaint();
  public final Rect textBounds = new Rect();
  public final Canvas canvas = new Canvas();
  public final TypedArray colors;
  public final int tileWidth;
  public final int tileHeight;
  public final int fontSize;
  /**
   * Holds the single character passed to the char-array measure and draw calls.
   */
  public final char[] letterBuffer = new char[1];

  public LetterTileProvider(Context context) {
    final Resources res = context.getResources();

    textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setAntiAlias(true);

    colors = res.obtainTypedArray(R.array.letter_tile_colors);
    fontSize = res.getDimensionPixelSize(R.dimen.tile_letter_font_size);
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_person_white_24dp);
    Bitmap bitmap;
    // A bitmap-backed drawable is used as it is; any other drawable, or one without a bitmap, is
    // rendered into a new ARGB bitmap at its intrinsic size.
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      if (bitmapDrawable.getBitmap() != null) {
        bitmap = bitmapDrawable.getBitmap();
      } else {
        // A non-positive intrinsic width or height falls back to a 1 by 1 bitmap, so createBitmap
        // gets valid dimensions.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
          bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
          bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
      }
    } else {
      if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      } else {
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    defaultIcon = bitmap;

    tileWidth = res.getDimensionPixelSize(R.dimen.letter_tile_size);
    // Both sides use the same dimension, so the tiles are square.
    tileHeight = res.getDimensionPixelSize(R.dimen.letter_tile_size);
  }

  /**
   * Creates a bitmap containing a letter tile.
   *
   * @param displayName Name of the contact the icon is being created for. Its first character is
   * drawn on the tile if it is a letter or digit, otherwise the default icon is drawn.
   * @return the tile, or {@code null} if {@code displayName} is {@code null} or empty
   */
  public Bitmap createLetterTile(String displayName) {
    if (displayName == null || displayName.length() == 0) {
      return null;
    }

    final Bitmap bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
    final char firstChar = displayName.charAt(0);
    // The shared canvas now draws into this call's bitmap, and each call returns a new bitmap.
    canvas.setBitmap(bitmap);

    // Draw background color.
    int hashCode = displayName.hashCode();
    // The index is the absolute hash modulo 8, so a hash of -13 gives 13 % 8 = 5, and a missing
    // entry falls back to black; equal names get the same color.
    int color = colors.getColor(Math.abs(hashCode) % 8, Color.BLACK);
    canvas.drawColor(color);

    if (Character.isLetterOrDigit(firstChar)) {
      char upperChar = Character.toUpperCase(firstChar);
      letterBuffer[0] = upperChar;
      textPaint.setTextSize(fontSize);
      textPaint.getTextBounds(letterBuffer, 0, 1, textBounds);
      int xOffset = tileWidth / 2;
      // x is the center because the paint is center-aligned, and y is the baseline lowered by half
      // the glyph height: a 96 px tile with bounds top -40 and bottom 0 gives 48 + 20 = 68.
      int yOffset = tileHeight / 2 + (textBounds.bottom - textBounds.top) / 2;
      canvas.drawText(letterBuffer, 0, 1, xOffset, yOffset, textPaint);
    } else {
      // A first character that is neither a letter nor a digit gets the default icon at 4 dp from
      // the top-left corner, unscaled.
      canvas.drawBitmap(defaultIcon, DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4), null);
    }

    return bitmap;
  }
}
