/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.model;

/** What a hit test found: the series, the point in it and its values, and the sub-chart. */
public class SeriesSelection {
  private final int mSeriesIndex;
  private final int mPointIndex;
  private final double mXValue;
  private final double mValue;
  private int mChartIndex;

  public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
    mSeriesIndex = seriesIndex;
    mPointIndex = pointIndex;
    mXValue = xValue;
    mValue = value;
  }

  public int getSeriesIndex() {
    return mSeriesIndex;
  }

  public int getPointIndex() {
    return mPointIndex;
  }

  public double getXValue() {
    return mXValue;
  }

  public double getValue() {
    return mValue;
  }

  public int getChartIndex() {
    return mChartIndex;
  }

  public void setChartIndex(int chartIndex) {
    mChartIndex = chartIndex;
  }
}
