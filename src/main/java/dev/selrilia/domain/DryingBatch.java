/*
 * Models a three-slot drying rack that accepts flowers only once a rope is installed. insert
 * stamps each flower with a deadline DURATION after the given time, and isReady and collect
 * compare the caller's clock against that deadline. breakContents empties every slot, removes the
 * rope and reports which flowers had dried. Snapshot and restore move state out and back through
 * cloned arrays, and restore rejects flowers without a rope.
 */
package dev.selrilia.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DryingBatch {
	public static final int SLOTS = 3;
	public static final long DURATION = 6_000;

	public record Flower(Variety variety, boolean dry) {
	}

	public record Contents(boolean rope, List<Flower> flowers) {
	}

	/**
	 * The arrays are cloned on construction and in each accessor, so callers cannot change the
	 * arrays a snapshot holds.
	 */
	public record Snapshot(boolean rope, Variety[] flowers, long[] deadlines) {
		public Snapshot {
			flowers = flowers.clone();
			deadlines = deadlines.clone();
		}

		@Override
		public Variety[] flowers() {
			return flowers.clone();
		}

		@Override
		public long[] deadlines() {
			return deadlines.clone();
		}
	}

	private boolean rope;
	private final Variety[] flowers = new Variety[SLOTS];
	private final long[] deadlines = new long[SLOTS];

	public boolean hasRope() {
		return rope;
	}

	public boolean installRope() {
		if (rope) {
			return false;
		}
		rope = true;
		return true;
	}

	public Variety variety(int slot) {
		return flowers[Objects.checkIndex(slot, SLOTS)];
	}

	public boolean isReady(int slot, long now) {
		return variety(slot) != null && now >= deadlines[slot];
	}

	public long deadline(int slot) {
		return deadlines[Objects.checkIndex(slot, SLOTS)];
	}

	/**
	 * Returns the first empty slot that accepted the flower, or -1 when none did, which includes
	 * the case where no rope is installed.
	 */
	public int insertNext(Variety flower, long now) {
		Objects.requireNonNull(flower);
		for (int i = 0; i < SLOTS; i++) {
			if (flowers[i] == null && insert(i, flower, now)) {
				return i;
			}
		}
		return -1;
	}

	public int firstReady(long now) {
		for (int i = 0; i < SLOTS; i++) {
			if (isReady(i, now)) {
				return i;
			}
		}
		return -1;
	}

	public double displayOffset(int slot) {
		return displayOffset(slot, false, false);
	}

	/**
	 * The centre shifts with the neighbour flags: with neither or both set it is (4+12)/32-0.5 =
	 * (1+15)/32-0.5 = 0. Flowers then spread by their rank among the occupied slots, so three
	 * flowers with no neighbours sit at -0.22, 0 and 0.22.
	 */
	public double displayOffset(int slot, boolean left, boolean right) {
		Objects.checkIndex(slot, SLOTS);
		if (flowers[slot] == null) {
			return 0;
		}
		var count = 0;
		var rank = 0;
		for (var i = 0; i < SLOTS; i++) {
			if (flowers[i] != null) {
				if (i < slot) {
					rank++;
				}
				count++;
			}
		}
		double centre = ((left ? 1 : 4) + (right ? 15 : 12)) / 32.0 - 0.5;
		double spacing = left != right ? 0.18 : 0.22;
		return centre + switch (count) {
		case 1 -> 0;
		case 2 -> rank == 0 ? -spacing : spacing;
		default -> (rank - 1) * spacing;
		};
	}

	public boolean insert(int slot, Variety flower, long now) {
		Objects.checkIndex(slot, SLOTS);
		Objects.requireNonNull(flower);
		if (!rope || flowers[slot] != null) {
			return false;
		}
		// addExact throws on overflow before any slot is changed.
		var deadline = Math.addExact(now, DURATION);
		flowers[slot] = flower;
		deadlines[slot] = deadline;
		return true;
	}

	public Variety collect(int slot, long now) {
		if (!isReady(slot, now)) {
			return null;
		}
		var result = flowers[slot];
		flowers[slot] = null;
		deadlines[slot] = 0;
		return result;
	}

	public Snapshot snapshot() {
		return new Snapshot(rope, flowers, deadlines);
	}

	public static DryingBatch restore(Snapshot snapshot) {
		if (snapshot.flowers.length != SLOTS || snapshot.deadlines.length != SLOTS) {
			throw new IllegalArgumentException("Drying rack requires three slots");
		}
		var result = new DryingBatch();
		result.rope = snapshot.rope;
		for (var i = 0; i < SLOTS; i++) {
			if (snapshot.flowers[i] != null && !result.rope) {
				throw new IllegalArgumentException("Flowers without rope");
			}
			result.flowers[i] = snapshot.flowers[i];
			// An empty slot always restores with deadline zero, whatever the snapshot held.
			result.deadlines[i] = snapshot.flowers[i] == null ? 0 : snapshot.deadlines[i];
		}
		return result;
	}

	/**
	 * Each slot's ready state is read before the slot is cleared, because isReady needs the slot's
	 * variety to still be present.
	 */
	public Contents breakContents(long now) {
		var drops = new ArrayList<Flower>(SLOTS);
		for (var slot = 0; slot < SLOTS; slot++) {
			if (flowers[slot] != null) {
				drops.add(new Flower(flowers[slot], isReady(slot, now)));
			}
			flowers[slot] = null;
			deadlines[slot] = 0;
		}
		var hadRope = rope;
		rope = false;
		return new Contents(hadRope, List.copyOf(drops));
	}
}
