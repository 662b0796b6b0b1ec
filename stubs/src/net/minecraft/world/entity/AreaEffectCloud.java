// Stand-in for Minecraft's lingering effect cloud: every 5 ticks it applies its potion's effects, at a quarter of their duration, to living entities in range.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
	private PotionContents potionContents = PotionContents.EMPTY;
	private final Map<Entity, Integer> victims = new HashMap<>();
	private final float radius = 3.0F;
	private final int duration = 600;
	private final int reapplicationDelay = 20;

	public AreaEffectCloud(Level level, double x, double y, double z) {
		super(level);
		setPos(x, y, z);
	}

	public void setPotionContents(PotionContents contents) {
		potionContents = contents;
	}

	@Override
	public void tick() {
		super.tick();
		if (level() instanceof ServerLevel server) serverTick(server);
	}

	private void serverTick(ServerLevel level) {
		// Ends at tick 600 with no opening wait, while the game's cloud first waits 20 ticks and
		// so lasts until tick 620 by default.
		if (tickCount >= duration) {
			discard();
			return;
		}
		if (tickCount % 5 != 0) return;
		victims.entrySet().removeIf(entry -> tickCount >= entry.getValue());
		List<MobEffectInstance> effects = new ArrayList<>();
		for (MobEffectInstance effect : potionContents.getAllEffects()) {
			effects.add(new MobEffectInstance(effect.getEffect(), effect.mapDuration(ticks -> ticks / 4), effect.getAmplifier()));
		}
		if (effects.isEmpty()) return;
		List<LivingEntity> recipients = level.getEntitiesOfClass(LivingEntity.class, getX(), getY(), getZ(), radius);
		for (LivingEntity recipient : recipients) {
			if (victims.containsKey(recipient)) continue;
			victims.put(recipient, tickCount + reapplicationDelay);
			for (MobEffectInstance effect : effects) {
				recipient.addEffect(new MobEffectInstance(effect));
			}
		}
	}
}
