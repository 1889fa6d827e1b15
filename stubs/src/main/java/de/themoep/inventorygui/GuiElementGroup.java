// Stand-in for InventoryGui (de.themoep): elements filling the slots of one char in order, page by page.
package de.themoep.inventorygui;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class GuiElementGroup extends GuiElement {
    private final List<GuiElement> elements = new ArrayList<>();

    public GuiElementGroup(char slotChar) {
        super(slotChar, null);
    }

    public void addElement(GuiElement element) {
        elements.add(element);
    }

    public void clearElements() {
        elements.clear();
    }

    private int size() {
        return Math.max(1, gui.count(slotChar));
    }

    private GuiElement at(int index) {
        int i = gui.page * size() + index;
        if (i >= elements.size()) return null;
        elements.get(i).gui = gui;
        return elements.get(i);
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        GuiElement element = at(slot);
        return element == null ? gui.filler : element.getItem(who, slot);
    }

    @Override
    boolean click(Click click) {
        GuiElement element = at(click.index);
        return element == null || element.click(click);
    }

    @Override
    int pages() {
        return Math.max(1, (elements.size() + size() - 1) / size());
    }
}
