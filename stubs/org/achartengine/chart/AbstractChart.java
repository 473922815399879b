/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.tools.Hyphenator;
import org.achartengine.util.MathHelper;

/** A chart that draws itself into a rectangle of a canvas. */
public abstract class AbstractChart implements Serializable {

  public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

  protected void drawBackground(DefaultRenderer renderer, Canvas canvas, int x, int y, int width,
      int height, Paint paint) {
    if (renderer.isApplyBackgroundColor()) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(renderer.getBackgroundColor());
      canvas.drawRect(x, y, x + width, y + height, paint);
    }
  }

  /** The height of the legend band: the renderer's legend height, else defaultHeight. */
  protected int getLegendSize(DefaultRenderer renderer, int defaultHeight, float extraHeight) {
    if (!renderer.isShowLegend()) {
      return 0;
    }
    int height = renderer.getLegendHeight() > 0 ? renderer.getLegendHeight() : defaultHeight;
    return Math.round(height + extraHeight);
  }

  /**
   * Draws a colored square and a title for each series renderer, in rows from y down, and
   * returns the height they take. With calculate set it only measures.
   */
  protected int drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int left,
      int right, int y, int width, int height, int legendSize, Paint paint, boolean calculate) {
    if (!renderer.isShowLegend() || titles == null) {
      return 0;
    }
    float size = renderer.getLegendTextSize();
    paint.setTextSize(size);
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setStyle(Paint.Style.FILL);
    float currentX = left;
    float currentY = y + size;
    int count = Math.min(titles.length, renderer.getSeriesRendererCount());
    for (int i = 0; i < count; i++) {
      float itemWidth = size * 2 + paint.measureText(titles[i]);
      if (currentX + itemWidth > right && currentX > left) {
        currentX = left;
        currentY += size * 1.5f;
      }
      if (!calculate) {
        // This stub draws a square for every series, whereas achartengine has each chart type draw
        // its own legend shape.
        paint.setColor(renderer.getSeriesRendererAt(i).getColor());
        canvas.drawRect(currentX, currentY - size * 0.8f, currentX + size * 0.8f, currentY, paint);
        paint.setColor(renderer.getLabelsColor());
        canvas.drawText(titles[i], currentX + size, currentY, paint);
      }
      currentX += itemWidth;
    }
    return Math.round(currentY + size / 2 - y);
  }

  /** Draws text line by line, the first line's baseline at y. */
  protected void drawString(Canvas canvas, String text, float x, float y, Paint paint) {
    if (text == null) {
      return;
    }
    String[] lines = text.split("\n");
    for (int i = 0; i < lines.length; i++) {
      canvas.drawText(lines[i], x, y + i * paint.getTextSize(), paint);
    }
  }

  protected String splitAndCutText(String text, int maxLines, int maxCharsInLine) {
    return splitAndCutText(text, maxLines, maxCharsInLine, true);
  }

  /**
   * Wraps text into lines of at most maxCharsInLine characters, hyphenating words that do not
   * fit, and keeps the first maxLines lines; ellipsize marks a cut with an ellipsis.
   */
  protected String splitAndCutText(String text, int maxLines, int maxCharsInLine,
      boolean ellipsize) {
    if (text == null || maxCharsInLine <= 0) {
      return text;
    }
    Hyphenator hyphenator = new Hyphenator();
    List<String> lines = new ArrayList<String>();
    StringBuilder line = new StringBuilder();
    for (String word : text.split(" ")) {
      if (word.isEmpty()) {
        continue;
      }
      if (line.length() + (line.length() > 0 ? 1 : 0) + word.length() <= maxCharsInLine) {
        line.append(line.length() > 0 ? " " : "").append(word);
        continue;
      }
      if (line.length() > 0) {
        lines.add(line.toString());
        line.setLength(0);
      }
      if (word.length() <= maxCharsInLine) {
        line.append(word);
        continue;
      }
      for (String syllable : hyphenator.hyphenateWord(word)) {
        if (line.length() > 0 && line.length() + syllable.length() + 1 > maxCharsInLine) {
          lines.add(line.append('-').toString());
          line.setLength(0);
        }
        line.append(syllable);
      }
    }
    if (line.length() > 0) {
      lines.add(line.toString());
    }
    if (lines.size() > maxLines) {
      lines = new ArrayList<String>(lines.subList(0, maxLines));
      if (ellipsize) {
        lines.set(maxLines - 1, lines.get(maxLines - 1) + "…");
      }
    }
    return String.join("\n", lines);
  }

  protected boolean isNullValue(double value) {
    return Double.isNaN(value) || value == MathHelper.NULL_VALUE;
  }

  /** Whole numbers without decimals, others as they are. */
  protected String getLabel(double value) {
    if (value == Math.rint(value) && !Double.isInfinite(value)) {
      return String.valueOf(Math.round(value));
    }
    return String.valueOf(value);
  }
}
