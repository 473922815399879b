/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds the intents that show a chart in GraphicalActivity. */
public class ChartFactory {
  /** The extra that holds the chart. */
  public static final String CHART = "chart";
  /** The extra that holds the screen's title. */
  public static final String TITLE = "title";

  private ChartFactory() {
  }

  public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
      XYMultipleSeriesRenderer renderer, BarChart.Type type) {
    // This stub does no parameter check, whereas achartengine throws IllegalArgumentException for
    // a null dataset or renderer, or when their series counts differ.
    Intent intent = new Intent(context, GraphicalActivity.class);
    intent.putExtra(CHART, new BarChart(dataset, renderer, type));
    intent.putExtra(TITLE, renderer.getChartTitle());
    return intent;
  }
}
