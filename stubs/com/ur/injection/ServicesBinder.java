// Stand-in for the absent host program: the contract a module's bundle registers.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
