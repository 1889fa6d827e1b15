// Stand-in host (server internals): item meta; CompassMeta for COMPASS, SkullMeta for PLAYER_HEAD.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.*;
import org.bukkit.persistence.PersistentDataContainer;

public class Meta implements ItemMeta, Cloneable {
    private String name;
    private List<String> lore;
    private Integer model;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Pdc data = new Pdc();

    /**
     * Only compasses and player heads get a specialised meta here, while Bukkit's item factory
     * also gives specific meta types for many other materials, such as books, potions and leather
     * armour.
     */
    public static Meta of(Material type) { return type == Material.COMPASS ? new Compass() : type == Material.PLAYER_HEAD ? new Skull() : new Meta(); }

    public String getDisplayName() { return name == null ? "" : name; }
    public void setDisplayName(String name) { this.name = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public void setCustomModelData(Integer data) { model = data; }
    public boolean hasEnchants() { return !enchants.isEmpty(); }
    /**
     * Any level is stored and ignoreLevelRestriction is ignored, and true comes back only when the
     * enchantment was absent; Bukkit rejects out-of-range levels unless the restriction is
     * ignored, and also returns true when a different level replaces the old one.
     */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { return enchants.put(ench, level) == null; }
    public void addItemFlags(ItemFlag... add) { flags.addAll(Arrays.asList(add)); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    // What makes two metas alike; empty when all of it is
    List<Object> state() { return new ArrayList<>(Arrays.asList(name, lore, model, enchants, flags, data.map)); }
    public boolean isEmpty() { return state().stream().allMatch(o -> o == null || o instanceof Collection<?> c && c.isEmpty() || o instanceof Map<?, ?> m && m.isEmpty()); }
    public boolean equals(Object o) { return o instanceof Meta m && m.getClass() == getClass() && m.state().equals(state()); }
    public int hashCode() { return state().hashCode(); }
    public Meta clone() {
        try {
            Meta c = (Meta) super.clone();
            c.lore = getLore();
            c.enchants = new LinkedHashMap<>(enchants);
            c.flags = EnumSet.copyOf(flags);
            c.data = new Pdc();
            c.data.map.putAll(data.map);
            return c;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    // name="..." lore=[...] model=N enchants={...} data={...}, colour codes stripped
    String describe() {
        StringBuilder b = new StringBuilder();
        if (name != null) b.append(" name=\"").append(Console.strip(name)).append('"');
        if (hasLore()) b.append(" lore=").append(lore.stream().map(l -> '"' + Console.strip(l) + '"').toList());
        if (model != null) b.append(" model=").append(model);
        if (hasEnchants()) b.append(" enchants=").append(enchants.entrySet().stream().map(e -> e.getKey().getKey().getKey() + "=" + e.getValue()).toList());
        if (!data.map.isEmpty()) b.append(" data=").append(Console.strip(data.map.toString()));
        return b.toString();
    }

    static final class Compass extends Meta implements CompassMeta {
        private Block lodestone;
        private boolean tracked;

        public void setLodestone(Location at) { lodestone = at == null ? null : at.getBlock(); }
        public void setLodestoneTracked(boolean tracked) { this.tracked = tracked; }
        List<Object> state() { List<Object> s = super.state(); s.addAll(Arrays.asList(lodestone, tracked ? true : null)); return s; }
        String describe() { return super.describe() + (lodestone == null ? "" : " lodestone=" + Console.xyz(lodestone.getLocation())); }
    }

    static final class Skull extends Meta implements SkullMeta {
        private OfflinePlayer owner;

        public boolean setOwningPlayer(OfflinePlayer owner) { this.owner = owner; return true; }
        List<Object> state() { List<Object> s = super.state(); s.add(owner == null ? null : owner.getUniqueId()); return s; }
        String describe() { return super.describe() + (owner == null ? "" : " owner=" + owner.getName()); }
    }
}
