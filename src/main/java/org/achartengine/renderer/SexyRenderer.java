/*
 * Holds two colour-blend settings on top of DefaultRenderer: a coefficient and a dark flag for
 * borders, and another pair for middles. Each pair has the shape of the isDark and coefficient
 * arguments of ColorHelper.getDarkOrLightColor.
 */
package org.achartengine.renderer;

/**
 * Renderer with border and middle color coefficients.
 */
public class SexyRenderer extends DefaultRenderer {
	private float borderCoefficient = 0.7F;
	private float middleCoefficient = 0.7F;
	/**
	 * By default, borders lean toward black and middles toward white, both at 0.7.
	 */
	private boolean borderDark = true;
	private boolean middleDark = false;

	public SexyRenderer() {
		super();
	}

	public float getBorderCoefficient() {
		return borderCoefficient;
	}

	public void setBorderCoefficient(float borderCoefficient) {
		// The value is stored without any clamping, so a value outside 0 to 1 is kept as given.
		this.borderCoefficient = borderCoefficient;
	}

	public float getMiddleCoefficient() {
		return middleCoefficient;
	}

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
