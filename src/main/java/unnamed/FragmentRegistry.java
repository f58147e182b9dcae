package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Remembers which listeners started a request, by the request's class name, so that a cancelled
 * request can be reported back to them.
 */
public final class FragmentRegistry {

    /**
     * Told when a request it registered for was cancelled; the tag is the request's class name.
     */
    public interface Listener {
        void cancelTask(Object tag);
    }

    private static final Map<String, List<Listener>> listeners = new HashMap<String, List<Listener>>();

    private FragmentRegistry() {
    }

    public static synchronized void register(final String requestName, final Listener listener) {
        List<Listener> list = listeners.get(requestName);
        if (list == null) {
            list = new ArrayList<Listener>();
            listeners.put(requestName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void unregister(final Listener listener) {
        final Iterator<List<Listener>> it = listeners.values().iterator();
        while (it.hasNext()) {
            final List<Listener> list = it.next();
            list.remove(listener);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * The request ended normally: its registrations are dropped.
     */
    public static void markCompleted(final String requestName) {
        synchronized (FragmentRegistry.class) {
            listeners.remove(requestName);
        }
    }

    /**
     * The request was cancelled: every listener registered for it is told, then dropped.
     */
    public static void markCancelled(final String requestName) {
        final List<Listener> list;
        synchronized (FragmentRegistry.class) {
            list = listeners.remove(requestName);
        }
        if (list != null) {
            for (Listener listener : list) {
                listener.cancelTask(requestName);
            }
        }
    }
}
