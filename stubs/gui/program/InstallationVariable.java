// Stand-in for the absent host program: a variable of the installation.
package gui.program;

public class InstallationVariable {
}
