/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A titled list of (category, value) items, one pie slice each. */
public class CategorySeries implements Serializable {
  private final String mTitle;
  private final List<String> mCategories = new ArrayList<String>();
  private final List<Double> mValues = new ArrayList<Double>();

  public CategorySeries(String title) {
    mTitle = title;
  }

  public String getTitle() {
    return mTitle;
  }

  public void add(String category, double value) {
    mCategories.add(category);
    mValues.add(value);
  }

  public String getCategory(int index) {
    return mCategories.get(index);
  }

  public double getValue(int index) {
    return mValues.get(index);
  }

  public int getItemCount() {
    return mValues.size();
  }
}
