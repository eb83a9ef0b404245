// Stand-in for the absent host program: finds the current program and its selected node.
package gui.installation.services;

import gui.polyscope.DashBoard;
import gui.program.ProgramNode;
import gui.program.ProgramRootNode;

import javax.inject.Singleton;

@Singleton
public class ProgramLookupService {

    public ProgramRootNode getProgramRootNode() {
        return DashBoard.getProgram();
    }

    public ProgramNode getSelectedNode() {
        return getProgramRootNode() == null ? null : getProgramRootNode().getSelected();
    }
}
