/*
 * Draws bars as BarChart does and then paints a horizontal gradient over each one. The edge shade
 * and the middle shade both come from the bar's current paint color, lightened or darkened per the
 * SexyXYMultipleSeriesRenderer's flags and coefficients. The constructor calls setDatasetRenderer
 * so that the typed renderer and the reused Rect are set before any bar is drawn.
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
 * The sexy bar chart rendering class.
 */
public class SexyBarChart extends BarChart {
	public static final String TYPE = "SexyBar";
	/**
	 * One Rect serves as the gradient bounds for every bar and is overwritten on each call.
	 */
	protected Rect mRect;
	protected SexyXYMultipleSeriesRenderer mRenderer;

	SexyBarChart() {
		super();
	}

	/**
	 * Builds a new sexy bar chart instance.
	 * 
	 * @param dataset
	 *            the multiple series dataset
	 * @param renderer
	 *            the multiple series renderer
	 */
	public SexyBarChart(XYMultipleSeriesDataset dataset,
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
		// Draws the plain bar first; the gradient then covers exactly the same rectangle.
		super.onDrawBar(canvas, paint, xMin, yMin, xMax, yMax, scale);

		int middle = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isMiddleDark(), mRenderer.getMiddleCoefficient());
		int border = ColorHelper.getDarkOrLightColor(paint.getColor(),
				mRenderer.isBorderDark(), mRenderer.getBorderCoefficient());

		mRect.left = Math.round(xMin);
		mRect.bottom = yMax;
		mRect.right = Math.round(xMax);
		mRect.top = yMin;

		// Five stops, with border at both ends and middle at the three inner ones, so the edge
		// shade appears only near the left and right sides.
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
		// The cast requires a SexyXYMultipleSeriesRenderer; any other renderer type throws
		// ClassCastException here.
		mRenderer = (SexyXYMultipleSeriesRenderer) renderer;
		mRect = new Rect();
	}
}
