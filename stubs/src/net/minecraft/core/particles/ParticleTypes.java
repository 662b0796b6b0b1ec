// Stand-in for Minecraft's particle types; a particle type is named by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
	public static final Identifier SMOKE = Identifier.withDefaultNamespace("smoke");

	private ParticleTypes() {
	}
}
