// Stand-in for the absent host program: takes each value of a Recipe.
package com.ur.lang.react;

public interface Consumer<T> {

    void accept(T value);
}
