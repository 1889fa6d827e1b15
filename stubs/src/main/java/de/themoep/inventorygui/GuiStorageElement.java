// Stand-in for InventoryGui (de.themoep): shows an inventory's items in order; a click swaps slot and cursor.
package de.themoep.inventorygui;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiStorageElement extends GuiElement {
    private final Inventory storage;

    public GuiStorageElement(char slotChar, Inventory storage) {
        super(slotChar, null);
        this.storage = storage;
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        return slot < storage.getSize() ? storage.getItem(slot) : null;
    }

    @Override
    boolean click(Click click) {
        // Every click type does the same swap, with equal stacks left unmerged, whereas
        // InventoryGui follows the click's action.
        if (click.index >= storage.getSize()) return true;
        ItemStack cursor = click.event.getCursor(), item = storage.getItem(click.index);
        storage.setItem(click.index, cursor);
        click.gui.getInventory().setItem(click.slot, cursor);
        click.event.getWhoClicked().setItemOnCursor(item);
        return true;
    }
}
