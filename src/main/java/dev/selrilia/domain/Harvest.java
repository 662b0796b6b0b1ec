/*
 * Immutable value pair holding a seed count and a flower count.
 */
package dev.selrilia.domain;

public record Harvest(int seeds, int flowers) {
}
