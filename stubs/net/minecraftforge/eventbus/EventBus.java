// Stand-in for net.minecraftforge.eventbus.EventBus (Forge 1.20.1): a plain synchronous event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // accepts == null: typed listener. Otherwise addListener(Consumer): the lambda's event type cannot be read by
    // reflection, so the consumer is tried with each event class and a ClassCastException raised by the lambda's own
    // argument cast (no frame of the listener body on the stack) marks that class as not accepted.
    private record Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type,
                            Consumer<Event> call, Map<Class<?>, Boolean> accepts) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        if (listeners.stream().anyMatch(l -> l.owner() == target)) {
            return;
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(target, subscribe.priority(), false, method.getParameterTypes()[0],
                    event -> invoke(method, receiver, event), null));
        }
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner() == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge resolves this lambda's event type when it is added; this stub stores the listener
        // under Event, so every post reaches it and its event classes are learned one by one on
        // first delivery.
        listeners.add(new Listener(consumer, EventPriority.NORMAL, false, Event.class, null, new ConcurrentHashMap<>()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, priority, receiveCanceled, eventType, event -> consumer.accept((T) event), null));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = listeners.stream()
                .filter(l -> l.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .toList();
        for (Listener listener : matching) {
            if (event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            if (listener.accepts() == null) {
                listener.call().accept(event);
            } else {
                callUntyped(listener, event);
            }
        }
        return event.isCanceled();
    }

    private static void callUntyped(Listener listener, Event event) {
        Boolean known = listener.accepts().get(event.getClass());
        if (Boolean.FALSE.equals(known)) {
            return;
        }
        try {
            acceptRaw((Consumer<?>) listener.owner(), event);
            listener.accepts().put(event.getClass(), true);
        } catch (ClassCastException e) {
            if (known != null || !thrownAtLambdaCast(e)) {
                throw e;
            }
            listener.accepts().put(event.getClass(), false);
        }
    }

    @SuppressWarnings("unchecked")
    private static void acceptRaw(Consumer<?> consumer, Event event) {
        ((Consumer<Event>) consumer).accept(event);
    }

    private static boolean thrownAtLambdaCast(ClassCastException e) {
        StackTraceElement[] stack = e.getStackTrace();
        int i = stack.length > 0 && stack[0].getClassName().contains("$$Lambda") ? 1 : 0;
        return stack.length > i && stack[i].getClassName().equals(EventBus.class.getName())
                && stack[i].getMethodName().equals("acceptRaw");
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(e.getCause());
        }
    }
}
