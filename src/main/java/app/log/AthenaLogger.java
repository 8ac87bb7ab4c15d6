/*
 * Probes through reflection for an optional logging class and asks whether an id is enabled. The
 * constructor of the shared INSTANCE logs a line and caches the class in the static athenaClass; a
 * failed lookup leaves it null, so a later loadAthenaClass call tries again. isAthenaEnabled calls
 * the class's static isEnable(long) and returns false if the class is absent or reflection throws.
 */
package app.log;

import android.util.Log;

import java.lang.reflect.Method;

public class AthenaLogger {
    public static final AthenaLogger INSTANCE = new AthenaLogger();
    public static Class<?> athenaClass;

    public AthenaLogger() {
        Log.d("Trancare", "1.0.8");
        athenaClass = loadAthenaClass();
    }

    public static Class<?> loadAthenaClass() {
        try {
            if (athenaClass == null) {
                athenaClass = Class.forName("transsion.log.Athena");
            }
        } catch (Exception e) {
            return null;
        }
        return athenaClass;
    }

    public boolean isAthenaEnabled(long id) {
        boolean enabled = false; // 是否有效
        try {
            Class<?> athenaClass = AthenaLogger.athenaClass;
            if (athenaClass != null) {
                Method isEnable = athenaClass.getDeclaredMethod("isEnable", long.class);
                enabled = (Boolean) isEnable.invoke(null, id);
            }
        } catch (Exception e) {
            enabled = false;
        }
        return enabled;
    }
}
