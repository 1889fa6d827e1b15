/*
 * Turns a caught item into a custom fish drawn from NooneFishing.droplist, and plays a splash
 * circle at the hook of a baited rod when the line is cast. For a catch, onFish passes three gates
 * in turn (vanilla-drop switch, open-water box, idle timer), filters the droplist through
 * canCatch, draws a rarity by configured weight plus any bait bonus, and picks a fish of that
 * rarity. It then builds, tags and swaps in that fish's item. Statistics are written by an async
 * task, useBait spends the rod's bait, and a NoOneFishingEvent is fired last. The static pl, set
 * by the constructor, backs key(), so construction must come before getPrice is called.
 */
package nf.noonefishing.Listeners;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import de.slikey.effectlib.effect.CircleEffect;
import de.slikey.exp4j.ExpressionBuilder;

import dev.dbassett.skullcreator.SkullCreator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import nf.noonefishing.API.NoOneFishingEvent;
import nf.noonefishing.Classes.Fish;
import nf.noonefishing.Commands.SellCMD;
import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.NooneFishing;
import nf.noonefishing.Utils.DependUtil;
import nf.noonefishing.Utils.EcoEnchantsUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class FishingEvent implements Listener {
    /**
     * Shared by the static helpers: key() builds every persistent-data key in this plugin's
     * namespace, so it stays null until an instance is constructed.
     */
    public static NooneFishing pl;
    /**
     * Idle time in seconds that must be exceeded, not just reached, before a catch is refused.
     */
    private static final int AFK_SECONDS = 300;
    /**
     * One generator shared by the rarity roll, the fish pick, the weight and the XP amount.
     */
    private static final Random random = new Random();

    public FishingEvent(NooneFishing plugin) {
        pl = plugin;
    }

    @EventHandler
    public void onFish(PlayerFishEvent e) {
        Player player = e.getPlayer();
        // Casting the line only plays the bait splash effect and returns, since the catch logic
        // below applies to CAUGHT_FISH alone.
        if (e.getState() == PlayerFishEvent.State.FISHING) {
            // Either hand counts as baited, matching the hand lookup used for the catch below.
            if (pl.getConfig().getBoolean("settings.baitparticles") && (isBaited(player.getInventory().getItemInMainHand()) || isBaited(player.getInventory().getItemInOffHand()))) {
                CircleEffect effect = new CircleEffect(NooneFishing.effectManager);
                effect.setLocation(e.getHook().getLocation());
                effect.particle = Particle.WATER_SPLASH;
                effect.iterations = 20;
                effect.start();
            }
            return;
        }
        // Other states, and catches that are not dropped items, keep vanilla behaviour.
        if (e.getState() != PlayerFishEvent.State.CAUGHT_FISH || !(e.getCaught() instanceof Item)) return;

        try {
            // A player whose whitelist flag is 1 keeps the vanilla drop, except during a
            // competition with vanilla-drop-on-competition false, which falls through to the
            // custom catch. A database error is only printed, and the custom catch goes ahead.
            if (DataBase.wldbhasPlayer(player) && DataBase.wldbGetBoolean(player) == 1) {
                if (!NooneFishing.CompetitionStarted || pl.getConfig().getBoolean("competition.vanilla-drop-on-competition")) {
                    return;
                }
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        Block hook = e.getHook().getLocation().getBlock();
        // The box spans 2x+1 by 2y+1 by 2z+1 blocks around the hook block, but only the y+1 layers
        // at or below it are tested, so radii 1, 1, 1 make the message read 3x2x3. Any non-water
        // block there cancels the catch, and the player gets nothing.
        if (pl.getConfig().getBoolean("settings.use-custom-check-open-water")) {
            int x = pl.getConfig().getInt("settings.custom-check-open-water.Xradius");
            int y = pl.getConfig().getInt("settings.custom-check-open-water.Yradius");
            int z = pl.getConfig().getInt("settings.custom-check-open-water.Zradius");
            boolean openWater = true;
            for (Block block : getBlocks(hook, x, y, z)) {
                // The hook floats at the surface, so the air above its block does not count
                if (block.getY() <= hook.getY() && block.getType() != Material.WATER) {
                    openWater = false;
                    break;
                }
            }
            if (!openWater) {
                e.setCancelled(true);
                player.sendMessage(pl.gcprefix("msg.check-open-water-msg").replace("%1r%", String.valueOf(2 * x + 1)).replace("%2r%", String.valueOf(y + 1)).replace("%3r%", String.valueOf(2 * z + 1)));
                return;
            }
        }

        if (pl.getConfig().getBoolean("settings.antiafk") && AntiAFKEvents.PlayerActions.containsKey(player)) {
            Calendar now = Calendar.getInstance();
            // Seconds since midnight; AntiAFKEvents.PlayerActions must hold the same measure for
            // the subtraction to give elapsed time.
            int seconds = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
            int idle = seconds - AntiAFKEvents.PlayerActions.get(player);
            // The last activity may be from before midnight
            if (idle < 0) idle += 24 * 60 * 60;
            // Example: last action at 86300 and now 100 gives -86200, wrapped to 200, so nothing
            // happens; a gap of 400 triggers the action.
            if (idle > AFK_SECONDS) {
                player.sendMessage(pl.gcprefix("settings.antiafkmsg"));
                // Only the type "summon" spawns a mob, whose uppercased name goes to
                // EntityType.valueOf, which throws for a name that is not an entity type. The
                // message and the cancellation happen for any type.
                if ("summon".equalsIgnoreCase(pl.getConfig().getString("settings.antiafk-action.type"))) {
                    player.getWorld().spawnEntity(player.getLocation(), EntityType.valueOf(pl.getConfig().getString("settings.antiafk-action.mob").toUpperCase(Locale.ROOT)));
                }
                e.setCancelled(true);
                return;
            }
        }

        // Candidates are the fish whose conditions hold at the hook; rarities keeps their distinct
        // lowercased rarities in droplist order, and that order decides the fallback below.
        List<Fish> fishes = new ArrayList<>();
        List<String> rarities = new ArrayList<>();
        for (Fish fish : NooneFishing.droplist) {
            if (canCatch(fish, hook)) {
                fishes.add(fish);
                if (!rarities.contains(fish.rarity.toLowerCase(Locale.ROOT))) rarities.add(fish.rarity.toLowerCase(Locale.ROOT));
            }
        }
        // With no candidate, the vanilla catch stays untouched.
        if (fishes.isEmpty()) return;

        // The main hand is preferred; mainHand records which hand gets the spent rod back.
        ItemStack rod = player.getInventory().getItemInMainHand();
        boolean mainHand = true;
        if (!isBaited(rod)) {
            rod = player.getInventory().getItemInOffHand();
            mainHand = false;
        }
        if (!isBaited(rod)) rod = null;
        // Without a baited rod, baitType stays empty and baitChance 0, so no rarity gets a bonus.
        String baitType = "";
        int baitChance = 0;
        if (rod != null) {
            PersistentDataContainer container = rod.getItemMeta().getPersistentDataContainer();
            baitType = container.get(key("nf-bait-type"), PersistentDataType.STRING);
            baitChance = container.get(key("nf-bait-chance"), PersistentDataType.INTEGER);
        }

        // Cumulative weighted draw: each rarity's weight is chance.<rarity>, plus the bait's
        // chance when its type names that rarity, ignoring case. Example: common 0 and uncommon 0
        // with a worm of type uncommon and chance 1 give weights [0, 1], total 1, roll 0, so
        // uncommon.
        int[] weights = new int[rarities.size()];
        int total = 0;
        for (int i = 0; i < rarities.size(); i++) {
            weights[i] = pl.getConfig().getInt("chance." + rarities.get(i));
            if (rarities.get(i).equalsIgnoreCase(baitType)) weights[i] += baitChance;
            total += weights[i];
        }
        // When the total is 0, no roll is made and the first rarity in droplist order is used;
        // nextInt would also reject a bound of 0.
        String rarity = rarities.get(0);
        if (total > 0) {
            int roll = random.nextInt(total);
            for (int i = 0; i < rarities.size(); i++) {
                // roll lies in [0, total), and subtracting each weight in turn stops the loop in
                // the bucket that contains it.
                if (roll < weights[i]) {
                    rarity = rarities.get(i);
                    break;
                }
                roll -= weights[i];
            }
        }
        List<Fish> ofRarity = new ArrayList<>();
        for (Fish fish : fishes) {
            if (fish.rarity.equalsIgnoreCase(rarity)) ofRarity.add(fish);
        }
        // ofRarity is never empty because the rarity came from a candidate fish; among fish of
        // that rarity the pick is uniform.
        Fish fish = ofRarity.get(random.nextInt(ofRarity.size()));

        // Uniform between minweight and maxweight, passed to SellCMD.round with 1; equal bounds
        // give a fixed weight such as 2.0.
        double weight = SellCMD.round(fish.minweight + random.nextDouble() * (fish.maxweight - fish.minweight), 1);
        // Placeholders are replaced as text and the result is evaluated by exp4j, with raritymod
        // looked up under the chosen lowercase rarity. Example: '{price} * 2 + {weight} *
        // {raritymod}' with price 10, weight 2.0 and raritymod 3 gives 10*2 + 2.0*3 = 26.0.
        String formula = pl.getConfig().getString("settings.priceformula").replace("{price}", String.valueOf(fish.price)).replace("{weight}", String.valueOf(weight)).replace("{raritymod}", String.valueOf(pl.getConfig().getDouble("raritymod." + rarity)));
        double price = SellCMD.round(new ExpressionBuilder(formula).build().evaluate(), 2);

        ItemStack item;
        // A texture is used only with material PLAYER_HEAD; any other case builds a plain stack
        // from the uppercased material name.
        if (fish.texture != null && fish.material.equalsIgnoreCase("PLAYER_HEAD")) {
            item = SkullCreator.itemFromBase64(fish.texture);
        } else {
            item = new ItemStack(Material.getMaterial(fish.material.toUpperCase(Locale.ROOT)));
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(pl.hexcolor(fish.itemname));
        List<String> lore = new ArrayList<>();
        for (String line : fish.lore) {
            // %rarity% shows the message stored under rarity.<rarity>, not the raw key; an empty
            // lore list is not set at all.
            lore.add(pl.hexcolor(line.replace("%weight%", String.valueOf(weight)).replace("%price%", String.valueOf(price)).replace("%rarity%", pl.gc("rarity." + rarity))));
        }
        if (!lore.isEmpty()) meta.setLore(lore);
        for (String enchant : fish.enchants) {
            // Entries are "name" or "name:level", with level 1 by default; names EcoEnchantsUtil
            // does not resolve are skipped, and a level that is not an integer makes parseInt
            // throw.
            String[] parts = enchant.split(":");
            Enchantment en = EcoEnchantsUtil.getEnchantByString(parts[0].trim().toLowerCase(Locale.ROOT));
            if (en == null) continue;
            int level = 1;
            if (parts.length > 1) level = Integer.parseInt(parts[1].trim());
            // true lets the level go above the enchantment's normal maximum.
            meta.addEnchant(en, level, true);
        }
        // The glint only where the fish has no enchantment of its own, whose level it would replace
        if ((fish.glow || fish.shiny) && !meta.hasEnchants()) {
            meta.addEnchant(Enchantment.LURE, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        if (fish.hideenchants) meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // Zero or less leaves the model data unset.
        if (fish.CustomModelData > 0) meta.setCustomModelData(fish.CustomModelData);
        // These tags mark the item as a custom catch; getPrice reads nf-fish-price back, and
        // nf-fish-ccp is written only for fish with custom competition points.
        meta.getPersistentDataContainer().set(key("nf-fish-name"), PersistentDataType.STRING, fish.itemname);
        meta.getPersistentDataContainer().set(key("nf-fish-rarity"), PersistentDataType.STRING, rarity);
        if (fish.customCompetitionPoint) meta.getPersistentDataContainer().set(key("nf-fish-ccp"), PersistentDataType.INTEGER, fish.CCP);
        meta.getPersistentDataContainer().set(key("nf-fish-price"), PersistentDataType.DOUBLE, price);
        item.setItemMeta(meta);
        ((Item) e.getCaught()).setItemStack(item);

        // The database work runs off the main thread on the captured player, fish and weight, and
        // the catch does not wait for it. The stored weight is replaced only when checkWeight
        // answers true for the new one.
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    if (DataBase.hasPlayer(player)) {
                        DataBase.updateCount(player, fish);
                        if (DataBase.checkWeight(player, (float) weight)) {
                            DataBase.updateWeight(player, weight);
                        }
                    } else {
                        DataBase.add(player, fish, weight);
                    }
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }.runTaskAsynchronously(pl);

        // minXP + nextInt(maxXP - minXP + 1) spans minXP to maxXP inclusive: 7 and 7 give
        // nextInt(1) = 0, so 7. A maxXP below minXP makes nextInt throw.
        if (fish.addCustomExp) e.setExpToDrop(fish.minXP + random.nextInt(fish.maxXP - fish.minXP + 1));
        DependUtil.addXP(player, price, weight, rarity);

        // useBait changes the rod's meta, and setting the rod back into the hand it came from puts
        // the updated stack into the inventory.
        if (rod != null) {
            useBait(rod);
            if (mainHand) player.getInventory().setItemInMainHand(rod);
            else player.getInventory().setItemInOffHand(rod);
        }

        // Fired after the swap, so listeners receive the finished custom item.
        Bukkit.getPluginManager().callEvent(new NoOneFishingEvent(player, e.getCaught(), e.getHook(), e.getState(), item));
    }

    /**
     * A fish qualifies only if every enabled condition holds at the hook block; each check returns
     * false at its first failure.
     */
    private boolean canCatch(Fish fish, Block block) {
        World world = block.getWorld();
        boolean biome = false;
        // Matches "ALL" or the biome's enum name, both ignoring case.
        for (String b : fish.biome) {
            if (b.equalsIgnoreCase("ALL") || b.equalsIgnoreCase(block.getBiome().name())) {
                biome = true;
                break;
            }
        }
        if (!biome) return false;
        if (fish.checkWeather) {
            // Only "rain" and "sun" are tested; any other weather value passes.
            if (fish.weather.equalsIgnoreCase("rain") && !world.hasStorm()) return false;
            if (fish.weather.equalsIgnoreCase("sun") && world.hasStorm()) return false;
        }
        if (fish.checkTime) {
            // Ticks 0 to 11999 of each 24000-tick day count as day, so 18000 is night and 1000 is
            // day; values other than "day" and "night" pass.
            boolean day = world.getTime() % 24000 < 12000;
            if (fish.time.equalsIgnoreCase("day") && !day) return false;
            if (fish.time.equalsIgnoreCase("night") && day) return false;
        }
        // Bounds are inclusive: minY 0 and maxY 50 accept y 40 but not 63.
        if (fish.checkYPos && (block.getY() < fish.minY || block.getY() > fish.maxY)) return false;
        if (fish.checkDifficulty && !world.getDifficulty().name().equalsIgnoreCase(fish.difficulty)) return false;
        // A fish tied to regions can never be caught without WorldGuard.
        if (!fish.regions.isEmpty()) {
            if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null) return false;
            return inRegion(block.getLocation(), fish.regions);
        }
        return true;
    }

    // Kept apart so that WorldGuard's classes are only touched when WorldGuard is present
    private static boolean inRegion(Location location, List<String> regions) {
        // Any applicable region at the location whose id is in the list is enough, matched exactly
        // by List.contains, whatever other regions overlap it.
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        ApplicableRegionSet set = query.getApplicableRegions(BukkitAdapter.adapt(location));
        for (ProtectedRegion region : set) {
            if (regions.contains(region.getId())) return true;
        }
        return false;
    }

    /**
     * Spends one use of the rod's bait in place, so the caller must put the rod back into the
     * inventory. Removing the tags at zero is what makes isBaited false for the next cast.
     */
    private void useBait(ItemStack rod) {
        ItemMeta meta = rod.getItemMeta();
        PersistentDataContainer container = meta.getPersistentDataContainer();
        // Requires the nf-bait-count tag; onFish calls this only for a rod that isBaited accepted.
        int count = container.get(key("nf-bait-count"), PersistentDataType.INTEGER) - 1;
        List<String> lore = new ArrayList<>();
        if (meta.hasLore()) lore = meta.getLore();
        int index = -1;
        for (int i = 0; i < lore.size(); i++) {
            // The last lore line containing the baitmenu.loreaddition text is the one updated or
            // removed; with -1 the lore lines stay as they were.
            if (lore.get(i).contains(pl.gc("baitmenu.loreaddition"))) index = i;
        }
        // Example: count 2 becomes 1 and "Worm, bait: 2" becomes "Worm, bait: 1"; at 0, all three
        // bait tags and the lore line go.
        if (count > 0) {
            container.set(key("nf-bait-count"), PersistentDataType.INTEGER, count);
            // CloseInventory.applyBait ends the line with "&b<count>" after its last space
            if (index != -1) lore.set(index, lore.get(index).substring(0, lore.get(index).lastIndexOf(' ') + 1) + pl.hexcolor("&b" + count));
        } else {
            container.remove(key("nf-bait-type"));
            container.remove(key("nf-bait-chance"));
            container.remove(key("nf-bait-count"));
            if (index != -1) lore.remove(index);
        }
        // When the rod had no lore, an empty list is set.
        meta.setLore(lore);
        rod.setItemMeta(meta);
    }

    private static boolean isBaited(ItemStack item) {
        // A rod counts as baited by the nf-bait-type string tag alone.
        if (item == null || !item.hasItemMeta()) return false;
        return item.getItemMeta().getPersistentDataContainer().has(key("nf-bait-type"), PersistentDataType.STRING);
    }

    private static NamespacedKey key(String name) {
        // Keys live in pl's namespace and print as "noonefishing:<name>".
        return new NamespacedKey(pl, name);
    }

    public static double getPrice(ItemStack item) {
        // Returns 0 for null, no meta or no price tag, so ordinary items are worth nothing.
        if (item == null || !item.hasItemMeta()) return 0;
        PersistentDataContainer container = item.getItemMeta().getPersistentDataContainer();
        if (!container.has(key("nf-fish-price"), PersistentDataType.DOUBLE)) return 0;
        return container.get(key("nf-fish-price"), PersistentDataType.DOUBLE);
    }

    /**
     * Returns every block of the box with half-sizes x, y and z around start, listed x first, then
     * y, then z, (2x+1)(2y+1)(2z+1) in all: 27 for 1, 1, 1. A negative radius gives an empty list,
     * which the open-water check passes.
     */
    public static List<Block> getBlocks(Block start, int x, int y, int z) {
        List<Block> blocks = new ArrayList<>();
        for (int dx = -x; dx <= x; dx++) {
            for (int dy = -y; dy <= y; dy++) {
                for (int dz = -z; dz <= z; dz++) {
                    blocks.add(start.getRelative(dx, dy, dz));
                }
            }
        }
        return blocks;
    }
}
