// Bukkit stand-in (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private static JavaPlugin loaded;
    private final Map<String, Command> commands = new HashMap<>();
    private File file, configFile;
    private FileConfiguration config;

    // makes the main class that plugin.yml names, with its commands and its folder plugins/NAME
    public static JavaPlugin load() throws Exception {
        Map<String, Object> yml = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        Class<?> main = Class.forName((String) yml.get("main"));
        loaded = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        loaded.file = new File(main.getProtectionDomain().getCodeSource().getLocation().toURI());
        loaded.configFile = new File("plugins/" + yml.get("name"), "config.yml");
        ((Map<?, ?>) yml.get("commands")).keySet().forEach(name -> loaded.commands.put(name.toString().toLowerCase(), new Command()));
        return loaded;
    }

    /**
     * Casts the one loaded plug-in; Bukkit looks the plug-in up by its class.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(loaded); }

    public void onEnable() {
    }

    public Command getCommand(String name) { return commands.get(name.toLowerCase()); }
    protected File getFile() { return file; }

    public FileConfiguration getConfig() {
        // No config.yml inside the jar is read as defaults here, unlike Bukkit's reloadConfig.
        if (config == null) {
            config = new FileConfiguration();
            if (configFile.exists()) config.load(configFile);
        }
        return config;
    }

    public void saveConfig() { getConfig().save(configFile); }
}
