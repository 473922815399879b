/*
 * Lays out several pie charts in a grid of countInLine columns, with each chart's title above it
 * and one shared legend. The constructors build one sub-chart per dataset, choosing SexyPieChart
 * when the renderer is a SexyRenderer, and hide each sub-chart's own legend. draw places every
 * sub-chart in its cell. Touch lookups ask the sub-charts in order before falling back to the
 * inherited pie logic.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SexyRenderer;

/**
 * The pie chart rendering class.
 */
public class CombinedPieChart extends PieChart {
	
	/**
	 * Holds one sub-chart per dataset for indices 0 to length-1, so the datasets array must hold
	 * at least length entries.
	 */
	protected PieChart[] mCharts;
	protected int length;
	protected int countInLine;
	
	public CombinedPieChart(CategorySeries[] datasets, DefaultRenderer renderer, int length, int countInLine) {
		super(datasets[0], renderer);
		
		this.length = length;
		this.countInLine = countInLine;
		mCharts = new PieChart[length];
		for (int i = 0; i < length; i++) {
			// setShowLegend(false) is applied to this clone, not to the renderer passed in.
			DefaultRenderer r = renderer.clone();
			r.setShowLegend(false);
			if (r instanceof SexyRenderer) {
				mCharts[i] = new SexyPieChart(datasets[i], (SexyRenderer) r);
			}
			else {
				mCharts[i] = new PieChart(datasets[i], r);
			}
			// mDataset ends up as the last dataset whose item count matches the renderer's series
			// renderer count. If none matches, it keeps datasets[0] from the super call.
			if (datasets[i].getItemCount() == renderer.getSeriesRendererCount()) {
				mDataset = datasets[i];
			}
		}
	}

	public CombinedPieChart(CategorySeries[] datasets, DefaultRenderer[] renderers, int length, int countInLine) {
		super(datasets[0], renderers[0]);
		
		this.length = length;
		this.countInLine = countInLine;
		mCharts = new PieChart[length];
		for (int i = 0; i < length; i++) {
			// Each renderer is used as passed, so hiding the legend here changes the caller's
			// renderer objects.
			DefaultRenderer r = renderers[i];
			r.setShowLegend(false);
			if (r instanceof SexyRenderer) {
				mCharts[i] = new SexyPieChart(datasets[i], (SexyRenderer) r);
			}
			else {
				mCharts[i] = new PieChart(datasets[i], r);
			}
			if (datasets[i].getItemCount() == r.getSeriesRendererCount()) {
				mDataset = datasets[i];
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		// Cell width is width / countInLine. The row count is length / countInLine rounded up,
		// e.g. 5 charts, 2 per line: 2.5 gives 3 rows, so h = height / 3.
		int w = (int) Math.round(width / (countInLine * 1d)), h = (int) (height / Math.ceil(length / (countInLine * 1d)));
		// yDelta starts one row above the top so that the first index 0 moves it to row 0.
		// Example: width 600, height 900, 5 charts, 2 per line gives w 300 and h 300, so chart 3
		// (index 1) sits at xDelta 300, yDelta 300.
		int xDelta, yDelta = -h;
		
		for (int i = 0; i < length; i++) {
			int index = i % countInLine;
			
			xDelta = index * w;
			if (index == 0) {
				yDelta += h;
				xDelta = 0;
			}
			
			// Shifts the chart down by the title text size, leaving room for the title drawn at
			// the cell's top edge.
			int paddingTop = (int) mRenderer.getChartTitleTextSize();
			
			mCharts[i].draw(canvas, x + xDelta, y + yDelta + paddingTop, w, h, paint);
			drawTitle(mCharts[i].mDataset.getTitle(), canvas, x + xDelta, y + yDelta, w, paint);
		}
		int legendSize = getLegendSize(mRenderer, height / 5, 0);
		int left = x;
		int right = x + width;
		int bottom = y + h/3;
		// Draws one legend for the whole grid from mRenderer and getTitles(), with its bottom a
		// third of a cell height below y.
		drawLegend(canvas, mRenderer, getTitles(), left, right, bottom, width, height,
				legendSize, paint, false);
	}
	
	/**
	 * Asks the sub-charts in array order. The first hit is tagged with its chart index so callers
	 * know which pie was touched, and the inherited lookup runs only when no sub-chart matches.
	 */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint, Point offsetPoint) {
		SeriesSelection seriesAndPointForScreenCoordinate;
		
		for (int i = 0; i < length; i++) {
			seriesAndPointForScreenCoordinate = mCharts[i].getSeriesAndPointForScreenCoordinate(screenPoint, offsetPoint);
			if (seriesAndPointForScreenCoordinate != null) {
				seriesAndPointForScreenCoordinate.setChartIndex(i);
				return seriesAndPointForScreenCoordinate;
			}
		}
		
		return super.getSeriesAndPointForScreenCoordinate(screenPoint, offsetPoint);
	}
	
	protected void drawTitle(String title, Canvas canvas, int x, int y, int width, Paint paint) {
		paint.setColor(mRenderer.getChartTitleTextColor());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(mRenderer.getChartTitleTextSize());
		
		// Centers the title in the cell with its baseline one title text size below y. A maximum
		// width other than -1 routes the title through splitAndCutText first.
		drawString(canvas, mRenderer.getChartTitleTextMaxWidth() != -1 ? splitAndCutText(title, 3, mRenderer.getChartTitleTextMaxWidth()) : title,
				width / 2 + x, y + mRenderer.getChartTitleTextSize(), paint);
	}
}
