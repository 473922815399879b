/*
 * Draws stacked bars as StackedBarChart does and then paints a left-to-right gradient over each
 * one. The border shade and the middle shade are both derived from the paint color the bar was
 * drawn with, using the SexyXYMultipleSeriesRenderer's dark flags and coefficients. The
 * constructor calls setDatasetRenderer so that mRenderer and mRect exist before the first bar.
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
public class SexyStackedBarChart extends StackedBarChart {
	public static final String TYPE = "SexyStackedBar";

	/**
	 * Gradient bounds shared by all bars and rewritten on every onDrawBar call.
	 */
	protected Rect mRect;
	protected SexyXYMultipleSeriesRenderer mRenderer;

	SexyStackedBarChart() {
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
	public SexyStackedBarChart(XYMultipleSeriesDataset dataset,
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
		// Draws the plain bar first so the gradient lands on top of it, within the same rectangle.
		super.onDrawBar(canvas, paint, xMin, yMin, xMax, yMax, scale);

		int middle = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isMiddleDark(), mRenderer.getMiddleCoefficient());
		int border = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isBorderDark(), mRenderer.getBorderCoefficient());

		mRect.left = Math.round(xMin);
		mRect.bottom = yMax;
		mRect.right = Math.round(xMax);
		mRect.top = yMin;

		// Border at both ends and middle at the three inner stops keeps the edge shade to the
		// bar's sides.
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
		// The renderer must be a SexyXYMultipleSeriesRenderer; any other type makes this cast
		// throw ClassCastException.
		mRenderer = (SexyXYMultipleSeriesRenderer) renderer;
		mRect = new Rect();
	}
}
