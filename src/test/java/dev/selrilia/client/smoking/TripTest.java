/*
 * Tests joints end to end: smoking sounds, particles, the trip effect, the HUD pattern, the camera
 * and hand poses, the ambient voices and the effects panel whose settings persist to a JSON file.
 * Each test joins a fresh host. The panel is opened with Backspace, and its widgets are addressed
 * by index. Index 0 cycles the mode, 1 is the volume slider and 2 closes the panel.
 * TripVisualSettings is static, so restore puts its mode and volume back after every test.
 */
package dev.selrilia.client.smoking;

import static org.junit.jupiter.api.Assertions.*;

import dev.selrilia.Play;
import dev.selrilia.domain.TripStyle;
import dev.selrilia.domain.TripVisualMode;
import dev.selrilia.domain.TripVisualPattern;
import dev.selrilia.fabric.smoking.SmokingContent;
import dev.selrilia.fabric.sound.SelriliaSounds;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Fill;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TripTest {
	/** GLFW's key code for Backspace, the panel's default key. */
	static final int BACKSPACE = 259;

	@TempDir
	Path dir;
	LocalPlayer player;
	Minecraft mc;

	/**
	 * The game dir points at the temp dir before joining, so the panel's config is written to
	 * dir/config/selrilia-client.json and each test starts without one.
	 */
	@BeforeEach
	void join() {
		System.setProperty("fml.gameDir", dir.toString());
		player = Play.join();
		mc = Host.minecraft;
	}

	@AfterEach
	void restore() {
		// Closing any screen first keeps an open panel from carrying over into the next test.
		mc.gui.setScreen(null);
		TripVisualSettings.setMode(TripVisualMode.FULL);
		TripVisualSettings.setSoundVolume(1.0);
		System.clearProperty("fml.gameDir");
	}

	@Test
	void smokingAJointStartsATripThatTheHudDraws() {
		ServerLevel level = Play.level(player);
		ItemStack joint = new ItemStack(SmokingContent.JOINTS.get(TripStyle.PURPLE_MIST), 2);
		assertEquals("[Purple Mist Joint, Hold use to smoke, Trip lasts 20 seconds, Press Trip Effects to adjust trip effects]",
				joint.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).toString());
		Play.use(player, joint);
		// Nothing sounds during the first eight ticks; the inhale arrives on the ninth.
		Play.ticks(player, 8);
		assertTrue(level.sounds.isEmpty());
		Play.ticks(player, 1);
		assertEquals(SelriliaSounds.INHALE.value(), level.sounds.get(0).sound());
		// 8 + 1 + 51 makes 60 ticks, the same length the smoke helper waits for one full smoke.
		Play.ticks(player, 51);
		assertEquals(List.of(SelriliaSounds.INHALE.value(), SelriliaSounds.EXHALE.value(), SoundEvents.CAMPFIRE_CRACKLE),
				level.sounds.stream().map(s -> s.sound()).filter(s -> s != SoundEvents.EMPTY).toList());
		// Three smoke bursts, of 1, 1 and 3 particles, over one smoke.
		assertEquals(List.of(1, 1, 3), level.particles.stream().filter(p -> p.type().equals(ParticleTypes.SMOKE)).map(p -> p.count()).toList());
		// One of the two joints was used up.
		assertEquals(1, joint.getCount());
		assertEquals("[Smoking..., Purple Mist Trip started for 20 seconds]", player.overlayMessages.toString());
		var trip = player.getEffect(SmokingContent.TRIPS.get(TripStyle.PURPLE_MIST));
		// 400 ticks at 20 ticks a second is the 20 seconds the tooltip promises.
		assertEquals(400, trip.getDuration());

		List<Fill> pattern = new ArrayList<>();
		TripVisualPattern.draw(TripStyle.PURPLE_MIST, TripVisualMode.FULL, 427, 240, 1, trip.getBlendFactor(player, 1),
				(x, y, x2, y2, argb) -> pattern.add(new Fill(x, y, x2, y2, argb)));
		List<Fill> fills = mc.renderFrame(0, 0).recorded(Fill.class);
		assertFalse(pattern.isEmpty());
		// The frame records one more fill after the pattern, so all but its last fill must equal
		// the expected pattern.
		assertEquals(pattern, fills.subList(0, fills.size() - 1));
	}

	@Test
	void greenbudRepeatedReinforcesWhileOtherStylesRestart() {
		smoke(TripStyle.GREENBUD);
		smoke(TripStyle.GREENBUD);
		// A second greenbud raises the amplifier from 0 to 1.
		assertEquals(1, player.getEffect(SmokingContent.TRIPS.get(TripStyle.GREENBUD)).getAmplifier());
		smoke(TripStyle.PURPLE_MIST);
		smoke(TripStyle.PURPLE_MIST);
		// The purple mist trip replaced the greenbud one, and repeating it restarted it at
		// amplifier 0.
		assertEquals(1, player.getActiveEffects().size());
		assertEquals(0, player.getEffect(SmokingContent.TRIPS.get(TripStyle.PURPLE_MIST)).getAmplifier());
		assertEquals(1, player.overlayMessages.stream().filter(m -> m.getString().equals("Smoking...")).count());
	}

	@Test
	void ambienceVoiceFollowsTheTripAtThePanelVolumeAndFadesOneTail() {
		openPanel();
		// At half its width the volume slider gives 0.5, and closing the panel with widget 2 saves
		// it.
		click(1, 0.5);
		click(2, 0.5);
		smoke(TripStyle.PURPLE_MIST);
		clientTicks(20);
		assertEquals(List.of(SelriliaSounds.TRIP_PURPLE.value()), sounds());
		// Worked number: (0.28 + 0.025) × 0.5 = 0.1525 is the purple voice's volume at the panel's
		// 0.5.
		assertEquals((0.28f + 0.025f) * 0.5f, volume(0), 1e-4);
		smoke(TripStyle.GREENBUD);
		clientTicks(2);
		assertEquals(List.of(SelriliaSounds.TRIP_PURPLE.value(), SelriliaSounds.TRIP_GREENBUD.value()), sounds());
		// Two client ticks after greenbud starts, the purple voice has fallen by 0.012 to 0.1405
		// as it fades.
		assertEquals((0.28f + 0.025f) * 0.5f - 0.012f, volume(0), 1e-4);
		smoke(TripStyle.PURPLE_MIST);
		clientTicks(1);
		// A new purple voice starts while the greenbud one becomes the fading tail; the older
		// purple tail is gone.
		assertEquals(List.of(SelriliaSounds.TRIP_GREENBUD.value(), SelriliaSounds.TRIP_PURPLE.value()), sounds());
		clientTicks(20);
		assertEquals(List.of(SelriliaSounds.TRIP_PURPLE.value()), sounds());
	}

	@Test
	void noAmbienceVoiceStartsWhileTheAmbientVolumeIsOff() {
		// With ambient volume at zero no voice is created; raising it starts the voice within one
		// client tick.
		mc.options.setSoundSourceVolume(SoundSource.AMBIENT, 0);
		smoke(TripStyle.PURPLE_MIST);
		clientTicks(5);
		assertEquals(List.of(), sounds());
		mc.options.setSoundSourceVolume(SoundSource.AMBIENT, 1);
		clientTicks(1);
		assertEquals(List.of(SelriliaSounds.TRIP_PURPLE.value()), sounds());
	}

	@Test
	void cameraAndHudStopInOffModeAndBehindOtherScreensButNotThePanel() {
		Matrix4f plain = projection();
		smoke(TripStyle.PURPLE_MIST);
		// Any screen other than the panel switches the camera effect off.
		mc.gui.setScreen(new Screen(Component.empty()) {
		});
		assertEquals(plain, projection());
		mc.gui.setScreen(null);
		openPanel();
		assertNotEquals(plain, projection());
		// Two mode clicks go FULL to REDUCED to OFF; the cycle has length three, as the later file
		// checks show. OFF leaves a plain projection and only the single fill drawn outside the
		// pattern.
		click(0, 0.5);
		click(0, 0.5);
		click(2, 0.5);
		assertEquals(plain, projection());
		assertEquals(1, mc.renderFrame(0, 0).recorded(Fill.class).size());
	}

	@Test
	void handTurnsOnlyWhileSmoking() {
		// Poses are read before any use, as the unchanged reference for each arm.
		Matrix4f plain = arm(HumanoidArm.RIGHT), left = arm(HumanoidArm.LEFT);
		Play.use(player, new ItemStack(Items.POTION));
		assertEquals(plain, arm(HumanoidArm.RIGHT));
		Play.use(player, new ItemStack(SmokingContent.JOINTS.get(TripStyle.GREENBUD)));
		Play.ticks(player, 5);
		assertNotEquals(plain, arm(HumanoidArm.RIGHT));
		assertEquals(left, arm(HumanoidArm.LEFT));
		// 5 + 55 ticks end the 60-tick smoke, and the arm goes back to rest.
		Play.ticks(player, 55);
		assertEquals(plain, arm(HumanoidArm.RIGHT));
	}

	@Test
	void panelSavesModeAtOnceAndVolumeOnCloseAndLoadsFallingBackWhenBroken() throws Exception {
		mc.gui.setScreen(new Screen(Component.empty()) {
		});
		// Backspace does nothing while another screen is open.
		KeyMapping.click(BACKSPACE);
		mc.tick();
		assertFalse(mc.gui.screen() instanceof SelriliaEffectsScreen);
		mc.gui.setScreen(null);
		openPanel();
		Path file = dir.resolve("config/selrilia-client.json");
		click(0, 0.5);
		// The mode is written the moment it changes.
		assertTrue(Files.readString(file).contains("\"REDUCED\""));
		click(0, 0.5);
		click(0, 0.5);
		click(0, 0.5);
		// Clicking the slider a quarter of the way along sets the volume near 0.25. It is not
		// saved yet, so the file still reads 1.0.
		click(1, 0.25);
		String beforeClose = Files.readString(file);
		assertTrue(beforeClose.contains("\"REDUCED\"") && beforeClose.contains("1.0"));
		// Closing the panel writes the volume and leaves no screen open.
		click(2, 0.5);
		assertNull(mc.gui.screen());
		String saved = Files.readString(file);
		TripVisualSettings.setMode(TripVisualMode.FULL);
		// With no file, load falls back to FULL.
		Files.delete(file);
		TripVisualSettings.load();
		assertEquals(TripVisualMode.FULL, TripVisualSettings.mode());
		Files.writeString(file, saved);
		TripVisualSettings.load();
		assertEquals(TripVisualMode.REDUCED, TripVisualSettings.mode());
		assertTrue(TripVisualSettings.soundVolume() > 0.2 && TripVisualSettings.soundVolume() < 0.3);

		// Truncated JSON makes load fall back to FULL and 1.0, and it logs a warning to stderr,
		// which is captured here.
		Files.writeString(file, "{\"trip_visuals\": ");
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			TripVisualSettings.load();
		} finally {
			System.setErr(err);
		}
		assertEquals(TripVisualMode.FULL, TripVisualSettings.mode());
		assertEquals(1.0, TripVisualSettings.soundVolume());
		assertTrue(log.toString().contains("WARN") && log.toString().contains("Invalid Selrilia effects preferences"));
	}

	private void smoke(TripStyle style) {
		Play.use(player, new ItemStack(SmokingContent.JOINTS.get(style)));
		Play.ticks(player, 60);
	}

	private void openPanel() {
		KeyMapping.click(BACKSPACE);
		mc.tick();
		assertInstanceOf(SelriliaEffectsScreen.class, mc.gui.screen());
	}

	/** Clicks the open screen's widget at the given fraction of its width. */
	private void click(int widget, double along) {
		AbstractWidget w = (AbstractWidget) mc.gui.screen().children().get(widget);
		// The click lands at the given fraction of the widget's width less 4 pixels of margin on
		// each side, 5 pixels down. For example, along 0.5 on a 108-wide widget gives x + 54.
		assertTrue(mc.gui.screen().mouseClicked(new MouseButtonEvent(w.getX() + 4 + (w.getWidth() - 8) * along, w.getY() + 5,
				new MouseButtonInfo(0, 0)), false));
	}

	private void clientTicks(int n) {
		for (int i = 0; i < n; i++) mc.tick();
	}

	private List<Object> sounds() {
		// The cast fails if a playing sound is not tickable, which makes the test fail.
		return mc.getSoundManager().playing().stream().map(s -> (Object) ((AbstractTickableSoundInstance) s).getSound()).toList();
	}

	private float volume(int index) {
		return mc.getSoundManager().playing().get(index).getVolume();
	}

	private Matrix4f projection() {
		// Rendering once fills cameraState with this frame's projection before it is read.
		mc.renderFrame(0, 0);
		return mc.cameraState.projectionMatrix;
	}

	private Matrix4f arm(HumanoidArm arm) {
		// Rendering first makes armPoses hold this frame's pose.
		mc.renderFrame(0, 0);
		return mc.handsRenderer.armPoses.get(arm);
	}
}
