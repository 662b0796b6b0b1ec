/*
 * Registers the mod's sound events and offers helpers that play them on the server side only. `at`
 * plays a block-sourced sound near a position, and `personal` sends a packet to one player so only
 * that player hears it. `machine` plays extractor sounds only when a player is near and a
 * per-level, per-chunk budget allows it, so many stations do not flood clients. `discovered` scans
 * a container for seeds and plays a rarer-sounding chime for the rarest variety found.
 */
package dev.selrilia.fabric.sound;

import dev.selrilia.domain.SoundBudget;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class SelriliaSounds {
    /**
     * Each constant is registered as the class initializes, with a fixed hearing range in blocks:
     * 12 for the player-action sounds and 8 for the station sounds.
     */
    public static final Holder<SoundEvent> INHALE = register("smoke_inhale", 12.0F);
    public static final Holder<SoundEvent> EXHALE = register("smoke_exhale", 12.0F);
    public static final Holder<SoundEvent> OVERDOSE = register("overdose_laugh", 12.0F);
    public static final Holder<SoundEvent> HARVEST = register("harvest", 12.0F);
    public static final Holder<SoundEvent> HANG = register("rack_hang", 8.0F);
    public static final Holder<SoundEvent> COLLECT = register("rack_collect", 8.0F);
    public static final Holder<SoundEvent> IGNITE = register("extractor_ignite", 8.0F);
    public static final Holder<SoundEvent> WORK = register("extractor_work", 8.0F);
    public static final Holder<SoundEvent> EXTRACT = register("extractor_complete", 8.0F);
    public static final Holder<SoundEvent> REFINE = register("refinement_complete", 8.0F);
    public static final Holder<SoundEvent> SEED = register("rare_seed", 8.0F);
    public static final Holder<SoundEvent> POTION = register("potion_start", 8.0F);
    public static final Holder<SoundEvent> TRIP_GREENBUD = register("trip_greenbud", 8.0F);
    public static final Holder<SoundEvent> TRIP_PURPLE = register("trip_purple_mist", 8.0F);
    public static final Holder<SoundEvent> TRIP_AZURE = register("trip_azure_dream", 8.0F);
    public static final Holder<SoundEvent> TRIP_EDEN = register("trip_eden_bloom", 8.0F);
    /**
     * One budget per sound group, so frequent WORK loops cannot use up the allowance for ignition,
     * refinement or completion sounds.
     */
    private record Budgets(SoundBudget ambient, SoundBudget completion,
                           SoundBudget ignition, SoundBudget refinement) {
        Budgets() { this(new SoundBudget(), new SoundBudget(), new SoundBudget(), new SoundBudget()); }
    }
    /**
     * Keyed weakly by level, so a level's budgets go away once nothing else references that level.
     */
    private static final Map<ServerLevel, Budgets> BUDGETS = new WeakHashMap<>();

    private SelriliaSounds() {}

    /**
     * Empty on purpose: calling any static method runs the static initializers above, so this
     * registers every sound.
     */
    public static void initialize() {}

    /**
     * The holder is what the fields and packets carry; the event's hearing range is fixed instead
     * of scaling with volume.
     */
    private static Holder<SoundEvent> register(String name, float range) {
        Identifier id = SelriliaContent.id(name);
        return Registry.registerForHolder(
                BuiltInRegistries.SOUND_EVENT,
                id,
                SoundEvent.createFixedRangeEvent(id, range));
    }

    /**
     * Does nothing on a client level, so callers can invoke it from shared code without playing
     * the sound twice.
     */
    public static void at(Level level, BlockPos pos, Holder<SoundEvent> sound, float volume, float pitch) {
        if (level instanceof ServerLevel) {
            level.playSound(null, pos, sound.value(), SoundSource.BLOCKS, volume, pitch);
        }
    }

    /**
     * Only a server player has a connection; the sound is placed at the player's eye and only that
     * player receives the packet.
     */
    public static void personal(LivingEntity entity, Holder<SoundEvent> sound, float volume, float pitch) {
        if (entity instanceof ServerPlayer player) {
            player.connection.send(new ClientboundSoundPacket(
                    sound,
                    SoundSource.PLAYERS,
                    player.getX(),
                    player.getEyeY(),
                    player.getZ(),
                    volume,
                    pitch,
                    player.getRandom().nextLong()));
        }
    }

    /** Machine sound, throttled by player proximity and a per-chunk budget. */
    public static void machine(ServerLevel level, BlockPos pos, Holder<SoundEvent> sound) {
        // Skips the sound entirely unless a living player is within 8 blocks of the block's
        // center.
        if (!level.hasNearbyAlivePlayer(
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 8)) return;
        Budgets budgets = BUDGETS.computeIfAbsent(level, ignored -> new Budgets());
        // WORK, IGNITE and REFINE each use their own budget; any other sound, such as EXTRACT,
        // shares the completion budget.
        SoundBudget budget = sound == WORK ? budgets.ambient()
                : sound == IGNITE ? budgets.ignition()
                : sound == REFINE ? budgets.refinement()
                : budgets.completion();
        // The interval passed to the budget: 20 ticks for WORK and IGNITE, 8 for REFINE, 4 for the
        // rest.
        int interval = sound == WORK ? 20 : sound == IGNITE ? 20 : sound == REFINE ? 8 : 4;
        // The budget key packs the chunk coordinates into one long, with chunk X in the low 32
        // bits (masked so a negative X cannot spill into the high half) and chunk Z in the high 32
        // bits. For example, block X -1 and Z 33 give chunk -1 and 2, which becomes key
        // 0x00000002FFFFFFFF.
        if (budget.acquire(
                ((long) (pos.getX() >> 4) & 0xFFFFFFFFL) | ((long) (pos.getZ() >> 4) << 32),
                level.getGameTime(), interval)) {
            // Quiet volumes by group: 0.09 for WORK, 0.15 for IGNITE and 0.24 for everything else.
            at(level, pos, sound, sound == WORK ? 0.09F : sound == IGNITE ? 0.15F : 0.24F, 1.0F);
        }
    }

    public static void discovered(Container container, Player player) {
        if (!(player instanceof ServerPlayer)) return;
        // Holds the highest variety ordinal found, so ordinal 0 alone never triggers the chime.
        int rarity = 0;
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            for (Variety v : Variety.values()) {
                // The ordinal test runs first, so the item check is skipped for varieties no rarer
                // than the current best.
                if (v.ordinal() > rarity
                        && container.getItem(slot).is(SelriliaContent.SEEDS.get(v))) {
                    rarity = v.ordinal();
                }
            }
        }
        if (rarity > 0) {
            // Pitch rises with rarity: ordinal 1 gives 1.0 and ordinal 2 gives 1.15.
            personal(player, SEED, 0.24F, 0.85F + rarity * 0.15F);
        }
    }
}
