/*
 * Stand-in for the achartengine chart library, which no registry here serves: only the classes
 * and members that this project calls, written from those callers. It draws plainly.
 */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.chart.AbstractChart;

/** Shows the chart of the intent's "chart" extra under the "title" extra. */
public class GraphicalActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    AbstractChart chart = (AbstractChart) extras.getSerializable(ChartFactory.CHART);
    String title = extras.getString(ChartFactory.TITLE);
    // A null title keeps the title bar in this stub, whereas achartengine hides the title bar
    // then.
    if (title != null) {
      setTitle(title);
    }
    setContentView(new GraphicalView(this, chart));
  }
}
