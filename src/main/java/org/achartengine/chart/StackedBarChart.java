/*
 * Draws bars that stack visually. previousPointsMap holds other series' screen points, and each
 * bar runs from its own y down to the lowest other series' point at that position when that point
 * lies lower, otherwise down to the axis. getNeedCutOff finds that cut line. drawSeries and
 * drawCutBar draw the bar, clickableAreasForPoints builds the matching touch rectangle, and
 * drawChartValuesText places value labels, optionally inside the bar.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.MathHelper;

/**
 * The stacked (vertical) bar chart rendering class.
 */
public class StackedBarChart extends BarChart {
	/** The chart type identifier. */
	public static final String TYPE = "StackedBar";

	StackedBarChart() {
		super();
	}

	public StackedBarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	/**
	 * Each clickable area runs from the point down to the axis, as drawCutBar draws it. If another
	 * series has a point at the same index lower on screen, it stops at the lowest of those instead.
	 */
	@Override
	protected ClickableArea[] clickableAreasForPoints(float[] points, double[] values, 
			float yAxisValue, int seriesIndex, int startIndex) {
		int seriesNr = mDataset.getSeriesCount();
		int length = points.length;
		ClickableArea[] ret = new ClickableArea[length / 2];
		// Uses the same half width as drawSeries, so touch areas line up with drawn bars.
		float halfDiffX = getHalfDiffX(points, length, seriesNr);
		
		for (int i = 0; i < length; i += 2) {
			float x = points[i];
			float y = points[i + 1];
			float minY = getNeedCutOff(seriesIndex, i);
			boolean cutFound = (minY != Float.MIN_VALUE) && minY > y;
			if (!cutFound) {
				ret[i / 2] = new ClickableArea(new RectF(x - halfDiffX, y, x + halfDiffX, yAxisValue), values[i], values[i+1]);
			} else {
				ret[i / 2] = new ClickableArea(new RectF(x - halfDiffX, y, x + halfDiffX, minY), values[i], values[i+1]);
			}						
		}
		return ret;
	}

