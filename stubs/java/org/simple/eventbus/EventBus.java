// Stand-in for AndroidEventBus's org.simple.eventbus.EventBus: tagged events delivered on the main
// thread to the @Subscriber methods (any visibility, superclasses included) of registered objects
// whose single parameter accepts the event. Posting on the main thread delivers at once; posting
// from another thread posts the delivery to the main Looper.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) break;
            for (Method m : c.getDeclaredMethods()) {
                if (m.getAnnotation(Subscriber.class) == null || m.getParameterTypes().length != 1) continue;
                // An overriding method stands for the overridden one: deliver once.
                if (!seen.add(m.getName() + m.getParameterTypes()[0].getName())) continue;
                m.setAccessible(true);
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        // Delivery here always runs on the main thread, whatever thread posts; AndroidEventBus
        // instead runs each subscriber on the thread chosen by its @Subscriber mode, which is the
        // main thread only by default.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    if (m.getAnnotation(Subscriber.class).tag().equals(tag)
                            && accepts(m.getParameterTypes()[0], event)) {
                        targets.add(new Object[]{e.getKey(), m});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            // A subscriber unregistered by an earlier delivery of this same event is skipped.
            synchronized (this) {
                if (!subscribers.containsKey(t[0])) continue;
            }
            try {
                ((Method) t[1]).invoke(t[0], event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) return !type.isPrimitive();
        if (type.isPrimitive()) {
            type = type == int.class ? Integer.class : type == long.class ? Long.class
                    : type == boolean.class ? Boolean.class : type == double.class ? Double.class
                    : type == float.class ? Float.class : type == short.class ? Short.class
                    : type == byte.class ? Byte.class : Character.class;
        }
        return type.isInstance(event);
    }
}
