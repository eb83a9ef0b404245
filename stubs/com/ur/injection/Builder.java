// Stand-in for the absent host program: hands out the objects the host's injector builds.
package com.ur.injection;

import java.util.Set;

public interface Builder {

    <T> T get(Class<T> type);

    <T> Set<T> getExtensions(Class<T> extensionPoint);

    void inject(Object instance);
}
