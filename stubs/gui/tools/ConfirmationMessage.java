// Stand-in for the absent host program: a question the user confirms or cancels.
package gui.tools;

public class ConfirmationMessage {

    private final String message;

    public ConfirmationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
