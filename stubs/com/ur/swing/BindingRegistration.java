// Stand-in for the absent host program: undoes one binding made on a widget.
package com.ur.swing;

public interface BindingRegistration {

    BindingRegistration NULL_REGISTRATION = () -> { };

    void removeRegistration();
}
