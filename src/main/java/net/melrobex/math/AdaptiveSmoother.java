package net.melrobex.math;

import java.util.GregorianCalendar;

/** Lissage d'un vecteur x, y, z dont l'opacité dépend du temps écoulé et de l'écart entre valeurs. */
public class AdaptiveSmoother extends Vector3 {
	/**
	 * Constants fixed for this filter. cutoff and cubeScale are derived once from them.
	 */
	private final double exponent = -3d;
	private final double dampingFactor = 1/9d;
	private final double coefficient = 0.46;
	private final double shift = 0.025555555555555554;
	private final double ratio = 2;
	private final float maxSpeed = 23000;
	private final float cubeScale = (float)(Math.pow(0.23, 3)*0.22999999999999998);
	private final float cutoff = (float)(Math.pow(Math.pow(0.23, 3)*0.22999999999999998*dampingFactor, 3)*coefficient);

	private float blend(float valueFrom, float valueTo, float opacity) {
		// Écart entre les valeurs divisé par le scale
		float intensity = Math.abs(valueTo -valueFrom) /scale;

		// Identical values are averaged, which leaves the same value.
		if (intensity <= 0) valueTo = (valueFrom +valueTo) /2;
		else {
			// A wider gap gives a larger u and follows the new value faster. When u is above 1 the
			// new value is taken as is.
			float u = opacity /(cutoff *(float)Math.pow(intensity *cubeScale, exponent));
			if (u>1) valueTo = valueTo;
			else valueTo = u*valueTo +(1-u)*valueFrom;
		}

		return valueTo;
	}

	private void updateScale(float rawSpeed, float dt) {
		// preAccelerationScale vaut 1 tant que dt reste sous maxSpeed
		float preAccelerationScale = Math.max(1, dt/maxSpeed);
		float lowPassFilterOpacity = rawSpeed*2;
		this.scale = lowPassFilterOpacity*preAccelerationScale +(1-preAccelerationScale)*this.scale;
	}

	/**
	 * newValues must hold at least three elements. The first call takes them as is and starts the
	 * clock.
	 */
	public final void update(float[] newValues) {
		if (calendar == null) {
			calendar = new GregorianCalendar();
			lastMillis = calendar.getTimeInMillis();
			x = newValues[0];
			y = newValues[1];
			z = newValues[2];
			updateScale(length(), maxSpeed);
		}
		else {
			long previousMillis = lastMillis;
			calendar = new GregorianCalendar();
			lastMillis = calendar.getTimeInMillis();
			// Millisecondes écoulées depuis la dernière mise à jour.
			float dt = lastMillis -previousMillis;
			// This length is that of the new values only, not of their difference from the current
			// ones.
			updateScale(new Vector3Copy(this, newValues).length(), dt);

			x = blend(x, newValues[0], dt);
			y = blend(y, newValues[1], dt);
			z = blend(z, newValues[2], dt);
		}
	}

	private float scale;
	private long lastMillis;
	private GregorianCalendar calendar;
}
