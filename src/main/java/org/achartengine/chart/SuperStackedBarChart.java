package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.MathHelper;

/**
 * The stacked bar chart rendering class.
 */
public class SuperStackedBarChart extends BarChart {
 /** The chart type. */
 public static final String TYPE = "StackedBar";

 {
  // The instance initializer runs before either constructor body, so both constructors get the
  // map.
  previousDeltaMap = new HashMap<String, Float>();
 }
 /** Map с расчитанными точками*/
 private Map<String, Float> previousDeltaMap;

 SuperStackedBarChart() {
 }

 public SuperStackedBarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
  super(dataset, renderer);
 }

 /**
  * Returns the clickable areas for the points.
  *
  * @param points the points
  * @param values the values
  * @param yAxisValue the minimum y value
  * @param seriesIndex the series index
  * @param startIndex the start index
  * @return
  */
 @Override
 protected ClickableArea[] clickableAreasForPoints(float[] points, double[] values, float yAxisValue, int seriesIndex, int startIndex) {
  int seriesNr = mDataset.getSeriesCount();
  int length = points.length;
  ClickableArea[] ret = new ClickableArea[length / 2];
  float halfDiffX = getHalfDiffX(points, length, seriesNr);
  for (int i = 0; i < length; i += 2) {
   float x = points[i];
   float y = points[i + 1];
   float minY;
   minY = getNeedCutOff(seriesIndex, i, yAxisValue);
   float previousDelta = 0;
   if (previousDeltaMap.containsKey((seriesIndex - 1) + "|" + i)) {
    previousDelta = previousDeltaMap.get((seriesIndex - 1) + "|" + i);
   }
   // The same shift as drawSeries, so the area covers the bar drawn.
   if (minY <= yAxisValue) {
    y += minY - yAxisValue;
    if (previousDelta <= 0) {
     minY = minY + previousDelta;
     y += previousDelta;
    }
   }
   // Series 0 rests on the axis; later series rest on the top of the previous series at the same
   // point.
   boolean cutFound = seriesIndex > 0;
   if (!cutFound) {
    ret[i / 2] = new ClickableArea(new RectF(x - halfDiffX, y, x + halfDiffX, yAxisValue), values[i], values[i + 1]);
   } else {
    ret[i / 2] = new ClickableArea(new RectF(x - halfDiffX, y, x + halfDiffX, minY), values[i], values[i + 1]);
   }
  }
  return ret;
 }

 /**
  * Draws the values text.
  *
  * @param canvas the canvas
  * @param series the series to be rendered
  * @param renderer the series renderer
  * @param paint the paint used for drawing
  * @param points the points
  * @param seriesIndex the index of the series currently being drawn
  * @param startIndex the start point index
  */
 @Override
 protected void drawChartValuesText(Canvas canvas, XYSeries series, SimpleSeriesRenderer renderer, Paint paint, float[] points,
         int seriesIndex, int startIndex, float yAxisValue) {
  for (int i = 0; i < points.length; i += 2) {
   int index = startIndex + i / 2;
   double value = series.getY(index);
   if (!isNullValue(value)) {
    float x = points[i];
    float y = points[i + 1];
    float minY;
    minY = getNeedCutOff(seriesIndex, i, yAxisValue);
    float previousDelta = 0;
    if (previousDeltaMap.containsKey((seriesIndex - 1) + "|" + i)) {
     previousDelta = previousDeltaMap.get((seriesIndex - 1) + "|" + i);
    }
    if (minY <= yAxisValue) {
     y += minY - yAxisValue;
     if (previousDelta <= 0) {
      y += previousDelta;
     }
    }
    if (value > 0) {
     y = y - renderer.getChartValuesSpacing();
    } else {
     y = y + renderer.getChartValuesTextSize() + renderer.getChartValuesSpacing() - 3;
    }
    if (renderer.isChartValuesInCenterBar()) {
     // Runs once per stored series, so the shifts add up.
     for (int indexPoint = 0; indexPoint < previousPointsMap.size(); indexPoint++) {
      float[] previousPoints = MathHelper.getFloats(previousPointsMap.get(indexPoint));
      if (previousPoints != null && i < previousPoints.length) {
       float py = previousPoints[i + 1];
       if ((py - yAxisValue) > (y - yAxisValue)) {
        y = y + Math.abs((py - y) / 2);
        y += renderer.getChartValuesSpacing();
       } else {
        y = y - ((y - yAxisValue) / 2);
        y += renderer.getChartValuesSpacing();
       }
      } else {
       y = y - ((y - yAxisValue) / 2);
       y += renderer.getChartValuesSpacing();
      }
     }
    } else if (renderer.isChartValuesInTopBar()){
     y += renderer.getChartValuesTextSize() + renderer.getChartValuesSpacing();
    }
    // Negative values never get a label. Zero gets one only when null values are displayed. The
    // label must fit left of the right edge.
    if (((value == 0 && mRenderer.isDisplayNullValues()) || value > 0) && x <= right - paint.measureText(getLabel(value)) / 2) {
     x += mRenderer.getXPaddingBarValues();
     y += mRenderer.getYPaddingBarValues() + ((value == 1) ? -2 : 0);
     if (this.mRenderer.getScaleRateChartValuesText() > 0) {
      drawText(canvas, getLabel(value), x, y, paint, 0, this.mRenderer.getScaleRateChartValuesText());
     } else {
      drawText(canvas, getLabel(value), x, y, paint, 0);
     }
    }
   }
  }
 }

 /**
  * Returns half of the bar width.
  * @return half of the bar width
  */
 @Override
 protected float getHalfDiffX(float[] points, int length, int seriesNr) {
  // With n points, length - 2 is 2(n - 1), so the quotient is half the mean x gap. For example, x
  // values 0, 100 and 200 give 200 / 4 = 50. One point falls back to the minimal width; no points
  // give NaN.
  int div = length;
  float dividend = 0.0f;
  if (length > 2) {
   div = length - 2;
   dividend = (points[length - 2] - points[0]);
  }
  float halfDiffX = dividend / (div * 1f);
  if (halfDiffX == 0) {
   halfDiffX = mRenderer.getBarMinimalWith();
  }
  return (float) (halfDiffX / (getCoeficient() * (1 + mRenderer.getBarSpacing())));
 }

 /**
  * The graphical representation of a series.
  *
  * @param canvas the canvas to paint to
  * @param paint the paint to be used for drawing
  * @param points the array of points to be used for drawing the series
  * @param seriesRenderer the series renderer
  * @param yAxisValue the minimum value of the y axis
  * @param seriesIndex the index of the series currently being drawn
  */
 @Override
 public void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
  int seriesNr = mDataset.getSeriesCount();
  int length = points.length;

  paint.setColor(seriesRenderer.getColor());
  paint.setStyle(Paint.Style.FILL);
  float halfDiffX = getHalfDiffX(points, length, seriesNr);
  for (int i = 0; i < length; i += 2) {
   float x = points[i];
   float y = points[i + 1];
   float minY;
   minY = getNeedCutOff(seriesIndex, i, yAxisValue);
   float previousDelta = 0;
   if (previousDeltaMap.containsKey((seriesIndex - 1) + "|" + i)) {
    previousDelta = previousDeltaMap.get((seriesIndex - 1) + "|" + i);
   }
   if (minY <= yAxisValue) {
     y += minY - yAxisValue;
    if (previousDelta <= 0) {
     minY = minY + previousDelta;
     y += previousDelta;
    }
   }
   // Saved for the next series to stack on.
   previousDeltaMap.put(seriesIndex + "|" + i, minY - yAxisValue);
   boolean cutFound = seriesIndex > 0;
   int scale = mDataset.getSeriesAt(seriesIndex).getScaleNumber();
   // Bars past the right edge or of zero height are skipped.
   if (x <= right - halfDiffX && yAxisValue != y) {
    if (cutFound) {
     drawBar(canvas, x - halfDiffX, y, x + halfDiffX, minY, scale, seriesIndex, paint);
    } else {
     drawBar(canvas, x - halfDiffX, y, x + halfDiffX, yAxisValue, scale, seriesIndex, paint);
    }
   }
  }
  paint.setColor(seriesRenderer.getColor());
 }

 /**
  * Returns chartType
  * @return the chartType
  */
 @Override
 public String getChartType() {
  return TYPE;
 }

 /**
  * Возвращает где точка нужно ли делать разнос
  *
  * @param seriesIndex
  * @param pointIndex
  * @param defaultY
  * @return
  */
 private float getNeedCutOff(int seriesIndex, int pointIndex, float defaultY) {
  int previousSeriesIndex = seriesIndex - 1;
  if (previousSeriesIndex >= 0) {
   List<Float> inputPoints = previousPointsMap.get(previousSeriesIndex);
   if (inputPoints == null || inputPoints.size() <= pointIndex) {
    for (int indexSeries = previousSeriesIndex - 1; indexSeries >= 0; indexSeries--) {
     inputPoints = previousPointsMap.get(indexSeries);
     if (inputPoints != null && inputPoints.size() > pointIndex) {
      defaultY = inputPoints.get(pointIndex + 1);
      break;
     }
    }
   } else {
    defaultY = inputPoints.get(pointIndex + 1);
   }
  }
  return defaultY;
 }
}