	protected void drawCutBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax, 
			float xPrevMax, float yPrevMax, float halfDiffX, int seriesNr, int seriesIndex, Paint paint) {
		int scale = mDataset.getSeriesAt(seriesIndex).getScaleNumber();
		// Screen y grows downward, so this test reduces to yPrevMax > yMax. Example: with the axis
		// at 400 and the point at 100, a cut at 250 draws 100 to 250, while a cut at 50 draws 100
		// to 400.
		if (yPrevMax - yMin > yMax - yMin) {
			drawBar(canvas, xMin - halfDiffX, yMax, xMax + halfDiffX, yPrevMax, scale,
					seriesIndex, paint);
		} else {
			drawBar(canvas, xMin - halfDiffX, yMax, xMax + halfDiffX, yMin, scale,
					seriesIndex, paint);
		}
	}
	
	@Override
	protected void drawChartValuesText(Canvas canvas, XYSeries series, SimpleSeriesRenderer renderer,
			Paint paint, float[] points, int seriesIndex, int startIndex, float yAxisValue) {
		for (int i = 0; i < points.length; i += 2) {
			int index = startIndex + i / 2;
			double value = series.getY(index);
			if (!isNullValue(value)) {
				float x = points[i];
				float y = points[i + 1];

				// Labels for positive values sit above the point; zero and negative values go
				// below it, lowered by the text size plus the spacing minus 3.
				if (value > 0) {
					y -= renderer.getChartValuesSpacing();
				} else {
					y += renderer.getChartValuesTextSize() + renderer.getChartValuesSpacing() - 3;
				}
				
				if (renderer.isChartValuesInCenterBar()) {
					// For each entry in previousPointsMap, the label moves again. It goes halfway
					// toward that series' point when that point is lower on screen, otherwise
					// halfway toward the axis, plus the spacing each time, so the shifts add up
					// across entries.
					for (int indexPoint = 0; indexPoint < previousPointsMap.size() ; indexPoint++) {
						float[] previousPoints = MathHelper.getFloats(previousPointsMap.get(indexPoint));
						if (previousPoints != null && i < previousPoints.length) {
							float py = previousPoints[i + 1];
							if (py - yAxisValue > y - yAxisValue) {
								y += Math.abs((py - y) / 2);
								y += renderer.getChartValuesSpacing();
							} else {
								y = y - ((y - yAxisValue) / 2);
								y += renderer.getChartValuesSpacing();
							}
						} else {
							y = y - ((y - yAxisValue) / 2);
							y += renderer.getChartValuesSpacing();
						}						
					}
				} else if (renderer.isChartValuesInTopBar()) {
					y += renderer.getChartValuesTextSize() + renderer.getChartValuesSpacing();
				}

				// Zero values are labelled only when isDisplayNullValues is on. Labels whose
				// center would pass the right edge minus half their width are skipped.
				if (((value == 0) && mRenderer.isDisplayNullValues())
						|| (value != 0)) {
					if (x <= right
							- paint.measureText(getLabel(value)) / 2) {
						x += mRenderer.getXPaddingBarValues();
						// A value of exactly 1 is lifted 2 more pixels.
						y += (value == 1 ? -2 : 0)
								+ mRenderer.getYPaddingBarValues();
						drawText(canvas, getLabel(value), x, y, paint, 0);
					}
				}
			}
		}
	}
	
	@Override
	protected float getHalfDiffX(float[] points, int length, int seriesNr) {
		// The x span divided by length - 2, which is twice the gap count, gives half the average
		// gap. Example: x at 0, 100, 200, 300 gives length 8, 300 / 6 = 50, half of the 100
		// spacing.
		int div = length;
		float dividend = 0;
		if (length > 2) {
			div = (length - 2);
			dividend = points[length - 2] - points[0];
		}

		float halfDiffX = dividend / (div * 1f);

		// A single point, or points sharing one x, gives 0, so the renderer's minimal bar width is
		// used instead.
		if (halfDiffX == 0) {
			halfDiffX = mRenderer.getBarMinimalWith();
		}

		return (float) (halfDiffX / (getCoeficient() * (1 + mRenderer.getBarSpacing())));
	}

	public void drawSeries(Canvas canvas, Paint paint, float[] points, 
			SimpleSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {

		int seriesNr = mDataset.getSeriesCount();
		int length = points.length;
		paint.setColor(seriesRenderer.getColor());
		paint.setStyle(Paint.Style.FILL);
		float halfDiffX = getHalfDiffX(points, length, seriesNr);

		for (int i = 0; i < length; i += 2) {
			float x = points[i];
			float y = points[i + 1];
			float minY = getNeedCutOff(seriesIndex, i);
			// Unlike the clickable areas, any cut sends the bar through drawCutBar, which itself
			// falls back to the axis when the cut lies above the point.
			boolean cutFound = (minY != Float.MIN_VALUE);
			// A bar whose right half would cross the right edge is not drawn.
			if (x <= right - halfDiffX) {
				if (cutFound) { //is need cut current series bar
					drawCutBar(canvas, x, yAxisValue, x, y, 0, minY, halfDiffX, seriesNr,
							seriesIndex, paint);
				} else {
					int scale = mDataset.getSeriesAt(seriesIndex).getScaleNumber();
					drawBar(canvas, x - halfDiffX, yAxisValue, x + halfDiffX, y, scale,
							seriesIndex, paint);
				}
			}
		}
		paint.setColor(seriesRenderer.getColor());
	}

	/**
	 * Returns the chart type identifier.
	 * 
	 * @return the chart type
	 */
	public String getChartType() {
		return TYPE;
	}
	
	

	/**
	 * Returns the largest y, meaning lowest on screen, at the same flat index across other series,
	 * skipping the own series, null entries and lists too short. The index names the x slot, so y
	 * is read at point + 1, and Float.MIN_VALUE means no candidate was found.
	 */
	private float getNeedCutOff(int seriesIndex, int point) {
		float minY = Float.MIN_VALUE;
		for (int indexSeries = 0; indexSeries < previousPointsMap.size(); indexSeries++) {
			List<Float> inputPoints = previousPointsMap.get(indexSeries);
			if (inputPoints == null || indexSeries == seriesIndex) continue;			
			if (inputPoints.size() <= point) continue;
			if (inputPoints.get(point + 1) > minY) {
				minY = inputPoints.get(point + 1);
			}
		}
		return minY;
	}
}
