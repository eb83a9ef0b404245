// Stand-in for the absent host program: the texts of error messages.
package com.ur.i18n;

public interface ErrorMessagesResource {

    String validationError(String reason);
}
