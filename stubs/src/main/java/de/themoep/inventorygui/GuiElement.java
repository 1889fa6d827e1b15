// Stand-in for InventoryGui (de.themoep): an element shown in the GUI slots of its char; a click runs its action.
package de.themoep.inventorygui;

import java.util.ArrayList;
import java.util.Arrays;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class GuiElement {
    final char slotChar;
    final Action action;
    InventoryGui gui;

    GuiElement(char slotChar, Action action) {
        this.slotChar = slotChar;
        this.action = action;
    }

    public abstract ItemStack getItem(HumanEntity who, int slot);

    boolean click(Click click) {
        return action == null || action.onClick(click);
    }

    int pages() {
        return 1;
    }

    static ItemStack withText(ItemStack item, String... text) {
        item = item.clone();
        if (text.length > 0) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(text[0]);
            meta.setLore(new ArrayList<>(Arrays.asList(text).subList(1, text.length)));
            item.setItemMeta(meta);
        }
        return item;
    }

    public interface Action {
        boolean onClick(Click click);
    }

    /**
     * Click offers only getGui, whereas InventoryGui's Click also gives getSlot, getType and
     * getEvent.
     */
    public static class Click {
        final InventoryGui gui;
        final int slot, index;
        final InventoryClickEvent event;

        Click(InventoryGui gui, int slot, int index, InventoryClickEvent event) {
            this.gui = gui;
            this.slot = slot;
            this.index = index;
            this.event = event;
        }

        public InventoryGui getGui() {
            return gui;
        }
    }
}
