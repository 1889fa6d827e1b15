/*
 * Holds a plugin and a resource id so that getVersion can fetch the newest version text over HTTP
 * and hand it to a caller-supplied consumer.
 */
package nf.noonefishing.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // Asks SpigotMC for the newest version of the resource, off the server thread; the property points it elsewhere
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            // The resource id is appended straight after this base, so the base must end where the
            // id belongs. For example, id 12345 gives "...update.php?resource=12345".
            String url = System.getProperty("nf.updatecheck.url", "https://api.spigotmc.org/legacy/update.php?resource=");
            try (InputStream inputStream = new URL(url + this.resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                // An empty response calls nothing, so the consumer may never run.
                if (scanner.hasNext()) {
                    // Scanner.next gives the first whitespace-separated token only, and the
                    // consumer runs on the async thread rather than the main server thread.
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                // Network failures are logged at info level and the consumer is not called.
                this.plugin.getLogger().info("Unable to check for updates: " + exception.getMessage());
            }
        });
    }
}
