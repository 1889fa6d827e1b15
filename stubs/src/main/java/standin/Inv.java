// Stand-in host (server internals): an inventory of slots; set items are copies, got items the stored ones.
package standin;

import java.util.*;
import java.util.function.Predicate;
import org.bukkit.inventory.*;

class Inv implements Inventory {
    final ItemStack[] items;
    final InventoryHolder holder;
    final String title;
    private final int storage; // the slots that addItem fills

    Inv(InventoryHolder holder, int size, String title, int storage) {
        items = new ItemStack[size];
        this.holder = holder; this.title = title; this.storage = storage;
    }
    public int getSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack item) { items[i] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone(); }
    public ItemStack[] getContents() { return items.clone(); }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(items, storage); }
    public InventoryHolder getHolder() { return holder; }
    public int firstEmpty() {
        for (int i = 0; i < storage; i++) if (items[i] == null) return i;
        return -1;
    }
    // Onto similar stacks first, then into empty slots
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            // A null argument fails here with a NullPointerException, where Bukkit's inventory
            // rejects it with an IllegalArgumentException.
            ItemStack it = add[n];
            int amount = it.getAmount(), max = it.getType().getMaxStackSize();
            for (int i = 0; i < storage && amount > 0; i++) {
                if (items[i] == null || !items[i].isSimilar(it)) continue;
                int m = Math.max(0, Math.min(amount, max - items[i].getAmount()));
                items[i].setAmount(items[i].getAmount() + m);
                amount -= m;
            }
            for (int i; amount > 0 && (i = firstEmpty()) >= 0; amount -= items[i].getAmount()) {
                items[i] = it.clone();
                items[i].setAmount(Math.min(amount, max));
            }
            if (amount > 0) left.put(n, copy(it, amount));
        }
        return left;
    }
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < remove.length; n++) {
            int amount = take(remove[n]::isSimilar, remove[n].getAmount());
            if (amount > 0) left.put(n, copy(remove[n], amount));
        }
        return left;
    }
    int count(Predicate<ItemStack> which) { return Arrays.stream(items).filter(i -> i != null && which.test(i)).mapToInt(ItemStack::getAmount).sum(); }
    // Takes up to n items from the slots in order; returns how many it could not
    int take(Predicate<ItemStack> which, int n) {
        for (int i = 0; i < items.length && n > 0; i++) {
            if (items[i] == null || !which.test(items[i])) continue;
            int m = Math.min(n, items[i].getAmount());
            items[i].setAmount(items[i].getAmount() - m);
            n -= m;
            if (items[i].getAmount() <= 0) items[i] = null;
        }
        return n;
    }
    private static ItemStack copy(ItemStack it, int amount) {
        ItemStack c = it.clone();
        c.setAmount(amount);
        return c;
    }
    public ListIterator<ItemStack> iterator() { return Arrays.asList(items).listIterator(); }
}
