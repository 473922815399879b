/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

/** A view that draws its chart over its whole area. */
public class GraphicalView extends View {
  private final AbstractChart mChart;
  private final Paint mPaint = new Paint();

  public GraphicalView(Context context, AbstractChart chart) {
    super(context);
    mChart = chart;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Unlike achartengine's view, this stub has no zoom buttons and no touch pan or zoom.
    mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
  }
}
