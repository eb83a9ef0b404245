// Stand-in for the absent host program: lists the installation's features, with the given one selected.
package gui.swing.renderers;

import gui.program.services.GeomFeatureReferenceBase;

import gui.installation.RobotInstallationLookupService;
import gui.program.services.ProgramReferenceService;

import javax.swing.DefaultComboBoxModel;

public class FeatureComboBoxModel extends DefaultComboBoxModel<Object> {

    /** The stand-in lists the same features whatever the last argument says. */
    public FeatureComboBoxModel(RobotInstallationLookupService installation, ProgramReferenceService references,
                                GeomFeatureReferenceBase selected, boolean extended) {
        for (String name : installation.getGeomFeatureNames()) {
            addElement(references.getFeatureReference(name));
        }
        setSelectedItem(selected);
    }
}
