// Bukkit stand-in (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    // calls each handler that takes the event; what one throws is logged, as a server does
    public void callEvent(Event event) {
        // Handlers run in the order they were registered; Bukkit orders them by EventPriority.
        handlers.forEach((method, listener) -> {
            try {
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                System.out.println("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + method.getName());
                e.printStackTrace(System.out);
            }
        });
    }
}
