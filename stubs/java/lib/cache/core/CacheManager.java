/*
 * Stand-in for the outside object cache library (lib.cache.core.CacheManager). Each key is one
 * file in the app's cache dir holding its expiry time and the Java-serialized value.
 */
package lib.cache.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /** The one cache of this app (in its cache dir). */
    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "CacheManager");
        if (instance == null || !instance.dir.equals(dir)) instance = new CacheManager(dir);
        return instance;
    }

    private File file(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) name.append(String.format("%02x", b));
        return new File(dir, name.toString());
    }

    /** Stores value under key with no expiry. */
    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /** Stores value under key; it expires after the given seconds (0 or less: never). */
    public synchronized void put(String key, Serializable value, int seconds) {
        File file = file(key);
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0);
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The value stored under key, or null when there is none or it has expired. */
    public synchronized Object get(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            if (expires == 0 || System.currentTimeMillis() < expires) return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // unreadable: dropped below
        }
        file.delete();
        return null;
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    /** Removes every stored value. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File stored : files) stored.delete();
    }
}
