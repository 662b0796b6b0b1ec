/*
 * Each variety holds percentile thresholds and base counts for its flowers and seeds. harvest
 * checks both rolls, then for a mature crop turns each roll into a count by passing thresholds in
 * order. The seed sample goes in as the first Harvest argument and the flower sample as the
 * second.
 */
package dev.selrilia.domain;

public enum Variety {
  GREENBUD("greenbud", new int[] {25, 75}, new int[] {30, 80}, 2, 2),
  PURPLE_MIST("purple_mist", new int[] {70}, new int[] {70}, 2, 2),
  AZURE_DREAM("azure_dream", new int[] {45, 90}, new int[] {85}, 1, 2),
  EDEN_BLOOM("eden_bloom", new int[] {55, 98}, new int[] {40, 90}, 1, 1);

  private final String id;
  private final int[] flowerThresholds;
  private final int[] seedThresholds;
  private final int minimumFlowers;
  private final int minimumSeeds;

  Variety(
      String id,
      int[] flowerThresholds,
      int[] seedThresholds,
      int minimumFlowers,
      int minimumSeeds) {
    this.id = id;
    this.flowerThresholds = flowerThresholds;
    this.seedThresholds = seedThresholds;
    this.minimumFlowers = minimumFlowers;
    this.minimumSeeds = minimumSeeds;
  }

  public String id() {
    return id;
  }

  /**
   * Both rolls are checked even for an immature crop, so callers must still pass values in [0,99].
   */
  public Harvest harvest(boolean mature, int flowerRoll, int seedRoll) {
    validateRoll(flowerRoll);
    validateRoll(seedRoll);
    if (!mature) {
      return new Harvest(1, 0);
    }

    return new Harvest(
        sample(seedRoll, seedThresholds, minimumSeeds),
        sample(flowerRoll, flowerThresholds, minimumFlowers));
  }

  /**
   * Adds one per threshold passed and stops at the first miss. For GREENBUD flowers ({25, 75},
   * minimum 2), a roll of 80 gives 4, a roll of 50 gives 3 and a roll of 10 gives 2.
   */
  private static int sample(int roll, int[] thresholds, int minimum) {
    int result = minimum;
    for (int threshold : thresholds) {
      if (roll >= threshold) {
        result++;
        continue;
      }
      break;
    }
    return result;
  }

  private static void validateRoll(int roll) {
    if (roll < 0 || roll >= 100) {
      throw new IllegalArgumentException("Percentile outside [0,99]");
    }
  }
}
