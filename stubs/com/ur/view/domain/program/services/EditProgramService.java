// Stand-in for the absent host program: inserts and deletes program nodes; named ones join and leave the naming service.
package com.ur.view.domain.program.services;

import com.ur.domain.services.NamingService;
import com.ur.polyscope.viewfacade.NamedEntity;

import gui.program.ProgramNode;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EditProgramService {

    private final NamingService namingService;

    @Inject
    public EditProgramService(NamingService namingService) {
        this.namingService = namingService;
    }

    public void insertNodeBefore(ProgramNode node, ProgramNode next) {
        insert(node, (ProgramNode) next.getParent(), next.getParent().getIndex(next));
    }

    public void insertNodeAfter(ProgramNode node, ProgramNode previous) {
        insert(node, (ProgramNode) previous.getParent(), previous.getParent().getIndex(previous) + 1);
    }

    /** Adds the node as the parent's last child. */
    public void insertNode(ProgramNode node, ProgramNode parent) {
        insert(node, parent, parent.getChildCount());
    }

    public void deleteNode(ProgramNode node) {
        node.removeFromParent();
        if (node instanceof NamedEntity) {
            namingService.deregisterNamedEntity((NamedEntity) node);
        }
    }

    private void insert(ProgramNode node, ProgramNode parent, int index) {
        parent.insert(node, index);
        if (node instanceof NamedEntity) {
            namingService.registerNamedEntity((NamedEntity) node);
        }
    }
}
