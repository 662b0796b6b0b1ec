// Stand-in for Minecraft's thrown splash potion: it lands on its first tick where it stands.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class ThrownSplashPotion extends Entity {
	private final ItemStack item;

	public ThrownSplashPotion(Level level, double x, double y, double z, ItemStack item) {
		super(level);
		setPos(x, y, z);
		this.item = item;
	}

	@Override
	public void tick() {
		super.tick();
		if (level() instanceof ServerLevel server) {
			onHitAsPotion(server, item, null);
			discard();
		}
	}

	protected void onHitAsPotion(ServerLevel level, ItemStack stack, Entity hit) {
		PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		float scale = 1.0F;
		Iterable<MobEffectInstance> effects = contents.getAllEffects();
		List<LivingEntity> recipients = level.getEntitiesOfClass(LivingEntity.class, getX(), getY(), getZ(), 4.0);
		for (LivingEntity recipient : recipients) {
			double distance = distanceToSqr(recipient);
			if (distance < 16.0) {
				double intensity = recipient == hit ? 1.0 : 1.0 - Math.sqrt(distance) / 4.0;
				// This stub gives every effect as a timed effect, while Minecraft applies
				// instantaneous effects at once, scaled by intensity, and skips entities not
				// affected by potions.
				for (MobEffectInstance effect : effects) {
					int ticks = effect.mapDuration(duration -> (int) (intensity * duration * scale + 0.5));
					MobEffectInstance scaled = new MobEffectInstance(effect.getEffect(), ticks, effect.getAmplifier());
					if (!scaled.endsWithin(20)) recipient.addEffect(scaled);
				}
			}
		}
	}
}
