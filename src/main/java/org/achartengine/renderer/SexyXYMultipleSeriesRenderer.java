/*
 * Adds the same border and middle blend pairs to XYMultipleSeriesRenderer, each with a getter and
 * a setter. Nothing in this class reads them; they are kept alongside the inherited multi-series
 * settings.
 */
package org.achartengine.renderer;

public class SexyXYMultipleSeriesRenderer extends XYMultipleSeriesRenderer {
	/**
	 * Under ColorHelper's formula, with the default 0.7 and borderDark true, a channel of 200
	 * becomes round(0 - (0 - 200) * 0.7) = 140.
	 */
	private float borderCoefficient = 0.7F;
	private float middleCoefficient = 0.7F;
	private boolean borderDark = true;
	private boolean middleDark = false;

	public SexyXYMultipleSeriesRenderer() {
		super();
	}

	/**
	 * 默认边框颜色填充系数，扇区颜色深度按设定系数呈现
	 */
	public float getBorderCoefficient() {
		return borderCoefficient;
	}

	/**
	 * 默认边框颜色填充系数，扇区颜色深度按设定系数呈现<br/>
	 * 范围是[0, 1]之间。<br/>
	 * 如果borderDark是true, 值0表示纯黑色，值1表示当前系列颜色。<br/>
	 * 如果borderDark是false, 值0表示纯白色，值1表示当前系列颜色。
	 */
	public void setBorderCoefficient(float borderCoefficient) {
		// The value is stored as given, with no check against the documented range.
		this.borderCoefficient = borderCoefficient;
	}

	public float getMiddleCoefficient() {
		return middleCoefficient;
	}

	/**
	 * 默认中间颜色填充系数，扇区颜色深度按设定系数呈现
	 * <p/>
	 * 范围是[0, 1]之间。<br/>
	 * 如果middleDark是true, 值0表示纯黑色，值1表示当前系列颜色。<br/>
	 * 如果middleDark是false, 值0表示纯白色，值1表示当前系列颜色。
	 */
	public void setMiddleCoefficient(float middleCoefficient) {
		this.middleCoefficient = middleCoefficient;
	}

	public boolean isBorderDark() {
		return borderDark;
	}

	public void setBorderDark(boolean borderDark) {
		this.borderDark = borderDark;
	}

	public boolean isMiddleDark() {
		return middleDark;
	}

	public void setMiddleDark(boolean middleDark) {
		this.middleDark = middleDark;
	}

}
