/*
 * Reports whether a class can be loaded by name, remembering each answer in a shared map so repeat
 * lookups of the same name skip Class.forName.
 */
package app.plugin;

import java.util.HashMap;
import java.util.Map;

public class ClassPresence {
    public static final Map<String, Boolean> classCache = new HashMap<>();

    public static boolean isClassPresent(String name) {
        if (classCache.containsKey(name)) {
            Boolean bool = classCache.get(name);
            if (bool != null) {
                return bool;
            }
        }

        try {
            // Loading also initializes the class; a missing class or a linkage failure both count
            // as absent and are cached as false.
            Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            classCache.put(name, false);
            return false;
        }

        classCache.put(name, true);
        return true;
    }
}
