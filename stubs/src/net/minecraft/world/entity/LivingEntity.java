// Stand-in for Minecraft's living entity: effects, health, attributes and item use.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
	private float health;
	private ItemStack useItem = ItemStack.EMPTY;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;
	private int useDuration;

	protected LivingEntity(Level level) {
		super(level);
		// Only max health is set up, so getAttribute gives null for any other attribute, unlike
		// Minecraft, where living entities come with a wider default set.
		attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH.value()));
		health = getMaxHealth();
	}

	@Override
	public void tick() {
		super.tick();
		tickEffects();
		updatingUsingItem();
	}

	protected void tickEffects() {
		if (level() instanceof ServerLevel server) {
			Iterator<MobEffectInstance> effects = activeEffects.values().iterator();
			while (effects.hasNext()) {
				if (!effects.next().tick(server, this)) effects.remove();
			}
		}
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public boolean canBeAffected(MobEffectInstance effect) {
		return true;
	}

	/**
	 * A lower-amplifier or same-amplifier, no-longer effect is refused, and a stronger one
	 * replaces the old outright, while Minecraft merges them through the old instance's update and
	 * keeps the weaker one hidden for later.
	 */
	public boolean addEffect(MobEffectInstance effect) {
		if (!canBeAffected(effect)) return false;
		MobEffectInstance old = activeEffects.get(effect.getEffect());
		if (old != null && (old.getAmplifier() > effect.getAmplifier()
				|| old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
			return false;
		}
		activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect) != null;
	}

	public boolean removeAllEffects() {
		if (level().isClientSide()) return false;
		boolean removed = !activeEffects.isEmpty();
		activeEffects.clear();
		return removed;
	}

	public float getEffectBlendFactor(Holder<MobEffect> effect, float partial) {
		MobEffectInstance instance = getEffect(effect);
		return instance != null ? instance.getBlendFactor(this, partial) : 0.0F;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public float getMaxHealth() {
		return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.clamp(health, 0.0F, getMaxHealth());
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0;
	}

	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands[hand.ordinal()];
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}

	public void startUsingItem(InteractionHand hand) {
		useItem = getItemInHand(hand);
		usedHand = hand;
		useDuration = useItem.getItem().getUseDuration(useItem, this);
		useItemRemaining = useDuration;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public InteractionHand getUsedItemHand() {
		return usedHand;
	}

	public int getTicksUsingItem() {
		return isUsingItem() ? useDuration - useItemRemaining : 0;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	private void updatingUsingItem() {
		if (!isUsingItem()) return;
		if (getItemInHand(usedHand) != useItem) {
			stopUsingItem();
			return;
		}
		useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
		if (--useItemRemaining == 0 && !level().isClientSide()) {
			ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
			if (result != useItem) setItemInHand(usedHand, result);
			stopUsingItem();
		}
	}
}
