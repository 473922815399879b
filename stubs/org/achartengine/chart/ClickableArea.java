/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.chart;

import android.graphics.RectF;

/** The screen area of one drawn point, with the point's x and y values. */
public class ClickableArea {
  private final RectF mRect;
  private final double mX;
  private final double mY;

  public ClickableArea(RectF rect, double x, double y) {
    mRect = rect;
    mX = x;
    mY = y;
  }

  public RectF getRect() {
    return mRect;
  }

  public double getX() {
    return mX;
  }

  public double getY() {
    return mY;
  }
}
