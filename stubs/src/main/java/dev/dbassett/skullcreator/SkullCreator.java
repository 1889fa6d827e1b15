// Stand-in for SkullCreator (dev.dbassett): player heads with a texture or an owner.
package dev.dbassett.skullcreator;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public class SkullCreator {
    public static ItemStack itemFromBase64(String base64) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        // Keeps the texture as item data here, unlike SkullCreator, which sets the head's skin.
        meta.getPersistentDataContainer().set(new NamespacedKey("skullcreator", "texture"), PersistentDataType.STRING, base64);
        head.setItemMeta(meta);
        return head;
    }

    public static ItemStack itemFromUuid(UUID id) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(Bukkit.getOfflinePlayer(id));
        head.setItemMeta(meta);
        return head;
    }
}
