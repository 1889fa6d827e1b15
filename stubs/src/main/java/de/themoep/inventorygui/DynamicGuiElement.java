// Stand-in for InventoryGui (de.themoep): an element asking its function for the element to show on each draw.
package de.themoep.inventorygui;

import java.util.function.Function;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class DynamicGuiElement extends GuiElement {
    private final Function<HumanEntity, GuiElement> query;

    public DynamicGuiElement(char slotChar, Function<HumanEntity, GuiElement> query) {
        super(slotChar, null);
        this.query = query;
    }

    private GuiElement element(HumanEntity who) {
        GuiElement element = query.apply(who);
        element.gui = gui;
        return element;
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        return element(who).getItem(who, slot);
    }

    @Override
    boolean click(Click click) {
        return element(click.event.getWhoClicked()).click(click);
    }
}
