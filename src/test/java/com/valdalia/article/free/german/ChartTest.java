/*
 * Robolectric tests that draw charts into bitmaps and then probe every pixel with the chart's own
 * hit test. hits maps each hit series and point to its value and to the box of pixels that hit it.
 * With that map the tests check values, the color at a bar's center and how bars and pies are
 * placed against each other. Two tests reach their charts through the app: the stats screen and
 * BudgetPieChart. The others build bar and pie charts directly from a two-series dataset and a red
 * and blue renderer.
 */
package com.valdalia.article.free.german;

import static com.valdalia.article.free.german.AppDriver.follow;
import static com.valdalia.article.free.german.AppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.valdalia.article.chart.BudgetPieChart;

import org.achartengine.GraphicalActivity;
import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.CombinedPieChart;
import org.achartengine.chart.PieChart;
import org.achartengine.chart.SexyBarChart;
import org.achartengine.chart.SexyStackedBarChart;
import org.achartengine.chart.SexySuperStackedBarChart;
import org.achartengine.chart.StackedBarChart;
import org.achartengine.chart.SuperCombinedPieChart;
import org.achartengine.chart.SuperStackedBarChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SexyRenderer;
import org.achartengine.renderer.SexyXYMultipleSeriesRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.util.ColorHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, so getPixel reads colors that
 * were actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	private static final int RED = Color.rgb(220, 57, 18);
	private static final int BLUE = Color.rgb(51, 102, 204);

	/** Draws the view into a picture of its size, or of 480 x 640 if it has none yet. */
	private static Bitmap draw(View view) {
		// A view that has not been laid out has width 0. Measuring and laying it out at exactly
		// 480 x 640 gives every picture, and every hit box, the same size; the pie-row check below
		// relies on the 640 height.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 640);
		}
		// ARGB_8888 keeps full color, so a pixel can be compared exactly with an expected color
		// int.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static Bitmap draw(AbstractChart chart) {
		// Wraps a bare chart in a GraphicalView, so it is drawn through the same view that
		// GraphicalActivity shows.
		return draw(new GraphicalView(RuntimeEnvironment.getApplication(), chart));
	}

	/**
	 * Scans every pixel with the chart's hit test; gives for each "series:point" (or
	 * "chart:point" for pies) its value and the bounds left, top, right, bottom of its hits.
	 */
	private static Map<String, double[]> hits(AbstractChart chart, Bitmap picture) {
		Map<String, double[]> hits = new TreeMap<String, double[]>();
		// Visits every pixel, 480 x 640 = 307200 hit tests per chart, instead of sampling.
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				Point point = new Point(x, y);
				// XY charts and pies have different hit-test methods; any chart that is not an
				// XYChart is cast to PieChart.
				SeriesSelection s = chart instanceof XYChart
						? ((XYChart) chart).getSeriesAndPointForScreenCoordinate(point)
						: ((PieChart) chart).getSeriesAndPointForScreenCoordinate(point, null);
				if (s != null) {
					// XY keys use the series index and pie keys use the chart index, so the
					// combined-pie test can tell the pies apart. For example, the first slice of
					// the third pie is "2:0".
					String key = (chart instanceof XYChart ? s.getSeriesIndex() : s.getChartIndex()) + ":" + s.getPointIndex();
					double[] h = hits.get(key);
					if (h == null) {
						// The array holds value, minimum x, minimum y, maximum x and maximum y;
						// the first hit sets both corners to its own pixel.
						hits.put(key, new double[] { s.getValue(), x, y, x, y });
					} else {
						// Later hits only widen the box; the value stays as the first hit reported
						// it.
						h[1] = Math.min(h[1], x);
						h[2] = Math.min(h[2], y);
						h[3] = Math.max(h[3], x);
						h[4] = Math.max(h[4], y);
					}
				}
			}
		}
		return hits;
	}

	private static AbstractChart chartOf(Intent intent) {
		// Reads back the chart that the intent carries in its "chart" serializable extra.
		return (AbstractChart) intent.getSerializableExtra("chart");
	}

	private static View shownChart(GraphicalActivity activity) {
		// The chart view is the first child of the activity's content frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void statsChartShowsTodaysRightAndWrongAnswers() {
		QuizActivity quiz = AppDriver.startQuiz();
		// One wrong and two right answers, all today, should give 2 right and 1 wrong.
		AppDriver.answer(quiz, false);
		AppDriver.answer(quiz, true);
		AppDriver.answer(quiz, true);
		AppDriver.tap(quiz, R.string.stats);
		GraphicalActivity stats = follow(quiz, GraphicalActivity.class);
		assertEquals(quiz.getString(R.string.chart_title), stats.getTitle().toString());
		AbstractChart chart = chartOf(stats.getIntent());
		Map<String, double[]> hits = hits(chart, draw(shownChart(stats)));
		// Only today's bars are drawn, so the only hits are on point 0 of series 0 and series 1.
		assertEquals(2, hits.size());
		// Series 0 holds the right answers and series 1 the wrong ones.
		assertEquals(2, hits.get("0:0")[0], 0);
		assertEquals(1, hits.get("1:0")[0], 0);
		// The first bar's rightmost hit lies left of the second bar's leftmost hit, so the bars
		// stand beside each other, not one on the other.
		assertTrue("bars side by side", hits.get("0:0")[3] < hits.get("1:0")[1]);
	}

	@Test
	public void maturityPieShowsWordsPerScore() {
		QuizActivity quiz = AppDriver.startQuiz();
		// One right answer gives one word a score of 1, so the pie has two slices: words - 1 at
		// score 0 and 1 at score 1.
		AppDriver.answer(quiz, true);
		Intent intent = new BudgetPieChart().execute(quiz);
		GraphicalActivity pie = Robolectric.buildActivity(GraphicalActivity.class, intent).setup().get();
		// The activity's title comes from BudgetPieChart.
		assertEquals("Budget", pie.getTitle().toString());
		AbstractChart chart = chartOf(intent);
		Bitmap picture = draw(shownChart(pie));
		Map<String, double[]> hits = hits(chart, picture);
		int words = Integer.parseInt(query("select count(*) from word"));
		assertEquals(2, hits.size());
		assertEquals(words - 1, hits.get("0:0")[0], 0);
		assertEquals(1, hits.get("0:1")[0], 0);
		// SexyPieChart fills each slice with its color lightened by the renderer's middle coefficient.
		double[] slice = hits.get("0:0");
		// Samples the middle height of the slice's box, a third of the way in from its left side.
		// For example, a box from x 100 to 400 gives x 200, well inside the fill.
		int centreY = (int) ((slice[2] + slice[4]) / 2);
		int leftOfCentre = (int) (slice[1] + (slice[3] - slice[1]) / 3);
		assertEquals(ColorHelper.getDarkOrLightColor(Color.parseColor("#b06ec6"), false, 0.7f),
				picture.getPixel(leftOfCentre, centreY));
	}

	/**
	 * Builds two series named s0 and s1 with values at x = 1, 2 and so on, in the same way as
	 * buildBarDataset.
	 */
	private static XYMultipleSeriesDataset dataset(double[] first, double[] second) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		double[][] values = { first, second };
		for (int s = 0; s < 2; s++) {
			XYSeries series = new XYSeries("s" + s);
			for (int k = 0; k < values[s].length; k++) {
				series.add(k + 1, values[s][k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * Red and blue series with their values shown, on fixed axes from 0 to 3 on x and 0 to 10 on
	 * y. Points at x = 1 and 2 therefore sit well inside the plot, and bar heights scale with
	 * value.
	 */
	private static SexyXYMultipleSeriesRenderer barRenderer() {
		SexyXYMultipleSeriesRenderer renderer = new SexyXYMultipleSeriesRenderer();
		for (int color : new int[] { RED, BLUE }) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			r.setDisplayChartValues(true);
			renderer.addSeriesRenderer(r);
		}
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(3);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(10);
		return renderer;
	}

	@Test
	public void barChartsDrawTheirBarsThroughTheirOwnOnDrawBar() {
		double[] first = { 4, 4 }, second = { 6, 2 };
		// Each row pairs a chart with whether it should fill its bars with a lightened color; that
		// is true for the Sexy variants.
		Object[][] charts = {
				{ new StackedBarChart(dataset(first, second), barRenderer()), false },
				{ new SuperStackedBarChart(dataset(first, second), barRenderer()), false },
				{ new SexyBarChart(dataset(first, second), barRenderer()), true },
				{ new SexyStackedBarChart(dataset(first, second), barRenderer()), true },
				{ new SexySuperStackedBarChart(dataset(first, second), barRenderer()), true } };
		for (Object[] c : charts) {
			XYChart chart = (XYChart) c[0];
			Bitmap picture = draw(chart);
			// Point 0 of series 0 is the first red bar; the pixel is taken at the center of its
			// hit box.
			double[] bar = hits(chart, picture).get("0:0");
			int pixel = picture.getPixel((int) Math.round((bar[1] + bar[3]) / 2), (int) Math.round((bar[2] + bar[4]) / 2));
			// Lightened charts fill with red lightened at 0.7; the plain charts use red unchanged.
			int expected = (Boolean) c[1] ? ColorHelper.getDarkOrLightColor(RED, false, 0.7f) : RED;
			// The chart type as the message names which chart failed.
			assertEquals(chart.getChartType(), expected, pixel);
		}
	}

	@Test
	public void stackedChartsStackTheirClickableAreas() {
		// StackedBarChart: a taller later series rises from the earlier one's top; a shorter one
		// is drawn over it from the axis, and takes the taps there.
		XYChart stacked = new StackedBarChart(dataset(new double[] { 4, 4 }, new double[] { 6, 2 }), barRenderer());
		Map<String, double[]> hits = hits(stacked, draw(stacked));
		// At point 0, series 1 (6) is taller than series 0 (4), so its bottom meets series 0's
		// top, within 1.5 px.
		assertEquals(hits.get("0:0")[2], hits.get("1:0")[4], 1.5);
		// At point 1, series 1 (2) is shorter, so both bars start at the axis and share a bottom
		// edge.
		assertEquals(hits.get("0:0")[4], hits.get("1:1")[4], 0);
		// Series 0's hit area at point 1 ends where series 1's bar begins, since the shorter bar
		// takes the taps over it.
		assertEquals(hits.get("1:1")[2], hits.get("0:1")[4], 1.5);
		// The hit reports the series' own value, 2, not a stacked total.
		assertEquals(2, hits.get("1:1")[0], 0);

		// SuperStackedBarChart: each series sits on top of the one before, heights by value.
		XYChart superStacked = new SuperStackedBarChart(dataset(new double[] { 4, 2 }, new double[] { 3, 1 }), barRenderer());
		hits = hits(superStacked, draw(superStacked));
		for (int point = 0; point < 2; point++) {
			double[] lower = hits.get("0:" + point), upper = hits.get("1:" + point);
			// The upper bar's bottom meets the lower bar's top, within 1.5 px.
			assertEquals(lower[2], upper[4], 1.5);
			// Height ratio equals value ratio: 3/4 = 0.75 at point 0 and 1/2 at point 1, within
			// 0.05.
			assertEquals(upper[0] / lower[0], (upper[4] - upper[2]) / (lower[4] - lower[2]), 0.05);
		}
		// The reported value is the series' own 3, not the running total of 7.
		assertEquals(3, hits.get("1:0")[0], 0);
	}

	@Test
	public void colorHelperBlendsTowardBlackOrWhite() {
		// Half-transparent color; the results below come out fully opaque.
		int color = Color.argb(128, 200, 100, 0);
		// Lightening at 0.7 moves each channel 30 percent toward 255: 200 + 55 × 0.3 = 216.5,
		// rounded to 217, then 147 and 77. Darkening at 0.7 scales each channel to 70 percent:
		// 140, 70, 0. Darkening at 1 leaves the color as it is, and lightening at 0 gives white.
		assertEquals(Color.rgb(217, 147, 77), ColorHelper.getDarkOrLightColor(color, false, 0.7f));
		assertEquals(Color.rgb(140, 70, 0), ColorHelper.getDarkOrLightColor(color, true, 0.7f));
		assertEquals(Color.rgb(200, 100, 0), ColorHelper.getDarkOrLightColor(color, true, 1f));
		assertEquals(Color.WHITE, ColorHelper.getDarkOrLightColor(color, false, 0f));
	}

	@Test
	public void combinedPiesTellWhichPieWasHit() {
		CategorySeries[] datasets = new CategorySeries[4];
		Map<CategorySeries, int[]> refXY = new HashMap<CategorySeries, int[]>();
		for (int i = 0; i < datasets.length; i++) {
			datasets[i] = new CategorySeries("Pie number " + i);
			// Pie i gets slice a = 1 + i and slice b = 2, so the first slice of pie 2 has value 3,
			// as checked below.
			datasets[i].add("a", 1 + i);
			datasets[i].add("b", 2);
			// Pies 0 to 3 get {1, 0}, {1, 1}, {2, 0} and {2, 1}.
			refXY.put(datasets[i], new int[] { i / 2 + 1, i % 2 });
		}
		SexyRenderer renderer = new SexyRenderer();
		for (int color : new int[] { RED, BLUE }) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		AbstractChart[] charts = { new CombinedPieChart(datasets, renderer, 4, 2),
				new SuperCombinedPieChart(datasets, refXY, new DefaultRenderer[] { renderer, renderer.clone(), renderer.clone(), renderer.clone() }, 4, 2) };
		for (AbstractChart chart : charts) {
			Map<String, double[]> hits = hits(chart, draw(chart));
			assertEquals(3, hits.get("2:0")[0], 0);
			// Subtracting 1 lets the two pies' hit boxes touch by a pixel.
			assertTrue("second pie right of the first", hits.get("1:0")[1] > hits.get("0:0")[3] - 1);
			assertTrue("third pie below the first", hits.get("2:0")[2] > hits.get("0:0")[4]);
			// The top of pie 0's two slices taken together plus their bottom is twice the pie's
			// center y; the next line does the same for pie 2.
			double upper = Math.min(hits.get("0:0")[2], hits.get("0:1")[2]) + Math.max(hits.get("0:0")[4], hits.get("0:1")[4]);
			double lower = Math.min(hits.get("2:0")[2], hits.get("2:1")[2]) + Math.max(hits.get("2:0")[4], hits.get("2:1")[4]);
			// Half the difference is the distance between the two centers, which should be 320,
			// half of the 640 px picture, within 2 px.
			assertEquals("two rows, each half the height", 320, (lower - upper) / 2, 2);
		}
	}
}
