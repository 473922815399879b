/*
 * Builds an Intent that opens the chart library's GraphicalActivity with a pie chart of the values
 * returned by WordDao.getMaturityCount. execute reads those counts and builds a renderer from a
 * six-entry color list, with zoom turned off and value display and clicks turned on. It wraps the
 * counts in a category dataset and puts a SexyPieChart over both into the Intent as the "chart"
 * extra, with "Budget" as the "title" extra. getName and getDesc return fixed text.
 */
package com.valdalia.article.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.valdalia.article.db.WordDao;

import org.achartengine.GraphicalActivity;
import org.achartengine.chart.PieChart;
import org.achartengine.chart.SexyPieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.SexyRenderer;

/**
 * Budget demo pie chart.
 */
public class BudgetPieChart extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName() {
    return "Budget chart";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc() {
    return "The budget per project for this year (pie chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  public Intent execute(Context context) {
    WordDao wordDao = new WordDao(context);
    // Each call opens a new WordDao and reads the counts again; nothing is kept between calls.
    double[] values = wordDao.getMaturityCount();
    
    int color2 = Color.parseColor("#8190da");
    int color4 = Color.parseColor("#86d45d");
    int color3 = Color.parseColor("#b06ec6");
    int color1 = Color.parseColor("#ff695b");
    int color5 = Color.parseColor("#ffc265");
    int color6 = Color.parseColor("#cfb82e");
    
    // The renderer gets the colors in this array order, so color3 comes first and color1 second;
    // the variable numbers do not match the positions.
    int[] colors = new int[] { color3, color1, color2, color4, color5, color6 };    
    SexyRenderer renderer = buildCategorySexyRenderer(colors);
    renderer.setZoomButtonsVisible(false);
    renderer.setZoomEnabled(false);
    renderer.setChartTitleTextSize(20);
    renderer.setDisplayValues(true);
    renderer.setClickEnabled(true);
    
    CategorySeries dataset = buildCategoryDataset("Project budget", values);
    
    Intent intent = new Intent(context, GraphicalActivity.class);
    PieChart chart = new SexyPieChart(dataset, renderer);
    
    intent.putExtra("chart", chart);
    intent.putExtra("title", "Budget");
    return intent;
  }

}
