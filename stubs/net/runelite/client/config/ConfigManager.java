// A stand-in for the client API, which no registry serves.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager
{
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * This stores the value as given, while RuneLite also posts ConfigChanged events.
     */
    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, value);
    }

    /**
     * Answers each item with the value stored under its group and key at the time of the call,
     * else with the interface's default.
     */
    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }
}
