/*
 * Darkens one side of a disc on a copy of the source bitmap, with a graded band around the
 * terminator line, whose position follows the angle. setSource and setRadius must be called before
 * renderShadow, and the disc is centred at (centerX, centerX).
 */
package net.melrobex.math;

import android.graphics.Bitmap;

import net.melrobex.graphics.ColorUtil;

public class ShadowRenderer {
	private int radius;
	private int centerX;
	public float shadowSoftness = 0.10f;
	public void setRadius(int value) {
		this.radius = value;
		radiusFloat = value;
	}
	/**
	 * Set to lightIntensity − 1 only in the constructor, so later changes to lightIntensity leave
	 * it unchanged.
	 */
	public float intensityRange;
	public float lightIntensity = 2.46f;
	private float radiusFloat;
	private Bitmap source;

	private Bitmap.Config config;

	public void setSource(Bitmap source) {
		this.source = source;
		this.config = source.getConfig();
		centerX = Math.round(0.5f *source.getWidth()) -1;
	}

	public ShadowRenderer() {
		intensityRange = lightIntensity -1;
	}

	public final Bitmap renderShadow(double angle) {
		Bitmap earth = source.copy(config, true);

		float cosAngle = (float)Math.cos(angle); // positif gauche

		// Transition graduelle sur la ligne terminator.
		float intensity;
		// Band half-width d. With radius 100, softness 0.1 and angle π/2, d is 10 and the divisor
		// is 40. When d is 0 both band loops are empty, so the divisor is never used.
		int intensityDividend = (int)(radiusFloat *shadowSoftness *Math.abs(Math.sin(angle))); // Buffer Margin Actuelle
		float intensityDivisor = intensityDividend;
		intensityDivisor *= 4;
		int x; // position - offset marge tampon
		int y;
		int ym2; // position + offset marge tampon
		int leftSide, terminal; // Position dans map
		float xRight; // Division symétrique droite/gauche
		if (angle<Math.PI) {
			for (y = -radius; y<radius; y++) {
				// Half-chord sqrt(r² − y²) at row y; the terminator lies at xRight·cos(angle) from
				// the centre.
				xRight = radiusFloat *(float)Math.cos(Math.asin(y /radiusFloat)); // pixels
				leftSide = (int)(1f *xRight); // pixels
				terminal = (int)(1f *xRight *cosAngle); // pixels
				ym2 = y;

				for (x = -leftSide; x<=terminal-intensityDividend; x++) {
					earth.setPixel(centerX +x, centerX +ym2, ColorUtil.darken(earth.getPixel(centerX +x, centerX +ym2), lightIntensity));
				}
				// In the example at row 0, terminal is 0. Pixels from −100 to −10 get
				// lightIntensity, and the band from −9 to 9 gets 1 + (10 − x)/40·1.46, which falls
				// from about 1.69 to 1.04.
				for (x = Math.max(-leftSide, terminal -intensityDividend +1); x<terminal +intensityDividend && x<=xRight; x++) {
					ym2 = y;
					intensity = (terminal +intensityDividend -x)/intensityDivisor *intensityRange;
					earth.setPixel(centerX +x, centerX +ym2, ColorUtil.darken(earth.getPixel(centerX +x, centerX +ym2), 1 +intensity));
				}
			}
		}
		else {
			// In the mirror case terminal is negated, the band is drawn first, and full darkening
			// covers x from terminal + d + 1 to the right edge.
			for (y = -radius; y<radius; y++) {
				xRight = radiusFloat *(float)Math.cos(Math.asin(y /radiusFloat)); // pixels
				leftSide = (int)(1f*xRight); // pixels
				terminal = -(int)(1f *xRight *cosAngle); // pixels
				ym2 = y;

				for (x = Math.max(-leftSide, terminal -intensityDividend +1); x<=terminal +intensityDividend && x<=xRight; x++) {
					earth.setPixel(centerX +x, centerX +ym2, ColorUtil.darken(earth.getPixel(centerX +x, centerX +ym2), 1 +(x -terminal +intensityDividend)/intensityDivisor *intensityRange));
				}
				for (x = terminal +intensityDividend +1; x<=xRight; x++) {
					ym2 = y;
					earth.setPixel(centerX +x, centerX +ym2, ColorUtil.darken(earth.getPixel(centerX +x, centerX +ym2), lightIntensity));
				}
			}
		}
		return earth;
	}
}
