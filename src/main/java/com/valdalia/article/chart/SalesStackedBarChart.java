/*
 * Builds an Intent for a bar chart of right and wrong answers per day. StatsDao.getStats supplies
 * one DailyStatsInfo per date, and getMaxYCount sets the top of the Y axis. execute sets up an
 * XYMultipleSeriesRenderer for two series, taking colors, text sizes and margins from resources.
 * It then fills two parallel value arrays and one X text label per date, and passes the dataset
 * and renderer to ChartFactory.getBarChartIntent. getName and getDesc return fixed text.
 */
package com.valdalia.article.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.valdalia.article.R;
import com.valdalia.article.db.StatsDao;
import com.valdalia.article.model.DailyStatsInfo;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Score demo bar chart.
 */
public class SalesStackedBarChart extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName() {
    return "Sales stacked bar chart";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc() {
    return "The monthly sales for the last 2 years (stacked bar chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  public Intent execute(Context context) {
    StatsDao statsDao = new StatsDao(context);
    List<DailyStatsInfo> dailyStatsInfoList = statsDao.getStats();
    // The extra 10 leaves headroom above the largest stored daily count; with a largest count of 7
    // the Y axis runs from 0 to 17.
    int maxY = statsDao.getMaxYCount() + 10;

    
    int axis_color = Color.argb(255, 51, 51, 51);
    int label_color = Color.argb(255, 91, 91, 114);
    int bg_color = Color.argb(255, 255, 255, 255);
    int margin_color = Color.argb(255, 255, 255, 255);
    int rightBar_color = Color.argb(255, 51, 102, 204);
    int wrongBar_color = Color.argb(255, 220, 57, 18);

    // Titles, colors and the order in which the values are added below must line up: index 0 is
    // right answers and index 1 is wrong answers.
    String[] titles = new String[] { context.getString(R.string.chart_rightans), context.getString(R.string.chart_wrongans) };
    List<double[]> values = new ArrayList<double[]>();
    double[] right = new double[dailyStatsInfoList.size()];
    double[] wrong = new double[dailyStatsInfoList.size()];
      
    int[] colors = new int[] {rightBar_color, wrongBar_color};
    XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
    // An X range of 0 to 12.5 shows about twelve date slots at once; panning is enabled only
    // horizontally below, so later dates are reached by scrolling.
    setChartSettings(renderer, context.getString(R.string.chart_title), "",
        context.getString(R.string.chart_answer), 0D, 12.5, 0D, maxY, axis_color, label_color);
    renderer.setChartTitleTextSize(context.getResources().getDimension(R.dimen.statcbarchart_chart_title));
    renderer.setAxisTitleTextSize(context.getResources().getDimension(R.dimen.statcbarchart_axis_title));
    renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.statcbarchart_label));
    int[] margins = { 
    		(int ) context.getResources().getDimension(R.dimen.statcbarchart_chart_margin_top),
    		(int ) context.getResources().getDimension(R.dimen.statcbarchart_chart_margin_left),
    		(int ) context.getResources().getDimension(R.dimen.statcbarchart_chart_margin_bottom),
    		(int ) context.getResources().getDimension(R.dimen.statcbarchart_chart_margin_right) }; // top, left, bottom, right
    renderer.setMargins(margins);
    renderer.setLegendHeight((int )context.getResources().getDimension(R.dimen.statcbarchart_legent_height));
    renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.statcbarchart_legend_text));
    
    // No numeric X labels are drawn, so only the date text labels added in the loop appear on the
    // X axis.
    renderer.setXLabels(0);
    renderer.setXLabelsAngle(45);
    renderer.setXLabelsAlign(Paint.Align.LEFT);
    // Indexes 0 and 1 match the two series, right and wrong, so counts are printed on both kinds
    // of bar.
    renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
    renderer.getSeriesRendererAt(1).setDisplayChartValues(true);
    renderer.setYLabels(10);
    renderer.setYLabelsAlign(Paint.Align.LEFT);
    renderer.setPanEnabled(true, false);
    renderer.setApplyBackgroundColor(true);
    renderer.setBackgroundColor(bg_color);
    renderer.setMarginsColor(margin_color);
    renderer.setZoomEnabled(true);
    renderer.setZoomRate(1.1f);
    renderer.setBarSpacing(0.5);
    
    // Each date's label goes at i + 0.9, so the first date sits at 0.9 and the third at 2.9. A
    // null date gets an empty label, which keeps one label per row.
    for(int i=0;i<dailyStatsInfoList.size();i++){
      right[i] = dailyStatsInfoList.get(i).getRight();
      wrong[i] = dailyStatsInfoList.get(i).getWrong();
      renderer.addXTextLabel(i+0.9, dailyStatsInfoList.get(i).getDate() == null ? "": dailyStatsInfoList.get(i).getDate());
    }
    values.add(right);
    values.add(wrong);

    // Type.DEFAULT is passed, so the library draws the two series next to each other at each X
    // position rather than stacking them.
    return ChartFactory.getBarChartIntent(context, buildBarDataset(titles, values), renderer,
        BarChart.Type.DEFAULT);

  }

}
