/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.MathHelper;

/**
 * An XY chart: axes, labels and titles, then each series through drawSeries, its value labels
 * through drawChartValuesText and its clickable areas through clickableAreasForPoints.
 */
public abstract class XYChart extends AbstractChart {
  protected XYMultipleSeriesDataset mDataset;
  protected XYMultipleSeriesRenderer mRenderer;
  /** The right edge of the plot area in the last draw. */
  protected int right;
  /**
   * The screen points (x, y pairs) of each series drawn so far in the current draw, by series
   * index, so that a series can be drawn against the earlier ones.
   */
  protected Map<Integer, List<Float>> previousPointsMap = new HashMap<Integer, List<Float>>();
  private transient Map<Integer, ClickableArea[]> mClickableAreas;

  protected XYChart() {
  }

  public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
    mDataset = dataset;
    mRenderer = renderer;
  }

  protected void setDatasetRenderer(XYMultipleSeriesDataset dataset,
      XYMultipleSeriesRenderer renderer) {
    mDataset = dataset;
    mRenderer = renderer;
  }

  @Override
  public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
    paint.setAntiAlias(true);
    int[] margins = mRenderer.getMargins();
    int legendSize = getLegendSize(mRenderer, height / 5, mRenderer.getAxisTitleTextSize());
    int left = x + margins[1];
    int top = y + margins[0];
    right = x + width - margins[3];
    int bottom = y + height - margins[2] - legendSize;
    if (mRenderer.isApplyBackgroundColor()) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(mRenderer.getMarginsColor());
      canvas.drawRect(x, y, x + width, y + height, paint);
      drawBackground(mRenderer, canvas, left, top, right - left, bottom - top, paint);
    }

    double[] range = getRange();
    float xPixelsPerUnit = (float) ((right - left) / (range[1] - range[0]));
    float yPixelsPerUnit = (float) ((bottom - top) / (range[3] - range[2]));
    float yAxisValue = Math.min(bottom, (float) (bottom + yPixelsPerUnit * range[2]));
    drawAxes(canvas, paint, x, y, width, left, top, bottom, range, xPixelsPerUnit, yPixelsPerUnit);

    previousPointsMap.clear();
    mClickableAreas = new HashMap<Integer, ClickableArea[]>();
    String[] titles = new String[mDataset.getSeriesCount()];
    for (int i = 0; i < mDataset.getSeriesCount(); i++) {
      XYSeries series = mDataset.getSeriesAt(i);
      titles[i] = series.getTitle();
      SimpleSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(i);
      List<Float> points = new ArrayList<Float>();
      double[] values = new double[series.getItemCount() * 2];
      for (int k = 0; k < series.getItemCount(); k++) {
        points.add(left + (float) ((series.getX(k) - range[0]) * xPixelsPerUnit));
        points.add(bottom - (float) ((series.getY(k) - range[2]) * yPixelsPerUnit));
        values[k * 2] = series.getX(k);
        values[k * 2 + 1] = series.getY(k);
      }
      float[] screenPoints = MathHelper.getFloats(points);
      if (screenPoints.length > 0) {
        drawSeries(canvas, paint, screenPoints, seriesRenderer, yAxisValue, i, 0);
        mClickableAreas.put(i, clickableAreasForPoints(screenPoints, values, yAxisValue, i, 0));
        if (seriesRenderer.isDisplayChartValues()) {
          paint.setTextSize(seriesRenderer.getChartValuesTextSize());
          paint.setTextAlign(Paint.Align.CENTER);
          paint.setColor(mRenderer.getLabelsColor());
          drawChartValuesText(canvas, series, seriesRenderer, paint, screenPoints, i, 0, yAxisValue);
        }
      }
      previousPointsMap.put(i, points);
    }
    drawLegend(canvas, mRenderer, titles, left, right, y + height - legendSize, width, height,
        legendSize, paint, false);
  }

  /** Min x, max x, min y and max y: the renderer's where set, else the data's. */
  private double[] getRange() {
    double[] range = { mRenderer.getXAxisMin(), mRenderer.getXAxisMax(), mRenderer.getYAxisMin(),
        mRenderer.getYAxisMax() };
    // The y minimum starts at 0, so a y range left unset always reaches down to 0 at least;
    // achartengine instead takes the least y of the series themselves.
    double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, 0, -Double.MAX_VALUE };
    for (int i = 0; i < mDataset.getSeriesCount(); i++) {
      XYSeries series = mDataset.getSeriesAt(i);
      for (int k = 0; k < series.getItemCount(); k++) {
        data[0] = Math.min(data[0], series.getX(k));
        data[1] = Math.max(data[1], series.getX(k));
        data[2] = Math.min(data[2], series.getY(k));
        data[3] = Math.max(data[3], series.getY(k));
      }
    }
    for (int i = 0; i < 4; i++) {
      if (Double.isNaN(range[i])) {
        range[i] = Math.abs(data[i]) == Double.MAX_VALUE ? i % 2 : data[i];
      }
    }
    if (range[1] <= range[0]) {
      range[1] = range[0] + 1;
    }
    if (range[3] <= range[2]) {
      range[3] = range[2] + 1;
    }
    return range;
  }

  private void drawAxes(Canvas canvas, Paint paint, int x, int y, int width, int left, int top,
      int bottom, double[] range, float xPixelsPerUnit, float yPixelsPerUnit) {
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(mRenderer.getAxesColor());
    canvas.drawLine(left, bottom, right, bottom, paint);
    canvas.drawLine(left, top, left, bottom, paint);

    paint.setColor(mRenderer.getLabelsColor());
    paint.setTextSize(mRenderer.getLabelsTextSize());
    paint.setTextAlign(mRenderer.getYLabelsAlign());
    float yLabelX = mRenderer.getYLabelsAlign() == Paint.Align.LEFT ? x + 2 : left - 4;
    int yLabels = mRenderer.getYLabels();
    for (int i = 0; i <= yLabels && yLabels > 0; i++) {
      double value = range[2] + (range[3] - range[2]) * i / yLabels;
      canvas.drawText(getLabel(Math.round(value * 10) / 10d), yLabelX,
          bottom - (float) ((value - range[2]) * yPixelsPerUnit), paint);
    }
    paint.setTextAlign(mRenderer.getXLabelsAlign());
    float xLabelY = bottom + mRenderer.getLabelsTextSize() + 4;
    int xLabels = mRenderer.getXLabels();
    for (int i = 0; i <= xLabels && xLabels > 0; i++) {
      double value = range[0] + (range[1] - range[0]) * i / xLabels;
      drawText(canvas, getLabel(Math.round(value * 10) / 10d),
          left + (float) ((value - range[0]) * xPixelsPerUnit), xLabelY, paint,
          mRenderer.getXLabelsAngle());
    }
    for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
      if (label.getKey() >= range[0] && label.getKey() <= range[1]) {
        drawText(canvas, label.getValue(),
            left + (float) ((label.getKey() - range[0]) * xPixelsPerUnit), xLabelY, paint,
            mRenderer.getXLabelsAngle());
      }
    }

    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(mRenderer.getChartTitleTextColor());
    paint.setTextSize(mRenderer.getChartTitleTextSize());
    drawString(canvas, mRenderer.getChartTitle(), x + width / 2f,
        y + mRenderer.getChartTitleTextSize(), paint);
    paint.setColor(mRenderer.getLabelsColor());
    paint.setTextSize(mRenderer.getAxisTitleTextSize());
    drawString(canvas, mRenderer.getXTitle(), (left + right) / 2f,
        bottom + mRenderer.getLabelsTextSize() * 2 + mRenderer.getAxisTitleTextSize(), paint);
    drawText(canvas, mRenderer.getYTitle(), x + mRenderer.getAxisTitleTextSize(),
        (top + bottom) / 2f, paint, -90);
  }

  /** Draws the series from its screen points (x, y pairs); yAxisValue is the screen y of 0. */
  public abstract void drawSeries(Canvas canvas, Paint paint, float[] points,
      SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex);

  /** The screen area of each point; values holds the points' x, y value pairs. */
  protected abstract ClickableArea[] clickableAreasForPoints(float[] points, double[] values,
      float yAxisValue, int seriesIndex, int startIndex);

  /** Writes each point's value above it. */
  protected void drawChartValuesText(Canvas canvas, XYSeries series,
      SimpleSeriesRenderer renderer, Paint paint, float[] points, int seriesIndex, int startIndex,
      float yAxisValue) {
    for (int i = 0; i < points.length; i += 2) {
      double value = series.getY(startIndex + i / 2);
      if (!isNullValue(value)) {
        drawText(canvas, getLabel(value), points[i], points[i + 1] - renderer.getChartValuesSpacing(),
            paint, 0);
      }
    }
  }

  protected void drawText(Canvas canvas, String text, float x, float y, Paint paint,
      float extraAngle) {
    if (text == null || text.isEmpty()) {
      return;
    }
    if (extraAngle != 0) {
      canvas.save();
      canvas.rotate(extraAngle, x, y);
      canvas.drawText(text, x, y, paint);
      canvas.restore();
    } else {
      canvas.drawText(text, x, y, paint);
    }
  }

  /** The same, with the text size multiplied by scale. */
  protected void drawText(Canvas canvas, String text, float x, float y, Paint paint,
      float extraAngle, float scale) {
    float size = paint.getTextSize();
    paint.setTextSize(size * scale);
    drawText(canvas, text, x, y, paint, extraAngle);
    paint.setTextSize(size);
  }

  /**
   * The point whose clickable area holds the screen point, from the last draw; later series are
   * looked at first, as they are drawn over the earlier ones. Null when none does.
   */
  public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint) {
    if (mClickableAreas == null) {
      return null;
    }
    for (int i = mDataset.getSeriesCount() - 1; i >= 0; i--) {
      ClickableArea[] areas = mClickableAreas.get(i);
      for (int k = 0; areas != null && k < areas.length; k++) {
        if (areas[k] != null && areas[k].getRect().contains(screenPoint.getX(), screenPoint.getY())) {
          return new SeriesSelection(i, k, areas[k].getX(), areas[k].getY());
        }
      }
    }
    return null;
  }

  public abstract String getChartType();
}
