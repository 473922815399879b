/*
 * Draws bars through SuperStackedBarChart and then covers each bar with a horizontal gradient. The
 * shade at the two sides and the shade through the middle are both computed from the bar's paint
 * color, lightened or darkened per the SexyXYMultipleSeriesRenderer's flags and coefficients.
 * Because the constructor calls setDatasetRenderer, mRenderer and mRect are set before any bar is
 * drawn.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SexyXYMultipleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.ColorHelper;

/**
 * The sexy stacked bar chart rendering class.
 */
public class SexySuperStackedBarChart extends SuperStackedBarChart {
	public static final String TYPE = "SexySuperStackedBar";

	/**
	 * A single Rect, reused and overwritten as the gradient bounds for each bar.
	 */
	protected Rect mRect;
	protected SexyXYMultipleSeriesRenderer mRenderer;

	SexySuperStackedBarChart() {
		super();
	}

	/**
	 * Builds a new sexy stacked bar chart instance.
	 * 
	 * @param dataset
	 *            the multiple series dataset
	 * @param renderer
	 *            the multiple series renderer
	 */
	public SexySuperStackedBarChart(XYMultipleSeriesDataset dataset,
			SexyXYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
		setDatasetRenderer(dataset, renderer);
	}

	/**
	 * Returns the chart type identifier.
	 * 
	 * @return the chart type
	 */
	public String getChartType() {
		return TYPE;
	}

	protected void onDrawBar(Canvas canvas, Paint paint, int xMin, int yMin,
			int xMax, int yMax, int scale) {
		// Draws the underlying bar first; the gradient is then painted over the same rectangle.
		super.onDrawBar(canvas, paint, xMin, yMin, xMax, yMax, scale);

		int middle = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isMiddleDark(), mRenderer.getMiddleCoefficient());
		int border = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isBorderDark(), mRenderer.getBorderCoefficient());

		mRect.left = Math.round(xMin);
		mRect.bottom = yMax;
		mRect.right = Math.round(xMax);
		mRect.top = yMin;

		// Border shade at both outer stops and middle shade at the three inner ones, so the edge
		// shade shows only at the bar's left and right sides.
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] { border,
						middle, middle, middle, border });
		gradient.setGradientRadius((float) (60 * Math.sqrt(2)));
		gradient.setShape(GradientDrawable.RECTANGLE);
		gradient.setBounds(mRect);
		gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradient.draw(canvas);
	}

	@Override
	protected void setDatasetRenderer(XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super.setDatasetRenderer(dataset, renderer);
		// The cast expects a SexyXYMultipleSeriesRenderer; passing another renderer type throws
		// ClassCastException.
		mRenderer = (SexyXYMultipleSeriesRenderer) renderer;
		mRect = new Rect();
	}
}
