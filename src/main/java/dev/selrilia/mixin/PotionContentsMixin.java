/*
 * Hooks PotionContents at two points. When a stack is created, the new stack and its potion go to
 * SelriliaPotions.applyPresentation; when a potion is consumed, SelriliaPotions.consumed may take
 * over the drinking.
 */
package dev.selrilia.mixin;

import dev.selrilia.fabric.potion.SelriliaPotions;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionContents.class)
public abstract class PotionContentsMixin {
    /** Lets Selrilia adjust every potion stack created for one of its potions. */
    @Inject(method = "createItemStack", at = @At("RETURN"))
    private static void selrilia$stackSize(Item item, Holder<Potion> potion, CallbackInfoReturnable<ItemStack> cir) {
        // The return value is never replaced, so applyPresentation can only affect the result by
        // changing this stack in place.
        SelriliaPotions.applyPresentation(cir.getReturnValue(), potion);

    }

    /**
     * Injected at HEAD and cancellable: when consumed returns true, the whole vanilla onConsume is
     * skipped, and vanilla applies none of the potion's effects to the consumer.
     */
    @Inject(method = "onConsume", at = @At("HEAD"), cancellable = true)
    private void selrilia$finishedDrink(Level level, LivingEntity consumer, ItemStack stack, Consumable consumable, CallbackInfo ci) {
        if (SelriliaPotions.consumed((PotionContents)(Object)this, level, consumer, stack)) {
            ci.cancel();
        }
    }
}
