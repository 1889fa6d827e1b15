// Stand-in host (server internals): the server, its plugins, events, commands, services, recipes and boss bars.
package standin;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public final class Srv implements Server, PluginManager, ServicesManager {
    // The plugin.yml of the plugin being constructed: JavaPlugin's constructor takes it
    public static PluginDescriptionFile loading;

    final Console console;
    final Wld world = new Wld();
    final Sched sched = new Sched();
    final Map<String, Pl> players = new LinkedHashMap<>();
    final Map<String, Plugin> plugins = new LinkedHashMap<>();
    final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    final List<Bar> bars = new ArrayList<>();
    private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final ConsoleCommandSender sender = new ConsoleCommandSender() {
        public void sendMessage(String message) { Console.out("[console] " + Console.strip(message)); }
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String name) { return true; }
    };

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {}
    private record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {
        public Player getPlayer() { return null; }
    }

    Srv(Console console) { this.console = console; }

    public String getVersion() { return "standin (MC: 1.17.1)"; }
    public Collection<Pl> getOnlinePlayers() { return players.values().stream().filter(p -> p.online).toList(); }
    public Player getPlayer(UUID id) { return getOnlinePlayers().stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }
    // The player while he is online, else an offline player
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(p -> p.id.equals(id)).map(p -> p.online ? p : new Offline(p.id, p.name)).findFirst().orElse(new Offline(id, null));
    }
    // One who never joined gets the UUID an offline-mode server gives his name
    public OfflinePlayer getOfflinePlayer(String name) {
        Pl p = players.get(name.toLowerCase(Locale.ROOT));
        return p != null && p.online ? p : new Offline(Pl.uuid(name), p != null ? p.name : name);
    }
    public PluginManager getPluginManager() { return this; }
    public Sched getScheduler() { return sched; }
    public ServicesManager getServicesManager() { return this; }
    public ConsoleCommandSender getConsoleSender() { return sender; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    // A plugin's command first, then the server's own (for ops and the console)
    public boolean dispatchCommand(CommandSender by, String line) {
        String[] w = line.strip().replaceFirst("^/", "").split(" +");
        PluginCommand c = getPluginCommand(w[0]);
        if (c != null) return c.execute(by, w[0], Arrays.copyOfRange(w, 1, w.length));
        if (by.hasPermission("minecraft.command." + w[0]) && console.command(w)) return true;
        by.sendMessage("Unknown command.");
        return false;
    }

    public boolean addRecipe(Recipe recipe) {
        // Any recipe other than a shaped one fails this cast, where Bukkit also accepts other
        // recipe types.
        ShapedRecipe r = (ShapedRecipe) recipe;
        if (recipes.putIfAbsent(r.getKey(), r) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + r.getKey());
        return true;
    }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 inclusive");
        return new Inv(owner, size, title, size);
    }
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        // Style and flags are dropped here, while Bukkit builds the bar with them.
        Bar b = new Bar(title, color);
        bars.add(b);
        return b;
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null) continue;
            m.setAccessible(true);
            // The ignoreCancelled setting is never read, so such handlers still get cancelled
            // events, which Bukkit would skip for them.
            handlers.computeIfAbsent(m.getParameterTypes()[0], k -> new ArrayList<>()).add(new Handler(plugin, listener, m, h.priority()));
        }
    }
    // The handlers of the event's own class, by priority, then in the order they came
    public void callEvent(Event event) {
        List<Handler> list = new ArrayList<>(handlers.getOrDefault(event.getClass(), List.of()));
        list.sort(Comparator.comparing(Handler::priority));
        for (Handler h : list) {
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Logger.getLogger("").log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }
    void unregister(Plugin plugin) {
        handlers.values().forEach(l -> l.removeIf(h -> h.plugin == plugin));
        sched.tasks.removeIf(t -> t.plugin == plugin);
    }

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // A new provider replaces the old one whatever their priorities, while Bukkit keeps every
        // provider and returns the highest priority one.
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
