/*
 * Block entity shared by the extractor and the refinement station; the block's kind, fixed at
 * construction, chooses a 10-slot or 4-slot inventory. Only the extractor runs `tickExtractor`:
 * slot 0 takes a dried flower, slot 1 the extract output, slot 2 fuel and slot 3 glass bottles.
 * Progress climbs one per working tick until EXTRACTION_TICKS, then one flower and one bottle
 * become one extract. Fuel is burned one item at a time whenever the remaining burn runs out.
 * Inventory edits propagate to the block entity's changed flag, and save and load keep progress,
 * burn, the processed variety and every slot, including a conversion for progress saved in the
 * older format.
 */
package dev.selrilia.fabric.station;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class MachineEntity extends BlockEntity implements MenuProvider {
    public static final int EXTRACTION_TICKS = 200;
    private final boolean refinement;
    private int progress;
    private int burnRemaining;
    private int burnTotal;
    private Variety processing;
    /**
     * True when the previous tick did work; it is used to play the ignition sound once per start.
     */
    private boolean soundedWorking;
    private final SimpleContainer inventory;

    public MachineEntity(BlockPos pos, BlockState state) {
        super(SelriliaStations.MACHINE_ENTITY, pos, state);
        refinement = ((StationBlock) state.getBlock()).kind == StationBlock.Kind.REFINEMENT;
        // Overriding setChanged forwards every inventory edit to the block entity, so menu edits
        // also get saved.
        inventory = new SimpleContainer(refinement ? 10 : 4) {
            @Override
            public void setChanged() {
                super.setChanged();
                MachineEntity.this.setChanged();
            }
        };
    }

    public SimpleContainer inventory() { return inventory; }
    public int progress() { return progress; }
    public int burnRemaining() { return burnRemaining; }
    public int burnTotal() { return burnTotal; }

    public boolean isFuel(ItemStack stack) {
        return isFuel(level, stack);
    }

    public static boolean isFuel(Level level, ItemStack stack) {
        return level != null && FuelVersionCompat.isFuel(level, stack);
    }

    public static Variety driedVariety(ItemStack stack) {
        for (Variety variety : Variety.values()) {
            if (stack.is(SelriliaContent.DRY_FLOWERS.get(variety))) return variety;
        }
        return null;
    }

    public void tickExtractor() {
        // Refinement stations and client levels return at once; this method only advances
        // extraction.
        if (refinement || !(level instanceof ServerLevel server)) return;
        boolean wasWorking = soundedWorking;
        soundedWorking = false;
        Variety variety = driedVariety(inventory.getItem(0));
        if (variety == null) {
            // With no dried flower, progress and the tracked variety reset, and setChanged runs
            // only if something changed.
            if (progress != 0 || processing != null) {
                progress = 0;
                processing = null;
                setChanged();
            }
            return;
        }
        // Switching to a different variety restarts progress from zero.
        if (variety != processing) {
            processing = variety;
            progress = 0;
            setChanged();
        }

        Item productItem = SelriliaContent.EXTRACTS.get(variety);
        ItemStack output = inventory.getItem(1);
        // Work pauses without losing progress unless the output slot is empty or holds the plain
        // product with room for one more.
        if (!output.isEmpty()
                && (!output.is(productItem)
                || !output.getComponentsPatch().isEmpty()
                || output.getCount() >= output.getMaxStackSize())) {
            return;
        }
        if (!inventory.getItem(3).is(Items.GLASS_BOTTLE)) return;

        // A new fuel item is taken only after the previous burn is spent; a paused machine keeps
        // its remaining burn.
        if (burnRemaining <= 0) {
            ItemStack fuel = inventory.getItem(2);
            int duration = FuelVersionCompat.burnDuration(server, this, fuel);
            if (duration <= 0) return;
            ItemStackTemplate remainder = fuel.getItem().getCraftingRemainder();
            // A fuel that leaves a remainder is taken only from a stack of exactly one, so the
            // remainder can replace it in the same slot.
            if (remainder != null && fuel.getCount() != 1) return;
            inventory.removeItem(2, 1);
            if (remainder != null) inventory.setItem(2, remainder.create());
            // burnTotal keeps the full duration of the current fuel, next to the countdown.
            burnTotal = duration;
            burnRemaining = duration;
        }

        soundedWorking = true;
        // The ignition sound plays on the first working tick after any idle tick.
        if (!wasWorking) SelriliaSounds.machine(server, worldPosition, SelriliaSounds.IGNITE);
        // Adding the packed position staggers the every-80-tick WORK sound across machines instead
        // of playing them all on the same tick.
        if (Math.floorMod(server.getGameTime() + worldPosition.asLong(), 80) == 0) {
            SelriliaSounds.machine(server, worldPosition, SelriliaSounds.WORK);
        }
        burnRemaining--;
        // With 200 ticks needed, one flower takes 10 seconds at 20 ticks per second when fuel and
        // bottles never run out.
        if (++progress >= EXTRACTION_TICKS) {
            inventory.removeItem(0, 1);
            inventory.removeItem(3, 1);
            if (output.isEmpty()) inventory.setItem(1, new ItemStack(productItem));
            else output.grow(1);
            progress = 0;
            SelriliaSounds.machine(server, worldPosition, SelriliaSounds.EXTRACT);
        }
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.selrilia." + (refinement ? "refinement_station" : "extractor"));
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        return new StationMenu(id, playerInventory, this, refinement);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Progress", progress);
        // A format marker: saves without it, or with a value below 2, are read as the older
        // progress scale.
        output.putInt("ExtractionFormat", 2);
        output.putInt("BurnRemaining", burnRemaining);
        output.putInt("BurnTotal", burnTotal);
        if (processing != null) output.putString("Processing", processing.id());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            output.store("Slot" + i, ItemStack.OPTIONAL_CODEC, inventory.getItem(i));
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        int savedProgress = input.getIntOr("Progress", 0);
        // Older extractor saves are clamped to 0 to 39 and scaled by 5. For example, an old 20
        // becomes 100 of 200 ticks, and an old 39 becomes 195.
        if (!refinement && input.getIntOr("ExtractionFormat", 0) < 2) {
            savedProgress = Math.clamp(savedProgress, 0, 39) * 5;
        }
        // Clamped to at most 199, so a loaded machine never starts at or past completion.
        progress = Math.clamp(savedProgress, 0, EXTRACTION_TICKS - 1);
        burnTotal = Math.max(0, input.getIntOr("BurnTotal", 0));
        // Remaining burn can never exceed the total and can never go negative.
        burnRemaining = Math.clamp(input.getIntOr("BurnRemaining", 0), 0, burnTotal);
        processing = null;
        String processingId = input.getStringOr("Processing", "");
        for (Variety variety : Variety.values()) {
            if (variety.id().equals(processingId)) processing = variety;
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // A missing or unreadable slot entry loads as an empty stack.
            inventory.getItems().set(i, input.read("Slot" + i, ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        }
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !level.isClientSide()) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                // removeItemNoUpdate empties each slot as it drops, so the removal does not
                // trigger setChanged.
                Block.popResource(level, pos, inventory.removeItemNoUpdate(i));
            }
        }
        super.preRemoveSideEffects(pos, state);
    }
}
