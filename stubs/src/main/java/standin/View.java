// Stand-in host (server internals): an inventory view, the top inventory over the player's own.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

final class View extends InventoryView {
    final Pl player;
    final Inventory top;

    View(Pl player, Inventory top) { this.player = player; this.top = top; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.inv; }
    public HumanEntity getPlayer() { return player; }
    String getTitle() { return top instanceof Inv i ? i.title : "Chest"; }
}
