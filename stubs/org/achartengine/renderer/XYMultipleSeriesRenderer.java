/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/** Settings of an XY chart: axis titles and ranges, labels and bar layout. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
  private String mXTitle = "";
  private String mYTitle = "";
  /**
   * An unset bound reads as NaN in this stub, while achartengine's getters return
   * MathHelper.NULL_VALUE (Double.MAX_VALUE) until a bound is set.
   */
  private double mXAxisMin = Double.NaN;
  private double mXAxisMax = Double.NaN;
  private double mYAxisMin = Double.NaN;
  private double mYAxisMax = Double.NaN;
  private int mXLabels = 5;
  private int mYLabels = 5;
  private float mXLabelsAngle;
  private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
  private Paint.Align mYLabelsAlign = Paint.Align.RIGHT;
  private double mBarSpacing;
  private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();

  public String getXTitle() {
    return mXTitle;
  }

  public void setXTitle(String title) {
    mXTitle = title;
  }

  public String getYTitle() {
    return mYTitle;
  }

  public void setYTitle(String title) {
    mYTitle = title;
  }

  /** NaN while unset: the chart then takes the range from its data. */
  public double getXAxisMin() {
    return mXAxisMin;
  }

  public void setXAxisMin(double min) {
    mXAxisMin = min;
  }

  public double getXAxisMax() {
    return mXAxisMax;
  }

  public void setXAxisMax(double max) {
    mXAxisMax = max;
  }

  public double getYAxisMin() {
    return mYAxisMin;
  }

  public void setYAxisMin(double min) {
    mYAxisMin = min;
  }

  public double getYAxisMax() {
    return mYAxisMax;
  }

  public void setYAxisMax(double max) {
    mYAxisMax = max;
  }

  /** How many numeric x labels to draw; 0 draws only the text labels. */
  public int getXLabels() {
    return mXLabels;
  }

  public void setXLabels(int count) {
    mXLabels = count;
  }

  public int getYLabels() {
    return mYLabels;
  }

  public void setYLabels(int count) {
    mYLabels = count;
  }

  public float getXLabelsAngle() {
    return mXLabelsAngle;
  }

  public void setXLabelsAngle(float angle) {
    mXLabelsAngle = angle;
  }

  public Paint.Align getXLabelsAlign() {
    return mXLabelsAlign;
  }

  public void setXLabelsAlign(Paint.Align align) {
    mXLabelsAlign = align;
  }

  public Paint.Align getYLabelsAlign() {
    return mYLabelsAlign;
  }

  public void setYLabelsAlign(Paint.Align align) {
    mYLabelsAlign = align;
  }

  /** The gap between bars, as a share of a bar's width. */
  public double getBarSpacing() {
    return mBarSpacing;
  }

  public void setBarSpacing(double spacing) {
    mBarSpacing = spacing;
  }

  /** Half the width of a bar when the chart has a single point. */
  public float getBarMinimalWith() {
    return 10;
  }

  public void addXTextLabel(double x, String text) {
    mXTextLabels.put(x, text);
  }

  public Map<Double, String> getXTextLabels() {
    return mXTextLabels;
  }

  public boolean isDisplayNullValues() {
    return false;
  }

  public float getXPaddingBarValues() {
    return 0;
  }

  public float getYPaddingBarValues() {
    return 0;
  }

  /** Scale of the value labels' text; 0 keeps the series renderer's size. */
  public float getScaleRateChartValuesText() {
    return 0;
  }

  /** The stand-in's view neither pans nor zooms, so these set nothing. */
  public void setPanEnabled(boolean enabledX, boolean enabledY) {
  }

  public void setZoomRate(float rate) {
  }
}
