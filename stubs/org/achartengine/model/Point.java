/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.model;

import java.io.Serializable;

/** A point on the screen. */
public class Point implements Serializable {
  private final float mX;
  private final float mY;

  public Point(float x, float y) {
    mX = x;
    mY = y;
  }

  public float getX() {
    return mX;
  }

  public float getY() {
    return mY;
  }
}
