/*
 * Class loader that searches its own URLs before delegating, reversing the usual parent-first
 * order so classes and resources inside the given jars take precedence over same-named ones from
 * the parent. Lookups that miss fall back to the parent and then to the system class loader.
 * getResourceAsStream builds on getResource, so it follows the same order.
 */
package me.jet315.minions.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class ChildFirstClassLoader extends URLClassLoader {
    /**
     * Captured once at construction and used as the last fallback; the null checks cover a system
     * loader that is absent.
     */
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
        URL url = findResource(name);
        if (url == null)
            url = super.getResource(name);
        if (url == null && system != null)
            url = system.getResource(name);
        return url;
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // The system loader is queried before own URLs, but the list below is filled in own,
        // system, parent order.
        Enumeration<URL> systemUrls = null, ownUrls = null, parentUrls = null;
        if (system != null)
            systemUrls = system.getResources(name);
        ownUrls = findResources(name);
        if (getParent() != null)
            parentUrls = getParent().getResources(name);
        // Results are concatenated, not merged, so a resource visible through both the system
        // loader and the parent appears twice.
        List<URL> urls = new ArrayList<>();
        if (ownUrls != null) {
            while (ownUrls.hasMoreElements()) {
                urls.add(ownUrls.nextElement());
            }
        }
        if (systemUrls != null) {
            while (systemUrls.hasMoreElements()) {
                urls.add(systemUrls.nextElement());
            }
        }
        if (parentUrls != null) {
            while (parentUrls.hasMoreElements()) {
                urls.add(parentUrls.nextElement());
            }
        }
        // The enumeration walks a list built up front, so later changes to the classpath do not
        // affect it.
        return new Enumeration<URL>() {
            Iterator<URL> iter = urls.iterator();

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
        URL url = getResource(name);
        try {
            // An IOException from opening the stream is swallowed and reported as a missing
            // resource, returning null.
            return url != null ? url.openStream() : null;
        } catch (IOException ignored) {

        }
        return null;
    }
}
