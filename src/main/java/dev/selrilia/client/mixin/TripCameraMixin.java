/*
 * Runs after the camera has filled its render state each frame and passes that state, with the
 * partial tick, to TripDizziness, so vanilla projection values are final before the trip modifies
 * them.
 */
package dev.selrilia.client.mixin;

import dev.selrilia.client.smoking.TripDizziness;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class TripCameraMixin {
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void selrilia$trip(CameraRenderState state, DeltaTracker delta, CallbackInfo ci) {
		TripDizziness.apply(state, delta.getGameTimeDeltaPartialTick(false));
	}
}
