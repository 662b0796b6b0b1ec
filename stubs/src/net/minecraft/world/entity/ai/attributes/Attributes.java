// Stand-in for Minecraft's vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
	/**
	 * Held as a direct holder here, whereas vanilla registers the attribute and hands out its
	 * registry holder.
	 */
	public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(20.0));

	private Attributes() {
	}
}
