// Stand-in for the absent host program: the names in use in the program and installation.
package com.ur.domain.services;

import com.google.inject.ImplementedBy;
import com.ur.polyscope.viewfacade.NamedEntity;

import gui.installation.naming.ProgramAndInstallationObjectsNameServer;

import java.util.List;

@ImplementedBy(ProgramAndInstallationObjectsNameServer.class)
public interface NamingService {

    List<NamedEntity> getEntitiesWithName(String name);

    String makeUniqueName(Class<?> type, String name);

    boolean isNameUsed(Class<?> type, String name);

    void registerNamedEntity(NamedEntity entity);

    void deregisterNamedEntity(NamedEntity entity);

    NamedEntityCollection getAllEntities();
}
