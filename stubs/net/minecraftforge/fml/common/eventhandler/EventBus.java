// Stand-in for Forge 1.12.2: the event bus. register(Object) finds the object's @SubscribeEvent
// methods; post(Event) calls those whose parameter takes the event, by priority, skipping
// cancelled events unless the listener receives them.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private final List<Object[]> listeners = new ArrayList<Object[]>(); // {target, method, annotation}

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub != null && method.getParameterTypes().length == 1) listeners.add(new Object[] {target, method, sub});
        }
        listeners.sort(Comparator.comparing(l -> ((SubscribeEvent) l[2]).priority()));
    }

    public boolean post(Event event) {
        for (Object[] l : new ArrayList<Object[]>(listeners)) {
            Method method = (Method) l[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !((SubscribeEvent) l[2]).receiveCanceled()) continue;
            try {
                method.invoke(l[0], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
