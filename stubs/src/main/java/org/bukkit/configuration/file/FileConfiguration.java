// Bukkit stand-in (see README).
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

// YAML; a Location is kept as its world, x, y and z
public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration options() { return this; }
    public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    /**
     * Keys are taken whole here, whereas Bukkit splits dotted paths into nested sections.
     */
    public Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public void set(String path, Object value) { values.put(path, value); }

    // what can't be read or written is logged, as a server does
    public void load(File file) {
        // Bukkit's load declares IOException and InvalidConfigurationException; here an
        // IOException is only printed.
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> read = new Yaml().load(reader);
            if (read != null) read.forEach((path, value) -> values.put(path, value instanceof Map<?, ?> map && map.containsKey("world")
                    ? new Location(Bukkit.getWorld((String) map.get("world")), number(map, "x"), number(map, "y"), number(map, "z")) : value));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static double number(Map<?, ?> map, String key) { return ((Number) map.get(key)).doubleValue(); }

    public void save(File file) {
        Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        saved.putAll(values);
        saved.replaceAll((path, value) -> value instanceof Location at ? new TreeMap<>(Map.of("world", at.getWorld().getName(),
                "x", at.getX(), "y", at.getY(), "z", at.getZ())) : value);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(saved, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
