/*
 * Ties each trip style to a flower variety, a tick count, an RGB tint and a mote count. The
 * ordinal order also serves as the intensity level in the immersion and pattern code.
 */
package dev.selrilia.domain;

public enum TripStyle {
	GREENBUD(Variety.GREENBUD, 300, 0x83cf69, 8),
	PURPLE_MIST(Variety.PURPLE_MIST, 400, 0xb88ce0, 14),
	AZURE_DREAM(Variety.AZURE_DREAM, 500, 0x7dcdeb, 22),
	EDEN_BLOOM(Variety.EDEN_BLOOM, 600, 0xf0ce70, 36);

	private final Variety variety;
	private final int ticks;
	private final int color;
	private final int motes;

	TripStyle(Variety variety, int ticks, int color, int motes) {
		this.variety = variety;
		this.ticks = ticks;
		this.color = color;
		this.motes = motes;
	}

	public Variety variety() {
		return variety;
	}

	public String id() {
		return variety.id();
	}

	public int ticks() {
		return ticks;
	}

	public int color() {
		return color;
	}

	public int motes() {
		return motes;
	}
}
