/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Settings shared by all charts, and the series renderers in series order. */
public class DefaultRenderer implements Serializable, Cloneable {
  private String mChartTitle = "";
  private float mChartTitleTextSize = 15;
  private int mChartTitleTextColor = Color.DKGRAY;
  private float mAxisTitleTextSize = 12;
  private float mLabelsTextSize = 10;
  private float mLegendTextSize = 12;
  private int mLegendHeight;
  private int[] mMargins = new int[] { 20, 30, 10, 20 };
  private int mMarginsColor = Color.WHITE;
  private int mBackgroundColor = Color.WHITE;
  private boolean mApplyBackgroundColor;
  /**
   * Axes and labels default to dark gray and the background to white here; achartengine's defaults
   * are light gray text on a black background.
   */
  private int mAxesColor = Color.DKGRAY;
  private int mLabelsColor = Color.DKGRAY;
  private boolean mShowLegend = true;
  private boolean mDisplayValues;
  private List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

  public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
    mRenderers.add(renderer);
  }

  public SimpleSeriesRenderer getSeriesRendererAt(int index) {
    return mRenderers.get(index);
  }

  public int getSeriesRendererCount() {
    return mRenderers.size();
  }

  public String getChartTitle() {
    return mChartTitle;
  }

  public void setChartTitle(String title) {
    mChartTitle = title;
  }

  public float getChartTitleTextSize() {
    return mChartTitleTextSize;
  }

  public void setChartTitleTextSize(float size) {
    mChartTitleTextSize = size;
  }

  public int getChartTitleTextColor() {
    return mChartTitleTextColor;
  }

  /** The most characters a chart title line may hold; -1, as here, leaves titles whole. */
  public int getChartTitleTextMaxWidth() {
    return -1;
  }

  public float getAxisTitleTextSize() {
    return mAxisTitleTextSize;
  }

  public void setAxisTitleTextSize(float size) {
    mAxisTitleTextSize = size;
  }

  public float getLabelsTextSize() {
    return mLabelsTextSize;
  }

  public void setLabelsTextSize(float size) {
    mLabelsTextSize = size;
  }

  public float getLegendTextSize() {
    return mLegendTextSize;
  }

  public void setLegendTextSize(float size) {
    mLegendTextSize = size;
  }

  public int getLegendHeight() {
    return mLegendHeight;
  }

  public void setLegendHeight(int height) {
    mLegendHeight = height;
  }

  /** Top, left, bottom and right margins in pixels. */
  public int[] getMargins() {
    return mMargins;
  }

  public void setMargins(int[] margins) {
    mMargins = margins;
  }

  public int getMarginsColor() {
    return mMarginsColor;
  }

  public void setMarginsColor(int color) {
    mMarginsColor = color;
  }

  public int getBackgroundColor() {
    return mBackgroundColor;
  }

  public void setBackgroundColor(int color) {
    mBackgroundColor = color;
  }

  public boolean isApplyBackgroundColor() {
    return mApplyBackgroundColor;
  }

  public void setApplyBackgroundColor(boolean apply) {
    mApplyBackgroundColor = apply;
  }

  public int getAxesColor() {
    return mAxesColor;
  }

  public void setAxesColor(int color) {
    mAxesColor = color;
  }

  public int getLabelsColor() {
    return mLabelsColor;
  }

  public void setLabelsColor(int color) {
    mLabelsColor = color;
  }

  public boolean isShowLegend() {
    return mShowLegend;
  }

  public void setShowLegend(boolean show) {
    mShowLegend = show;
  }

  public boolean isDisplayValues() {
    return mDisplayValues;
  }

  public void setDisplayValues(boolean display) {
    mDisplayValues = display;
  }

  /** The stand-in's view neither zooms nor pans nor reports clicks, so these set nothing. */
  public void setZoomEnabled(boolean enabled) {
  }

  public void setZoomButtonsVisible(boolean visible) {
  }

  /**
   * All three flags are dropped here; achartengine keeps each one and returns it through
   * isZoomEnabled, isZoomButtonsVisible and isClickEnabled.
   */
  public void setClickEnabled(boolean enabled) {
  }

  /** A copy with its own list of the same series renderers. */
  @Override
  public DefaultRenderer clone() {
    try {
      DefaultRenderer copy = (DefaultRenderer) super.clone();
      copy.mRenderers = new ArrayList<SimpleSeriesRenderer>(mRenderers);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
