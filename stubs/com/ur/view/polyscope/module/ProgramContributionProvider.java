// Stand-in for the absent host program: hands on the node factories that bundles bind to the ContributableProgramNodeFactory extension point.
package com.ur.view.polyscope.module;

import com.ur.injection.Builder;

import gui.polyscope.program.ProgramFactorySite;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramContributionProvider {

    private final Builder builder;

    @Inject
    public ProgramContributionProvider(Builder builder) {
        this.builder = builder;
    }

    public void contributeToProgramFactory(ProgramFactorySite site) {
        builder.getExtensions(ProgramModule.ContributableProgramNodeFactory.class).forEach(site::addProgramNodeFactory);
    }
}
