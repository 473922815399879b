/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

/** How one series or pie slice is drawn. */
public class SimpleSeriesRenderer implements Serializable {
  private int mColor = Color.BLUE;
  private boolean mDisplayChartValues;
  private float mChartValuesTextSize = 10;
  private float mChartValuesSpacing = 5;

  public int getColor() {
    return mColor;
  }

  public void setColor(int color) {
    mColor = color;
  }

  public boolean isDisplayChartValues() {
    return mDisplayChartValues;
  }

  public void setDisplayChartValues(boolean display) {
    mDisplayChartValues = display;
  }

  public float getChartValuesTextSize() {
    return mChartValuesTextSize;
  }

  public float getChartValuesSpacing() {
    return mChartValuesSpacing;
  }

  /** Value labels stand above their points in the stand-in, neither centred nor at the bar top. */
  public boolean isChartValuesInCenterBar() {
    return false;
  }

  public boolean isChartValuesInTopBar() {
    return false;
  }
}
