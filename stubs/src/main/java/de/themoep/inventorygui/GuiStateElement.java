// Stand-in for InventoryGui (de.themoep): an element stepping to its next state on a click and running its change.
package de.themoep.inventorygui;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class GuiStateElement extends GuiElement {
    private final State[] states;
    private int state;

    public GuiStateElement(char slotChar, State... states) {
        super(slotChar, null);
        this.states = states;
    }

    @Override
    public ItemStack getItem(HumanEntity who, int slot) {
        return states[state].item;
    }

    @Override
    boolean click(Click click) {
        state = (state + 1) % states.length;
        states[state].change.onChange(click);
        click.gui.draw(click.event.getWhoClicked(), true);
        return true;
    }

    public static class State {
        final Change change;
        final ItemStack item;

        /**
         * The key is ignored in this stub, unlike InventoryGui, which keeps it for choosing a
         * state by key.
         */
        public State(Change change, String key, ItemStack item, String... text) {
            this.change = change;
            this.item = withText(item, text);
        }

        public interface Change {
            void onChange(Click click);
        }
    }
}
