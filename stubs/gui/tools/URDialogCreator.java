// Stand-in for the absent host program: the host's dialogs; the public hooks let headless tests answer them.
package gui.tools;

import java.util.function.Consumer;

import javax.swing.JOptionPane;

public class URDialogCreator {

    public static Consumer<String[]> errorDialog = texts ->
            JOptionPane.showMessageDialog(null, texts[1] + "\n" + texts[2], texts[0], JOptionPane.ERROR_MESSAGE);

    public static void showErrorDialog(String title, String message, String details) {
        errorDialog.accept(new String[] {title, message, details});
    }

    public static void showErrorDialog(String message) {
        showErrorDialog("", message, "");
    }
}
