/*
 * Runs the bait shop. A player's command opens a three-row GUI with one button for each bait from
 * NooneFishing.getBaits. A click checks for a free slot, builds a fresh bait item with its
 * persistent-data tags and checks the balance. It then dispatches the configured console buy
 * commands, withdraws the price and, only if that succeeds, gives the item. The plugin is held
 * statically, so the static setNBT works only after a BuyCMD has been constructed.
 */
package nf.noonefishing.Commands;

import de.themoep.inventorygui.GuiElementGroup;
import de.themoep.inventorygui.InventoryGui;
import de.themoep.inventorygui.StaticGuiElement;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import nf.noonefishing.Classes.Bait;
import nf.noonefishing.Listeners.CloseInventory;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BuyCMD implements CommandExecutor {


    private static NooneFishing pl;
    public BuyCMD(NooneFishing plugin){
        pl = plugin;
    }

    /**
     * Like econ below, read once when this executor is constructed.
     */
    List<Bait> baits = NooneFishing.getBaits();
    Economy econ = NooneFishing.getEconomy();
    /**
     * '#' marks border panels and 'g' marks the five middle slots filled by the bait group.
     */
    String[] guiSetup = {
            "#########",
            "# ggggg #",
            "#########"
    };
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players get no reply; returning true also suppresses the usage
        // message.
        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;

        InventoryGui gui = new InventoryGui(pl, player, pl.gc("baitmenu.title"), guiSetup);
        if(pl.getConfig().getBoolean("menus.panels.enabled")){
            gui.addElement(new StaticGuiElement('#',
                    listCMD.createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ", new ArrayList<>(), player)));
        }
        GuiElementGroup group = new GuiElementGroup('g');
        for(Bait b : baits){
            // The button uses the shared lore template from config, while the purchased item gets
            // the bait's own lore.
            group.addElement(new StaticGuiElement('1',
                    createGuiItem(b, Material.getMaterial(b.material), b.name, pl.getConfig().getStringList("baitmenu.baititem.lore"), b.CustomModelData),
                    1,
                    click -> { // The action is what happens when the user clicks (takes the item) in the slot
                        //Check if has empty slot
                        if(CloseInventory.hasAvaliableSlot(player)) {
                            // A new item is built on each click, so each purchase gets its own
                            // tags and, when stacking is off, its own random model data.
                            ItemStack item = createGuiItem(b, Material.getMaterial(b.material), b.name, b.lore, b.CustomModelData);
                            setNBT(item, b.type, b.count,  b.chanceadd);
                            // A positive configured model data overwrites the random value setNBT
                            // may have set, so such baits can still stack.
                            if(b.CustomModelData > 0){
                                ItemMeta meta = item.getItemMeta();
                                meta.setCustomModelData(b.CustomModelData);
                                item.setItemMeta(meta);
                            }
                            // With too little money nothing happens and no message is sent.
                            if(econ.getBalance(player) >= b.price) {
                                List<String> commands = pl.getConfig().getStringList("settings.buycommands");
                                // Buy commands are queued before the withdrawal, so they run
                                // whether or not it later succeeds. callSyncMethod runs each one
                                // on the main thread. %price% is rounded to one place, for example
                                // 12.35 becomes 12.4.
                                for(int i = 0; i < commands.size(); i++) {
                                    // The lambda needs an effectively final copy of the loop
                                    // index.
                                    int finalI = i;
                                    Bukkit.getScheduler().callSyncMethod(pl, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), commands.get(finalI).replace("%price%", String.valueOf(SellCMD.round(b.price,1))).replace("%player_name%", sender.getName())));
                                }
                                EconomyResponse r = econ.withdrawPlayer(player, b.price);
                                // The item is only given after the withdrawal reports success; the
                                // message shows the unrounded price.
                                if(r.transactionSuccess()) {
                                    player.getInventory().addItem(item);
                                    player.sendMessage(pl.gcprefix("msg.buybites").replace("%price%", String.valueOf(b.price)).replace("%name%", pl.hexcolor(b.name)));
                                }
                            }
                        }else{
                            player.sendMessage(pl.gcprefix("msg.fullinv"));
                        }
                        return true; // Cancel the click so the item stays in the menu
                    },
                    new String[0]) // Item lore
            );
        }

        gui.addElement(group);

        gui.show(player);
        return true;
    }
    /**
     * Writes the bait's type, count and chance under the nf-bait-* keys, and returns the same
     * stack.
     */
    public static ItemStack setNBT(ItemStack bait, String type, Integer count, Integer chance){
        NamespacedKey nbttype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type");
        NamespacedKey nbtcount = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-count");
        NamespacedKey nbtchance = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-chance");
        ItemMeta itemMeta = bait.getItemMeta();
        // RandomWeight(0, 1337228.0) yields Math.random() * -1337227 + 1337228. After the int cast
        // this gives a value from 1 to 1337228, so two bait items rarely share model data and
        // don't stack.
        if(!pl.getConfig().getBoolean("settings.bait-stack")){
            itemMeta.setCustomModelData((int) RandomWeight(0, 1337228.0));
        }
        itemMeta.getPersistentDataContainer().set(nbttype, PersistentDataType.STRING, type);
        itemMeta.getPersistentDataContainer().set(nbtcount, PersistentDataType.INTEGER, count);
        itemMeta.getPersistentDataContainer().set(nbtchance, PersistentDataType.INTEGER, chance);
        bait.setItemMeta(itemMeta);
        return bait;
    }
    public static double RandomWeight(double max, double min) {
        // With max below min, as in setNBT, the range flips, giving values just above max + 1 up
        // to min.
        return ((Math.random() * ((max - min) + 1)) + min);
    }
    /**
     * Placeholders in each lore line are filled and the line is colored in place, mutating the
     * caller's list. If a line contains %description%, it is removed and the bait's own lore is
     * spliced in at its index. For example, ["A","%description%","B"] with bait lore ["x","y"]
     * becomes ["A","x","y","B"]. Only the last matching line is kept.
     */
    public ItemStack createGuiItem(Bait b, Material material, String name, List<String> lore, int CustomModelData){
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(pl.hexcolor(name));
        if(CustomModelData > 0){
            meta.setCustomModelData(CustomModelData);
        }

        // An empty lore list leaves the item with no lore.
        if(!lore.isEmpty()) {
            boolean description = false;
            int DescriptionID = 0;
            for(int i = 0; i < lore.size(); i++){
                if(lore.get(i).contains("%description%")){
                    description = true;
                    DescriptionID = i;
                }
                lore.set(i, pl.hexcolor(lore.get(i).replace("%price%", String.valueOf(b.getPrice())).replace("%count%", String.valueOf(b.getCount())).replace("%chance%", String.valueOf(b.getChanceadd()))));
            }
            if(description){
                List<String> desc = b.lore;
                lore.remove(DescriptionID);
                for(int i = 0; i < desc.size(); i++){
                    // This rewrites the Bait's own lore list in place as well.
                    desc.set(i, pl.hexcolor(desc.get(i).replace("%count%", String.valueOf(b.getCount())).replace("%chance%", String.valueOf(b.getChanceadd()))));
                    lore.add(DescriptionID+i, desc.get(i));
                }
            }
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }
}
