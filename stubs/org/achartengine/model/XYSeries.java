/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A titled list of (x, y) values. */
public class XYSeries implements Serializable {
  private final String mTitle;
  private final List<double[]> mValues = new ArrayList<double[]>();

  public XYSeries(String title) {
    mTitle = title;
  }

  public String getTitle() {
    return mTitle;
  }

  public void add(double x, double y) {
    mValues.add(new double[] { x, y });
  }

  public double getX(int index) {
    return mValues.get(index)[0];
  }

  public double getY(int index) {
    return mValues.get(index)[1];
  }

  public int getItemCount() {
    return mValues.size();
  }

  /** The y scale that the series is drawn against; the stand-in has one. */
  public int getScaleNumber() {
    return 0;
  }
}
