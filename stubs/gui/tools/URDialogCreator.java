// Stand-in for the absent host program: the host's dialogs; the public hooks let headless tests answer them.
package gui.tools;

import com.ur.swing.dialog.DialogReturnValue;

import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JOptionPane;

public class URDialogCreator {

    public static Function<ConfirmationMessage, DialogReturnValue> confirmation = message ->
            JOptionPane.showConfirmDialog(null, message.getMessage(), null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                    ? DialogReturnValue.OK : DialogReturnValue.CANCEL;

    public static Consumer<String[]> errorDialog = texts ->
            JOptionPane.showMessageDialog(null, texts[1] + "\n" + texts[2], texts[0], JOptionPane.ERROR_MESSAGE);

    public static DialogReturnValue confirmMessageDialog(ConfirmationMessage message) {
        return confirmation.apply(message);
    }

    public static void showErrorDialog(String title, String message, String details) {
        errorDialog.accept(new String[] {title, message, details});
    }

    public static void showErrorDialog(String message) {
        showErrorDialog("", message, "");
    }

    public static Consumer<String> messageDialog = message -> JOptionPane.showMessageDialog(null, message);

    public static void showMessageDialog(String message) {
        messageDialog.accept(message);
    }
}
