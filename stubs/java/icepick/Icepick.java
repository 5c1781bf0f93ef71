// Stand-in for icepick (no Maven registry serves it): saves the @State fields of an object into a
// Bundle and restores them, by reflection over the object's class and its superclasses.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class Icepick {
    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(State.class)) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(target);
                    String key = key(f);
                    if (v instanceof Boolean) state.putBoolean(key, (Boolean) v);
                    else if (v instanceof Integer) state.putInt(key, (Integer) v);
                    else if (v instanceof Long) state.putLong(key, (Long) v);
                    else if (v instanceof Float) state.putFloat(key, (Float) v);
                    else if (v instanceof Double) state.putDouble(key, (Double) v);
                    else if (v instanceof String) state.putString(key, (String) v);
                    else if (v instanceof Bundle) state.putBundle(key, (Bundle) v);
                    else if (v instanceof Parcelable) state.putParcelable(key, (Parcelable) v);
                    else if (v instanceof Serializable) state.putSerializable(key, (Serializable) v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(State.class) || !state.containsKey(key(f))) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, state.get(key(f)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String key(Field f) {
        return "icepick:" + f.getDeclaringClass().getName() + "." + f.getName();
    }
}
