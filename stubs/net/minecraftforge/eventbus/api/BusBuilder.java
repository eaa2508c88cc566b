// Stand-in for Forge's event bus (host class): listeners by event type, priority order, cancelling.
// Static @SubscribeEvent methods of a registered Class, instance ones of a registered object (not those @OnlyIn the other dist);
// registering the same class or object twice adds nothing; addListener finds the event type with typetools.
// On a dedicated server no net.minecraft.client class exists: a listener whose event type's public constructors name one
// fails to register, as Forge's bus does when it builds the type's listener list (through its public constructor).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class BusBuilder implements IEventBus
{
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {}

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private long counter;

    /**
     * Forge's builder() returns a builder whose build() makes the bus; this stub returns the bus
     * itself.
     */
    public static IEventBus builder()
    {
        return new BusBuilder();
    }

    @Override
    public synchronized void register(Object target)
    {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : allMethods(clazz))
        {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            OnlyIn onlyIn = method.getAnnotation(OnlyIn.class);   // Forge strips a method of the other dist from its class
            if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass || onlyIn != null && onlyIn.value() != FMLEnvironment.dist) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires a single Event argument");
            if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) checkDist(method.getParameterTypes()[0]);
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> invoke(method, instance, event), counter++));
        }
    }

    private static void checkDist(Class<?> eventType)
    {
        for (var constructor : eventType.getConstructors())
            for (Class<?> type : constructor.getParameterTypes())
                if (type.getName().startsWith("net.minecraft.client."))
                    throw new RuntimeException("Attempted to load class " + type.getName().replace('.', '/') + " for invalid dist DEDICATED_SERVER");
    }

    private static List<Method> allMethods(Class<?> clazz)
    {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
            methods.addAll(Arrays.asList(c.getDeclaredMethods()));
        return methods;
    }

    private static void invoke(Method method, Object instance, Event event)
    {
        try
        {
            method.invoke(instance, event);
        } catch (java.lang.reflect.InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error er) throw er;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer)
    {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class)
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        addListener(EventPriority.NORMAL, false, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer)
    {
        listeners.add(new Listener(eventType, priority, receiveCanceled, event -> consumer.accept((T) event), counter++));
    }

    @Override
    public boolean post(Event event)
    {
        List<Listener> matching;
        synchronized (this)
        {
            matching = new ArrayList<>();
            for (Listener l : listeners)
                if (l.type().isInstance(event)) matching.add(l);
        }
        matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener l : matching)
        {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    /** Host helper: the owners (classes or objects) registered on this bus. */
    public synchronized Set<Object> registeredTargets()
    {
        return new LinkedHashSet<>(registered);
    }
}
