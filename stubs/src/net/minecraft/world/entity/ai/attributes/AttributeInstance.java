// Stand-in for Minecraft's attribute instance.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class AttributeInstance {
	private final double base;
	private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Attribute attribute) {
		base = attribute.defaultValue();
	}

	public AttributeModifier getModifier(Identifier id) {
		return modifiers.get(id);
	}

	public void removeModifier(Identifier id) {
		modifiers.remove(id);
	}

	public void addPermanentModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied");
	}

	/**
	 * Only ADD_VALUE modifiers count in this stub; Minecraft also applies both multiplied
	 * operations and clamps the result.
	 */
	public double getValue() {
		double value = base;
		for (AttributeModifier modifier : modifiers.values()) {
			if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) value += modifier.amount();
		}
		return value;
	}
}
