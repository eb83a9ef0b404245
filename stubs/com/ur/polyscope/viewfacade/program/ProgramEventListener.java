// Stand-in for the absent host program: told after a new program is set and after the program is saved.
package com.ur.polyscope.viewfacade.program;

public interface ProgramEventListener {

    void onPostNewProgram();

    void onPostProgramSave();

    class Template implements ProgramEventListener {
        public void onPostNewProgram() {
        }

        public void onPostProgramSave() {
        }
    }
}
