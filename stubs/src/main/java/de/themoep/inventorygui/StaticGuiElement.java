// Stand-in for InventoryGui (de.themoep): an element showing one item; its text is the name, then the lore.
package de.themoep.inventorygui;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class StaticGuiElement extends GuiElement {
    private final ItemStack item;

    public StaticGuiElement(char slotChar, ItemStack item, String... text) {
        this(slotChar, item, (Action) null, text);
    }

    public StaticGuiElement(char slotChar, ItemStack item, Action action, String... text) {
        super(slotChar, action);
        this.item = withText(item, text);
    }

    public StaticGuiElement(char slotChar, ItemStack item, int number, Action action, String... text) {
        this(slotChar, item, action, text);
        this.item.setAmount(number);
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        return item;
    }
}
