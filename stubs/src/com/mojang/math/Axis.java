// Stand-in for Mojang's rotation axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
	/**
	 * Mojang's Axis also defines XP, XN, YN, ZN.
	 */
	Axis YP = radians -> new Quaternionf().rotationY(radians);
	Axis ZP = radians -> new Quaternionf().rotationZ(radians);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees) {
		return rotation((float) Math.toRadians(degrees));
	}
}
