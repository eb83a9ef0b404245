// Stand-in for the absent host program: what a program contribution, such as a third-party node, offers.
package com.ur.view.polyscope.module;

public interface ProgramModule {

    interface ContributableProgramNodeFactory {

        String getTitle();

        boolean isDeprecated();

        boolean isNonUserInsertable();

        boolean isThirdParty();
    }
}
