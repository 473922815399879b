/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The series of an XY chart, in drawing order. */
public class XYMultipleSeriesDataset implements Serializable {
  private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

  public void addSeries(XYSeries series) {
    mSeries.add(series);
  }

  public XYSeries getSeriesAt(int index) {
    return mSeries.get(index);
  }

  public int getSeriesCount() {
    return mSeries.size();
  }
}
