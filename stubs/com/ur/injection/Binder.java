// Stand-in for the absent host program: collects a module's bindings and hands them on to Guice.
package com.ur.injection;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class Binder {

    private final List<Consumer<com.google.inject.Binder>> bindings = new ArrayList<>();

    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        bindings.add(binder -> binder.bind(type).to(implementation));
    }

    public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
        bindings.add(binder -> Multibinder.newSetBinder(binder, extensionPoint).addBinding().to(implementation));
    }

    @SuppressWarnings("unchecked")
    public <K, T> void bindKeyToExtensionPoint(K key, Class<T> extensionPoint, Class<? extends T> implementation) {
        Class<K> keyType = (Class<K>) (key instanceof Enum ? ((Enum<?>) key).getDeclaringClass() : key.getClass());
        bindings.add(binder -> MapBinder.newMapBinder(binder, keyType, extensionPoint).addBinding(key).to(implementation));
    }

    /** Creates the injector from every binding made so far; the Builder is injectable itself. */
    public Builder build() {
        InjectorBuilder builder = new InjectorBuilder();
        builder.injector = Guice.createInjector(binder -> {
            binder.bind(Builder.class).toInstance(builder);
            bindings.forEach(binding -> binding.accept(binder));
        });
        return builder;
    }

    private static class InjectorBuilder implements Builder {
        private Injector injector;

        @Override
        public <T> T get(Class<T> type) {
            return injector.getInstance(type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> getExtensions(Class<T> extensionPoint) {
            Key<Set<T>> key = (Key<Set<T>>) Key.get(Types.setOf(extensionPoint));
            return injector.getExistingBinding(key) == null ? Collections.emptySet() : injector.getInstance(key);
        }

        @Override
        public void inject(Object instance) {
            injector.injectMembers(instance);
        }
    }
}
