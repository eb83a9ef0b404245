// Stand-in for the absent host program: something the user names, such as a variable.
package com.ur.polyscope.viewfacade;

public interface NamedEntity {

    String getName();
}
