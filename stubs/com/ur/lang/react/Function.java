// Stand-in for the absent host program: maps each value of a Recipe.
package com.ur.lang.react;

public interface Function<A, B> {

    B call(A value);
}
