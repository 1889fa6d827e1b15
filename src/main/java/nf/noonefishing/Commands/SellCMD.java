/*
 * Sells fish for money through Vault's Economy. Given the argument "inventory", it sells every
 * stack with a positive price from the player's inventory at once. Otherwise it opens a five-row
 * GUI whose 36 storage slots are backed by a fresh inventory, with a button that sells what was
 * put there. Both paths price stacks with FishingEvent.getPrice times amount and deposit the
 * total. On success confirmSale runs the console commands and messages the player; on failure the
 * removed stacks are put back.
 */
package nf.noonefishing.Commands;

import de.themoep.inventorygui.DynamicGuiElement;
import de.themoep.inventorygui.GuiStorageElement;
import de.themoep.inventorygui.InventoryGui;
import de.themoep.inventorygui.StaticGuiElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import nf.noonefishing.Listeners.FishingEvent;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SellCMD implements CommandExecutor, Listener {


    private static NooneFishing pl;

    public SellCMD(NooneFishing plugin) {
        pl = plugin;
    }

    /**
     * Captured once when the executor is constructed; it is null when no economy was provided.
     */
    Economy econ = NooneFishing.getEconomy();

    /**
     * Four rows of 's' give 36 slots, matching the 36-slot backing inventory; 'h' holds the sell
     * button.
     */
    String[] guiSetup = {
            "sssssssss",
            "sssssssss",
            "sssssssss",
            "sssssssss",
            "####h####"
    };

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // This runs before the player check, so console senders also get the Vault message.
        if (econ == null) {
            sender.sendMessage(pl.gcprefix("msg.vault"));
            return true;
        }

        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;

        if(!pl.getConfig().getBoolean("settings.fishselling")){
            player.sendMessage(pl.gcprefix("msg.sellnotavaible"));
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("inventory")) {
            double sum = 0;
            int count = 0;
            Inventory inv = player.getInventory();
            List<ItemStack> sold = new ArrayList<>();
            // For example, a stack of 4 priced at 2.5 adds 10.0 to sum and 4 to count. A clone is
            // kept before removal so the stack can be returned.
            for (ItemStack item : inv) {
                if(FishingEvent.getPrice(item) > 0){
                    sum = sum + (FishingEvent.getPrice(item) * item.getAmount());
                    count = count + item.getAmount();
                    sold.add(item.clone());
                    inv.removeItem(item);
                }
            }
            // The deposit happens even for a zero sum; count > 0 only keeps the confirmation from
            // being sent when nothing was sold.
            EconomyResponse r = econ.depositPlayer(player, sum);
            if (r.transactionSuccess()) {
                if(count > 0) confirmSale(player, sum, count);
            } else {
                inv.addItem(sold.toArray(new ItemStack[0]));
            }
        } else {
            InventoryGui gui = new InventoryGui(pl, player, pl.gc("sellmenu.title"), guiSetup);
            if (pl.getConfig().getBoolean("menus.panels.enabled")) {
                gui.addElement(new StaticGuiElement('#',
                        createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ", new ArrayList<>())));
            }
            Inventory inv = Bukkit.createInventory(player, 36);
            // Marks the player with nf-sell-gui set to "open" while the sell menu is in use.
            player.getPersistentDataContainer().set(new NamespacedKey(pl, "nf-sell-gui"), PersistentDataType.STRING, "open");
            // The storage element maps the 's' slots onto inv, so items placed in the menu land in
            // that inventory.
            gui.addElement(new DynamicGuiElement('s', (viewer) -> {
                return new GuiStorageElement('i', inv);
            }));
            gui.addElement(new StaticGuiElement('h',
                    createGuiItem(Material.getMaterial(pl.gc("sellmenu.sellbtn.item").toUpperCase(Locale.ROOT)), pl.gc("sellmenu.sellbtn.name"), pl.getConfig().getStringList("sellmenu.sellbtn.lore")),
                    1,
                    click -> { // The action is what happens when the user clicks (takes the item) in the slot
                        double sum = 0;
                        int count = 0;
                        // Snapshot used to put every slot back if the deposit fails.
                        ItemStack[] before = inv.getContents();
                        for (int i = 0; i < inv.getSize(); i++) {
                            // Each slot is read through the 's' element. Priced stacks are added
                            // to the total and cleared, and the GUI is redrawn after each removal.
                            if(FishingEvent.getPrice(click.getGui().getElement('s').getItem(player, i)) > 0){
                                sum = sum + (FishingEvent.getPrice(click.getGui().getElement('s').getItem(player, i)) * click.getGui().getElement('s').getItem(player, i).getAmount());
                                count = count + (click.getGui().getElement('s').getItem(player, i).getAmount());
                                inv.setItem(i, new ItemStack(Material.AIR));
                                click.getGui().draw(player, true);
                            }
                        }
                        EconomyResponse r = econ.depositPlayer(player, sum);
                        if (r.transactionSuccess()) {
                            if(count > 0) confirmSale(player, sum, count);
                        } else {
                            for (int i = 0; i < inv.getSize(); i++) inv.setItem(i, before[i]);
                            click.getGui().draw(player, true);
                        }
                        return true; // Cancel the click so the button stays in the menu
                    },
                    new String[0]) // Item lore
            );
            gui.show(player);
        }
        return true;
    }
    // Runs the sell commands and tells the player what he sold
    private static void confirmSale(Player player, double sum, int count) {
        List<String> commands = pl.getConfig().getStringList("settings.sellcommands");
        for (int i = 0; i < commands.size(); i++) {
            int finalI = i;
            Bukkit.getScheduler().callSyncMethod(pl, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), commands.get(finalI).replace("%summa%", String.valueOf(round(sum,1))).replace("%player_name%", player.getName())));
        }
        player.sendMessage(pl.gcprefix("msg.sell").replace("%price%", String.valueOf(round(sum, 2))).replace("%count%", String.valueOf(count)));
    }
    /**
     * The display name is set as given, without hexcolor; lore lines are colored in place, so the
     * passed list is changed.
     */
    public static ItemStack createGuiItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        if (!lore.isEmpty()) {
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, pl.hexcolor(lore.get(i)));
            }
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // Building from Double.toString rounds the printed decimal: 2.675 gives 2.68 at two
        // places. new BigDecimal(2.675) holds 2.67499... and would round down to 2.67.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
