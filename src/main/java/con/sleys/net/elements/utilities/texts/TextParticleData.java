/*
 * Caches text particle settings in a static map under increasing int ids, so a spawner can pass
 * only the id as a number and the provider takes the entry out once.
 */
package con.sleys.net.elements.utilities.texts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public class TextParticleData {
   private static final Map<Integer, Entry> DATA_CACHE = new ConcurrentHashMap<>();
   private static int nextId = 0;
   public static record Entry(Component text, int color, int lifetime) {}
   public static int cacheData(Component text, int color, int lifetime) {
       int id = nextId++;
       DATA_CACHE.put(id, new Entry(text, color, lifetime));
       return id;
   }
   /**
    * Removing on read means a second lookup of the same id returns null.
    */
   public static Entry getAndRemove(int id) {
       return DATA_CACHE.remove(id);
   }
}
