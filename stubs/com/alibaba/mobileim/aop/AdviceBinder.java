// Stand-in for OpenIM's aop AdviceBinder: keeps the advice class the app binds to each pointcut and
// makes one instance of it (through its (Pointcut) constructor, or its no-argument one, whatever its
// visibility) when the kit first needs it: the kit's conversation list, chatting screen and message
// notifications ask getAdvice().
package com.alibaba.mobileim.aop;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> INSTANCES = new EnumMap<PointCutEnum, Object>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        BOUND.put(pointCut, adviceClass);
        INSTANCES.remove(pointCut);
    }

    /** The advice bound to that pointcut, or null when none is bound or it cannot be made. */
    public static synchronized Object getAdvice(PointCutEnum pointCut) {
        Object advice = INSTANCES.get(pointCut);
        Class<?> type = BOUND.get(pointCut);
        if (advice != null || type == null) {
            return advice;
        }
        try {
            try {
                Constructor<?> c = type.getDeclaredConstructor(Pointcut.class);
                c.setAccessible(true);
                advice = c.newInstance(new Pointcut(pointCut));
            } catch (NoSuchMethodException e) {
                Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                advice = c.newInstance();
            }
        } catch (Exception e) {
            Log.w("AdviceBinder", "cannot create advice " + type.getName(), e);
            return null;
        }
        INSTANCES.put(pointCut, advice);
        return advice;
    }

    /** The advice of that pointcut if it is of the given type, else null. */
    public static <T> T getAdvice(PointCutEnum pointCut, Class<T> type) {
        Object advice = getAdvice(pointCut);
        return type.isInstance(advice) ? type.cast(advice) : null;
    }
}
