/*
 * Helpers that chart subclasses share, turning plain arrays into achartengine datasets and
 * renderers. A bar chart pairs buildBarDataset with buildBarRenderer and then calls
 * setChartSettings for titles, ranges and colors. A pie chart pairs buildCategoryDataset with
 * buildCategorySexyRenderer. The chart library pairs series and renderers by index, so the colors
 * array must follow the same order as the titles or values. Both renderer builders create their
 * series renderers through the one private helper.
 */
package com.valdalia.article.chart;

import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SexyRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Base of the charts: builds the datasets and renderers that they hand to the chart classes.
 */
public abstract class AbstractDemoChart implements IDemoChart {

  /**
   * Builds a bar renderer with one series renderer per color, in the given order.
   */
  protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    for (int color : colors) {
      renderer.addSeriesRenderer(buildSeriesRenderer(color));
    }
    return renderer;
  }

  /**
   * Sets the titles, the visible axis ranges and the axis and label colors of a renderer.
   */
  protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
      String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
      int labelsColor) {
    renderer.setChartTitle(title);
    renderer.setXTitle(xTitle);
    renderer.setYTitle(yTitle);
    renderer.setXAxisMin(xMin);
    renderer.setXAxisMax(xMax);
    renderer.setYAxisMin(yMin);
    renderer.setYAxisMax(yMax);
    renderer.setAxesColor(axesColor);
    renderer.setLabelsColor(labelsColor);
  }

  /**
   * Builds one series per title; value k of a series stands at x = k + 1.
   */
  protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    // The loop runs over titles, so values must hold at least titles.length arrays or get(i)
    // throws; any extra arrays are ignored.
    for (int i = 0; i < titles.length; i++) {
      XYSeries series = new XYSeries(titles[i]);
      double[] v = values.get(i);
      for (int k = 0; k < v.length; k++) {
        // Points are numbered from x = 1. For example, values {4, 6} give the points (1, 4) and
        // (2, 6).
        series.add(k + 1, v[k]);
      }
      dataset.addSeries(series);
    }
    return dataset;
  }

  /**
   * Builds a pie renderer with one slice renderer per color, in the given order.
   */
  protected SexyRenderer buildCategorySexyRenderer(int[] colors) {
    SexyRenderer renderer = new SexyRenderer();
    for (int color : colors) {
      renderer.addSeriesRenderer(buildSeriesRenderer(color));
    }
    return renderer;
  }

  /**
   * Builds a category series whose categories are the value indexes 0, 1, 2 ...
   */
  protected CategorySeries buildCategoryDataset(String title, double[] values) {
    CategorySeries series = new CategorySeries(title);
    for (int k = 0; k < values.length; k++) {
      // Each category name is its index as text. For example, values {3, 5} give category "0" with
      // 3 and category "1" with 5.
      series.add(String.valueOf(k), values[k]);
    }
    return series;
  }

  private SimpleSeriesRenderer buildSeriesRenderer(int color) {
    // Only the color is set; every other option keeps its SimpleSeriesRenderer default.
    SimpleSeriesRenderer r = new SimpleSeriesRenderer();
    r.setColor(color);
    return r;
  }
}
