package com.android.yanghai;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric runs every test class in one JVM, so statics that a device keeps for one process (the key-value
 * store's open database, FileProvider's file roots) would carry an earlier test's device into the next one.
 * A test that needs its own device starts here, as a new process would.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void start() throws ReflectiveOperationException {
        // Nulls each named static field. A renamed field makes this throw NoSuchFieldException
        // instead of silently keeping the old state.
        for (String[] kept : new String[][] {{"com.android.yanghai.db.DbHelper", "helper"}, {"com.android.yanghai.db.SPEntityDB", "instance"}}) {
            Field f = Class.forName(kept[0]).getDeclaredField(kept[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // FileProvider's static cache of path roots is cleared so roots from an earlier test are
        // not reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
