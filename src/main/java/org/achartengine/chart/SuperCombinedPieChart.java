/*
 * Lays out several pie charts in a grid of countInLine columns, each chart drawn under its own
 * title, with a new line started whenever the row number stored for its series in refXY changes.
 * draw first finds, for each refXY row, the most title lines any series in that row needs (using
 * titleLines). It then pushes every chart in that row down by the same title padding, draws each
 * chart and its title, and finally draws the legend.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.tools.Hyphenator;

public class SuperCombinedPieChart extends CombinedPieChart {

	/**
	 * Keyed by each chart's dataset; element 0 is the row number that groups charts into lines and
	 * sets their shared title height.
	 */
	private Map<CategorySeries, int[]> refXY ;
	/**
	 * Both constructors set 3, and titles are wrapped with one more than this as their line limit.
	 */
	private int titleMaxLines;

	public SuperCombinedPieChart(CategorySeries[] datasets, Map<CategorySeries, int[]> refXY,
			DefaultRenderer renderer, int length,  int countInLine) {
		super(datasets, renderer, length, countInLine);
		this.refXY = refXY;
		this.titleMaxLines = 3;
	}

	public SuperCombinedPieChart(CategorySeries[] datasets, Map<CategorySeries, int[]> refXY,
			DefaultRenderer[] renderers, int length, int countInLine) {
		super(datasets, renderers, length,  countInLine);
		this.refXY = refXY;
		this.titleMaxLines = 3;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height,
			Paint paint) {
		int w = (int) Math.round(width / (countInLine * 1.0));
		// Row height is height divided by length / countInLine rounded up. For example, 7
		// charts, 3 per line and height 900 give 3 rows, so h is 300.
		int h = (int) (height / Math.ceil(length / (countInLine * 1.0)));
		int n = 0;
		int xDelta = 0;
		int yDelta = -h;
		int countLines;
		int[] curCoord;

		int[] oldCoord = new int[2];

		// Maps a refXY row number to the largest title line count among that row's series, so all
		// titles in a row share one padding.
		Map<Integer, Integer> titlesRowSizes = new HashMap<Integer, Integer>();
		for (Map.Entry<CategorySeries, int[]> ee : refXY.entrySet()) {
			Integer countRow = ee.getValue()[0];
			// A maximum width of -1 draws the title on one line, as drawTitle does.
			countLines = mRenderer.getChartTitleTextMaxWidth() != -1 ? this.titleLines(ee.getKey().getTitle(), this.titleMaxLines + 1, mRenderer.getChartTitleTextMaxWidth()) : 1;
			if (titlesRowSizes.containsKey(countRow)) {
				Integer maxCountLines = titlesRowSizes.get(countRow);
				if (maxCountLines < countLines) {
					titlesRowSizes.put(countRow, countLines);					
				}
			} else {
				titlesRowSizes.put(countRow, countLines);
			}			
		}

		for (int i = 0; i < length; i++) {
			 if ((n % countInLine) == 0) {
				 yDelta += h;
				 xDelta = 0;
			 } else {
				 xDelta = (n % countInLine) * w;
			 }
			 n++;
			// Every chart's dataset must be a key of refXY, since curCoord is read below without a
			// null check.
			curCoord = refXY.get(mCharts[i].mDataset);

			// A change of row in refXY starts a new line even if the current one is not full; a
			// line that has just wrapped (xDelta 0) is already new. n = 1 makes this chart the
			// first of that line. The initial oldCoord of zero skips this on the first chart.
			if ((oldCoord[0] > 0) && (oldCoord[0] != curCoord[0]) && xDelta > 0) {
				yDelta += h;
				xDelta = 0;
				n = 1;
			}

			oldCoord[0] = curCoord[0];
			oldCoord[1] = curCoord[1];

			Integer maxLines = titlesRowSizes.get(curCoord[0]);
			if (maxLines == null) {
				maxLines = this.titleMaxLines;
			}
			// The title size is cast to int before multiplying; a size of 20 and 2 lines give 45
			// pixels above the chart.
			int paddingTop = (int) mRenderer.getChartTitleTextSize() *  maxLines + 5;

			// The chart keeps the full cell height h even though it starts paddingTop lower in the
			// cell.
			mCharts[i].draw(canvas, x + xDelta, y + yDelta + paddingTop, w,
					h, paint);
			this.drawTitle(mCharts[i].mDataset.getTitle(), canvas,
					x + xDelta, y + yDelta, w, paint);
		}
		int left = x;
		int right = x + width;
		int bottom = y + h / 3;


		this.drawLegend(canvas, mRenderer, getTitles(), left, right, bottom,
				width, height, getLegendSize(mRenderer, height / 5, 0.0f),
				paint, false);
	}

	@Override
	protected void drawTitle(String title, Canvas canvas, int x, int y,
			int width, Paint paint) {
		paint.setColor(mRenderer.getChartTitleTextColor());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(mRenderer.getChartTitleTextSize());
		// Its baseline sits one text size below y, inside the padding that draw reserves above
		// each chart.
		drawString(canvas, mRenderer.getChartTitleTextMaxWidth() != -1 ? 
				splitAndCutText(title, this.titleMaxLines + 1, mRenderer.getChartTitleTextMaxWidth(), false): 
				title, 
				(width / 2) + x, y + mRenderer.getChartTitleTextSize(), paint);
	}

	/**
	 * Estimates how many lines a title needs at maxCharInLine characters per line, counting one
	 * space after each word. A word that would overflow is split into syllables by Hyphenator to
	 * refill the line, and it adds one line however many of its syllables wrap. Only the first
	 * maxTextLine + 1 words are counted. For example, at 10 characters, "Sales total" reaches 6
	 * after "Sales"; "total" would make 11, so the result is 2.
	 */
	protected int titleLines(String src, int maxTextLine, int maxCharInLine) {
		Hyphenator h = new Hyphenator();
		int indexWord = 0;
		int lengthInCurrentString = 0;
		int countLines = 1;
		for (String word : src.split(" ")) {
			if (indexWord++ > maxTextLine) {
				break;
			}
			if ((word.length() + lengthInCurrentString) > maxCharInLine) {
				int i = 0;
				Vector<String> syllables = h.hyphenateWord(word);

				for (String syllable : syllables) {
					i++;
					if ((syllable.length() + lengthInCurrentString) <= maxCharInLine) {
						lengthInCurrentString += syllable.length();
					} else {
						if (i != 1) {
							if (indexWord > maxTextLine) {
								break;
							}
						}
						// A syllable that does not fit starts a new line, counted with one extra
						// character, and with a second one if it is the word's last syllable.
						lengthInCurrentString = syllable.length() + 1;
						if (i == syllables.size()) {
							lengthInCurrentString++;
						}
					}
				}
				countLines++;
			} else {
				lengthInCurrentString += word.length() + 1;
			}
		}
		return countLines;
	}	

}
