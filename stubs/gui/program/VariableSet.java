// Stand-in for the absent host program: a set of variables, in the order they were added.
package gui.program;

import java.util.ArrayList;

public class VariableSet extends ArrayList<Variable> {
}
