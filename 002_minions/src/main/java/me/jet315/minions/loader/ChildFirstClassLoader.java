package me.jet315.minions.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Looks in its own URLs before asking the parent, so classes inside a minion jar win over copies
 * the parent can also see.
 */
public class ChildFirstClassLoader extends URLClassLoader {
    private ClassLoader system;

    public ChildFirstClassLoader(URL[] classpath, ClassLoader parent) {
        super(classpath, parent);
        system = getSystemClassLoader();
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> c = findLoadedClass(name);
        if (c == null) {
            try {
                c = findClass(name);
            } catch (ClassNotFoundException ignored) {
                try {
                    c = super.loadClass(name, resolve);
                } catch (ClassNotFoundException ignored2) {
                    if (system != null)
                        c = system.loadClass(name);
                }
            }
        }
        if (resolve)
            resolveClass(c);

        return c;
    }

    @Override
    public URL getResource(String name) {
        URL c = findResource(name);
        if (c == null)
            c = super.getResource(name);
        if (c == null && system != null)
            c = system.getResource(name);
        return c;
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // Results are listed in this order: own URLs, then the system loader, then the parent.
        // Duplicates are not removed.
        Enumeration<URL> c0 = null, c1 = null, c3 = null;
        if (system != null)
            c0 = system.getResources(name);
        c1 = findResources(name);
        if (getParent() != null)
            c3 = getParent().getResources(name);
        List<URL> v = new ArrayList<>();
        if (c1 != null) {
            while (c1.hasMoreElements()) {
                v.add((URL) c1.nextElement());
            }
        }
        if (c0 != null) {
            while (c0.hasMoreElements()) {
                v.add((URL) c0.nextElement());
            }
        }
        if (c3 != null) {
            while (c3.hasMoreElements()) {
                v.add((URL) c3.nextElement());
            }
        }
        return new Enumeration<URL>() {
            Iterator<URL> iter = v.iterator();

            public boolean hasMoreElements() {
                return iter.hasNext();
            }

            public URL nextElement() {
                return iter.next();
            }
        };
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        // Returns null both when nothing is found and when opening the stream fails.
        URL c = getResource(name);
        try {
            return c != null ? c.openStream() : null;
        } catch (IOException ignored) {

        }
        return null;
    }
}
