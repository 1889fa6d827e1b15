// Stand-in for InventoryGui (de.themoep): a chest GUI laid out by row strings.
package de.themoep.inventorygui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class InventoryGui implements InventoryHolder {
    private static JavaPlugin listening;
    private final char[] layout;
    private final Inventory inventory;
    private final Map<Character, GuiElement> elements = new HashMap<>();
    private final Set<HumanEntity> viewers = new LinkedHashSet<>();
    ItemStack filler;
    int page;

    public InventoryGui(JavaPlugin plugin, InventoryHolder owner, String title, String[] rows) {
        // Every row is padded to nine chest slots in this stub, unlike InventoryGui, which uses a
        // hopper or dropper for rows five or three wide.
        layout = new char[rows.length * 9];
        for (int i = 0; i < layout.length; i++) {
            String row = rows[i / 9];
            layout[i] = i % 9 < row.length() ? row.charAt(i % 9) : ' ';
        }
        inventory = Bukkit.createInventory(this, layout.length, title);
        if (listening != plugin) {
            Bukkit.getPluginManager().registerEvents(new GuiListener(), plugin);
            listening = plugin;
        }
    }

    public void addElement(GuiElement element) {
        element.gui = this;
        elements.put(element.slotChar, element);
    }

    public GuiElement getElement(char slotChar) {
        return elements.get(slotChar);
    }

    public void setFiller(ItemStack filler) {
        this.filler = filler;
    }

    public void show(HumanEntity who) {
        draw(who, true);
        who.openInventory(inventory);
        viewers.add(who);
    }

    public void close() {
        for (HumanEntity who : new ArrayList<>(viewers)) who.closeInventory();
        viewers.clear();
    }

    public void draw(HumanEntity who, boolean updateDynamic) {
        page = Math.max(0, Math.min(page, pages() - 1));
        for (int i = 0; i < layout.length; i++) {
            GuiElement element = elements.get(layout[i]);
            inventory.setItem(i, element == null ? filler : element.getItem(who, index(i)));
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    int pages() {
        int pages = 1;
        for (GuiElement element : elements.values()) pages = Math.max(pages, element.pages());
        return pages;
    }

    int count(char slotChar) {
        int n = 0;
        for (char c : layout) if (c == slotChar) n++;
        return n;
    }

    private int index(int slot) {
        int n = 0;
        for (int i = 0; i < slot; i++) if (layout[i] == layout[slot]) n++;
        return n;
    }

    private static class GuiListener implements Listener {
        @EventHandler
        public void onClick(InventoryClickEvent e) {
            int slot = e.getRawSlot();
            if (!(e.getInventory().getHolder() instanceof InventoryGui gui) || slot < 0 || slot >= gui.layout.length) return;
            e.setCancelled(true);
            GuiElement element = gui.elements.get(gui.layout[slot]);
            if (element != null) e.setCancelled(element.click(new GuiElement.Click(gui, slot, gui.index(slot), e)));
        }

        @EventHandler
        public void onClose(InventoryCloseEvent e) {
            if (e.getInventory().getHolder() instanceof InventoryGui gui) gui.viewers.remove(e.getPlayer());
        }
    }
}
