package com.valdalia.article.chart;

import android.content.Context;
import android.content.Intent;

/**
 * The interface for a demo chart.
 */
public interface IDemoChart {
  /**
   * Shared key strings that match getName and getDesc; every implementing chart inherits them.
   */
  public static final String NAME = "name";
  public static final String DESC = "desc";

  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName();

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc();

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  public Intent execute(Context context);
}
