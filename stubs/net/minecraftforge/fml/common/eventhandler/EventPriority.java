// Stand-in for Forge 1.12.2: the order in which listeners hear an event, first to last.
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
