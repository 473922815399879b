/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine.util;

import java.util.List;

public class MathHelper {
  /** The value that stands for a missing y value. */
  public static final double NULL_VALUE = Double.MAX_VALUE;

  private MathHelper() {
  }

  /** Copies a list of floats into an array; null gives null. */
  public static float[] getFloats(List<Float> values) {
    if (values == null) {
      return null;
    }
    float[] result = new float[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = values.get(i);
    }
    return result;
  }
}
