// Stand-in for Minecraft's client: ticks and draws one frame on request; rendering is recorded, not performed.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer player;
	public Level level;
	public final Gui gui = new Gui();
	public final Options options = new Options();
	public final Font font = new Font();
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
	public final Camera camera = new Camera();
	public final FirstPersonHandsAndItemsRenderer handsRenderer = new FirstPersonHandsAndItemsRenderer();
	public final Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new HashMap<>();
	private final SoundManager soundManager = new SoundManager();
	public CameraRenderState cameraState = new CameraRenderState();
	public float nauseaWarp;
	private boolean shiftDown;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	/**
	 * This is always the player here, whereas the game returns whichever entity the camera is set
	 * to, such as a spectated mob.
	 */
	public Entity getCameraEntity() {
		return player;
	}

	/**
	 * The partial tick is always 1 here, whereas the game's tracker gives the fraction of the
	 * current tick that has passed at each frame.
	 */
	public DeltaTracker getDeltaTracker() {
		return DeltaTracker.ONE;
	}

	public boolean hasShiftDown() {
		return shiftDown;
	}

	public void setShiftDown(boolean down) {
		shiftDown = down;
	}

	public void tick() {
		if (gui.screen() != null) gui.screen().tick();
		soundManager.tick();
		TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
	}

	public GuiGraphicsExtractor renderFrame(int mouseX, int mouseY) {
		DeltaTracker delta = getDeltaTracker();
		cameraState = new CameraRenderState();
		camera.extractRenderState(cameraState, delta);
		if (player != null) {
			nauseaWarp = player.getEffectBlendFactor(MobEffects.NAUSEA, delta.getGameTimeDeltaPartialTick(false));
			handsRenderer.renderArmWithItem(new PoseStack(), HumanoidArm.RIGHT);
			handsRenderer.renderArmWithItem(new PoseStack(), HumanoidArm.LEFT);
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(gui.width, gui.height);
		gui.layers.render(graphics, delta);
		if (gui.screen() != null) {
			gui.screen().extractBackground(graphics, mouseX, mouseY, 1.0F);
			gui.screen().extractRenderState(graphics, mouseX, mouseY, 1.0F);
		}
		return graphics;
	}

	@SuppressWarnings("unchecked")
	public <T extends BlockEntity, S extends BlockEntityRenderState> SubmitNodeCollector renderBlockEntity(T entity) {
		BlockEntityRenderer<T, S> renderer = (BlockEntityRenderer<T, S>) blockEntityRenderers.get(entity.getType());
		SubmitNodeCollector collector = new SubmitNodeCollector();
		S state = renderer.createRenderState();
		renderer.extractRenderState(entity, state, 1.0F, Vec3.ZERO, null);
		renderer.submit(state, new PoseStack(), collector, cameraState);
		return collector;
	}
}
