// Stand-in for the absent host program: the host's confirmation questions.
package gui.tools;

public interface ConfirmationMessages {

    ConfirmationMessage confirmDeleteAdvancedSettingsOnForceCard();
}
