/*
 * Stand-in for the icepick library (no registry serves it): saves the @State fields of an object
 * (of its class and its superclasses) into a Bundle and puts them back from it.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Icepick {
    private Icepick() {
    }

    /**
     * Icepick itself saves and restores through helper classes that its annotation processor
     * generates, while this stub walks the class chain by reflection.
     */
    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isState(field)) {
                    continue;
                }
                Object value = get(field, target);
                String key = key(c, field);
                if (value == null || value instanceof Serializable) {
                    state.putSerializable(key, (Serializable) value);
                } else if (value instanceof Parcelable) {
                    state.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Bundle) {
                    state.putBundle(key, (Bundle) value);
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = key(c, field);
                if (isState(field) && state.containsKey(key)) {
                    Object value = state.get(key);
                    if (value != null || !field.getType().isPrimitive()) {
                        set(field, target, value);
                    }
                }
            }
        }
    }

    private static boolean isState(Field field) {
        return field.isAnnotationPresent(State.class) && !Modifier.isStatic(field.getModifiers());
    }

    private static String key(Class<?> c, Field field) {
        return "icepick:" + c.getName() + "." + field.getName();
    }

    private static Object get(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
