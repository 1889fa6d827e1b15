// Stand-in for InventoryGui (de.themoep): a button turning the GUI's pages, shown only when that page exists.
package de.themoep.inventorygui;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class GuiPageElement extends StaticGuiElement {
    private final PageAction pageAction;

    public GuiPageElement(char slotChar, ItemStack item, PageAction pageAction, String... text) {
        super(slotChar, item, click -> {
            int page = target(click.gui, pageAction);
            if (page >= 0) {
                click.gui.page = page;
                click.gui.draw(click.event.getWhoClicked(), true);
            }
            return true;
        }, text);
        this.pageAction = pageAction;
    }

    private static int target(InventoryGui gui, PageAction pageAction) {
        int page = gui.page + (pageAction == PageAction.NEXT ? 1 : -1);
        return page >= 0 && page < gui.pages() ? page : -1;
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        return target(gui, pageAction) >= 0 ? super.getItem(who, slot) : gui.filler;
    }

    /**
     * Only NEXT and PREVIOUS exist here, whereas InventoryGui also has FIRST and LAST.
     */
    public enum PageAction { NEXT, PREVIOUS }
}
