/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A bar chart. DEFAULT puts the series' bars side by side around each x, STACKED draws them all
 * at x. Every bar goes through drawBar, which hands its corners to onDrawBar.
 */
public class BarChart extends XYChart {
  public static final String TYPE = "Bar";

  public enum Type {
    DEFAULT, STACKED
  }

  protected Type mType = Type.DEFAULT;

  BarChart() {
  }

  public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
    super(dataset, renderer);
  }

  public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
    super(dataset, renderer);
    mType = type;
  }

  @Override
  public void drawSeries(Canvas canvas, Paint paint, float[] points,
      SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
    int seriesNr = mDataset.getSeriesCount();
    float halfDiffX = getHalfDiffX(points, points.length, seriesNr);
    int scale = mDataset.getSeriesAt(seriesIndex).getScaleNumber();
    paint.setColor(seriesRenderer.getColor());
    paint.setStyle(Paint.Style.FILL);
    for (int i = 0; i < points.length; i += 2) {
      float start = getBarStart(points[i], halfDiffX, seriesNr, seriesIndex);
      drawBar(canvas, start, yAxisValue, start + 2 * halfDiffX, points[i + 1], scale, seriesIndex,
          paint);
    }
  }

  @Override
  protected ClickableArea[] clickableAreasForPoints(float[] points, double[] values,
      float yAxisValue, int seriesIndex, int startIndex) {
    int seriesNr = mDataset.getSeriesCount();
    float halfDiffX = getHalfDiffX(points, points.length, seriesNr);
    ClickableArea[] areas = new ClickableArea[points.length / 2];
    for (int i = 0; i < points.length; i += 2) {
      float start = getBarStart(points[i], halfDiffX, seriesNr, seriesIndex);
      float y = points[i + 1];
      areas[i / 2] = new ClickableArea(new RectF(start, Math.min(y, yAxisValue),
          start + 2 * halfDiffX, Math.max(y, yAxisValue)), values[i], values[i + 1]);
    }
    return areas;
  }

  @Override
  protected void drawChartValuesText(Canvas canvas, XYSeries series,
      SimpleSeriesRenderer renderer, Paint paint, float[] points, int seriesIndex, int startIndex,
      float yAxisValue) {
    int seriesNr = mDataset.getSeriesCount();
    float halfDiffX = getHalfDiffX(points, points.length, seriesNr);
    float[] centred = points.clone();
    for (int i = 0; i < centred.length; i += 2) {
      centred[i] = getBarStart(points[i], halfDiffX, seriesNr, seriesIndex) + halfDiffX;
    }
    super.drawChartValuesText(canvas, series, renderer, paint, centred, seriesIndex, startIndex,
        yAxisValue);
  }

  /** The left edge of a bar: side by side for DEFAULT, centred on x for STACKED. */
  private float getBarStart(float x, float halfDiffX, int seriesNr, int seriesIndex) {
    if (mType == Type.STACKED) {
      return x - halfDiffX;
    }
    return x - seriesNr * halfDiffX + seriesIndex * 2 * halfDiffX;
  }

  /** Half a bar's width: half the mean gap between points, shared out among the series. */
  protected float getHalfDiffX(float[] points, int length, int seriesNr) {
    float halfDiffX = length > 2 ? (points[length - 2] - points[0]) / (length - 2) : 0;
    if (halfDiffX == 0) {
      halfDiffX = mRenderer.getBarMinimalWith();
    }
    if (mType != Type.STACKED) {
      halfDiffX /= seriesNr;
    }
    return (float) (halfDiffX / (getCoeficient() * (1 + mRenderer.getBarSpacing())));
  }

  /** Divides the bar width; 1 for a bar chart. */
  protected float getCoeficient() {
    return 1f;
  }

  /** Draws a bar between two corners in any order, through onDrawBar. */
  protected void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax, int scale,
      int seriesIndex, Paint paint) {
    onDrawBar(canvas, paint, Math.round(Math.min(xMin, xMax)), Math.round(Math.min(yMin, yMax)),
        Math.round(Math.max(xMin, xMax)), Math.round(Math.max(yMin, yMax)), scale);
  }

  /** Fills the bar's rectangle with the paint; yMin is its top. */
  protected void onDrawBar(Canvas canvas, Paint paint, int xMin, int yMin, int xMax, int yMax,
      int scale) {
    // This stub always draws a flat fill, whereas achartengine draws a gradient when the series
    // renderer enables one.
    canvas.drawRect(xMin, yMin, xMax, yMax, paint);
  }

  @Override
  public String getChartType() {
    return TYPE;
  }
}
