/*
 * Draws a pie as PieChart does but shades every slice from its series color, then lays a radial
 * shadow over the pie's rim. draw reuses the radius last passed to setDimensions to size that
 * shadow. The paint's color and shader are restored after each change, so the inherited drawing
 * keeps its own settings.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.SexyRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.util.ColorHelper;

/**
 * The pie chart rendering class.
 */
public class SexyPieChart extends PieChart {
	private int radius;
	
	private SexyRenderer mRenderer;
	
	public SexyPieChart(CategorySeries dataset, SexyRenderer renderer) {
		super(dataset, renderer);
		mRenderer = renderer;
	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		super.draw(canvas, x, y, width, height, paint);

		if (mDataset.getItemCount() != 0) {
			// The rim alpha is 255 times the border coefficient. For example, 0.2 gives 51, hex
			// "33", so the rim color is #33000000.
			String alpha = Integer.toHexString((int) (255 * mRenderer.getBorderCoefficient()));
			// the alpha channel needs two hex digits
			if (alpha.length() < 2) {
				alpha = "0" + alpha;
			}

			int color = Color.parseColor("#00000000");
			int border = Color.parseColor("#" + alpha + "000000");

			// Six transparent stops and one border stop, with null positions spread evenly, so the
			// shade fades in only over the outer sixth of the radius.
			Shader shader = new RadialGradient(mCenterX, mCenterY, radius,
				new int[] { color, color, color, color, color, color, border },
				null, Shader.TileMode.CLAMP);

			Shader oldShader = paint.getShader();
			paint.setShader(shader);
			// One pixel larger than the radius so the shade also covers the pie's outer edge.
			canvas.drawCircle(mCenterX, mCenterY, radius + 1, paint);
			paint.setShader(oldShader);
		}
	}

	@Override
	protected void drawSegment(Canvas canvas, Paint paint, SimpleSeriesRenderer r, RectF oval,
			float start, float sweep) {
		// The slice is drawn with the middle shade of its series color, and the previous paint
		// color is put back afterwards.
		int color = ColorHelper.getDarkOrLightColor(r.getColor(), mRenderer.isMiddleDark(),
				mRenderer.getMiddleCoefficient());
		
		int oldColor = paint.getColor();
		paint.setColor(color);
		super.drawSegment(canvas, paint, r, oval, start, sweep);
		paint.setColor(oldColor);
	}
	
	@Override
	protected void setDimensions(int radius) {
		super.setDimensions(radius);
		this.radius = radius;
	}
}
