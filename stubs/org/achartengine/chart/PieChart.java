/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * A pie chart: one slice per item, clockwise from 3 o'clock, each drawn through drawSegment in
 * its series renderer's color, after setDimensions has been told the radius.
 */
public class PieChart extends AbstractChart {
  protected CategorySeries mDataset;
  protected DefaultRenderer mRenderer;
  protected int mCenterX;
  protected int mCenterY;
  private int mRadius;
  private float[] mStartAngles = new float[0];
  private float[] mSweepAngles = new float[0];

  public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
    mDataset = dataset;
    mRenderer = renderer;
  }

  @Override
  public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
    paint.setAntiAlias(true);
    drawBackground(mRenderer, canvas, x, y, width, height, paint);
    int legendSize = getLegendSize(mRenderer, height / 5, 0);
    int[] margins = mRenderer.getMargins();
    int left = x + margins[1];
    int top = y + margins[0];
    int right = x + width - margins[3];
    int bottom = y + height - margins[2] - legendSize;
    String title = mRenderer.getChartTitle();
    if (title != null && title.length() > 0) {
      paint.setColor(mRenderer.getChartTitleTextColor());
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(mRenderer.getChartTitleTextSize());
      drawString(canvas, title, x + width / 2f, top + mRenderer.getChartTitleTextSize(), paint);
      top += Math.round(mRenderer.getChartTitleTextSize() * 1.5f);
    }

    mCenterX = (left + right) / 2;
    mCenterY = (top + bottom) / 2;
    // The radius here is half the smaller side of the plot area, unlike achartengine, which takes
    // 0.35 of that side times the renderer's scale so that slice labels fit around the pie.
    setDimensions(Math.max(0, Math.min(right - left, bottom - top) / 2));
    RectF oval = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius,
        mCenterY + mRadius);

    int count = mDataset.getItemCount();
    double total = 0;
    for (int i = 0; i < count; i++) {
      total += mDataset.getValue(i);
    }
    mStartAngles = new float[count];
    mSweepAngles = new float[count];
    float start = 0;
    for (int i = 0; i < count; i++) {
      double value = mDataset.getValue(i);
      float sweep = total > 0 ? (float) (value / total * 360) : 0;
      mStartAngles[i] = start;
      mSweepAngles[i] = sweep;
      if (sweep > 0) {
        SimpleSeriesRenderer r = mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.getColor());
        drawSegment(canvas, paint, r, oval, start, sweep);
        if (mRenderer.isDisplayValues()) {
          double middle = Math.toRadians(start + sweep / 2);
          paint.setColor(mRenderer.getLabelsColor());
          paint.setTextAlign(Paint.Align.CENTER);
          paint.setTextSize(mRenderer.getLabelsTextSize());
          drawString(canvas, getLabel(value), mCenterX + (float) (Math.cos(middle) * mRadius * 0.7),
              mCenterY + (float) (Math.sin(middle) * mRadius * 0.7), paint);
        }
      }
      start += sweep;
    }
    drawLegend(canvas, mRenderer, getTitles(), left, right, y + height - legendSize, width, height,
        legendSize, paint, false);
  }

  /** Tells the chart the radius of the pie that it is about to draw. */
  protected void setDimensions(int radius) {
    mRadius = radius;
  }

  /** Fills one slice with the paint as it is set. */
  protected void drawSegment(Canvas canvas, Paint paint, SimpleSeriesRenderer r, RectF oval,
      float start, float sweep) {
    canvas.drawArc(oval, start, sweep, true, paint);
  }

  /** The categories, for the legend. */
  protected String[] getTitles() {
    String[] titles = new String[mDataset.getItemCount()];
    for (int i = 0; i < titles.length; i++) {
      titles[i] = mDataset.getCategory(i);
    }
    return titles;
  }

  /**
   * The slice under a screen point, from the last draw. offsetPoint, when given, is where the
   * canvas that the chart was drawn on starts on the screen. Null outside the pie.
   */
  public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint,
      Point offsetPoint) {
    float dx = screenPoint.getX() - mCenterX;
    float dy = screenPoint.getY() - mCenterY;
    if (offsetPoint != null) {
      dx -= offsetPoint.getX();
      dy -= offsetPoint.getY();
    }
    if (mRadius <= 0 || dx * dx + dy * dy > (float) mRadius * mRadius) {
      return null;
    }
    double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
    for (int i = 0; i < mStartAngles.length; i++) {
      if (mSweepAngles[i] > 0 && angle >= mStartAngles[i]
          && angle < mStartAngles[i] + mSweepAngles[i]) {
        return new SeriesSelection(0, i, i, mDataset.getValue(i));
      }
    }
    return null;
  }
}
