// Stand-in for the Bukkit API (host): EquipmentSlot, the two hands.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
