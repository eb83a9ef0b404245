// Stand-in for the absent host program: a force command node; it keeps its settings and writes its test script.
package gui.program;

import com.ur.polyscope.viewfacade.program.ForceType;

import gui.program.services.GeomFeatureReference;

import java.util.Arrays;

public class ForceNode extends ProgramNode {

    /** Simple force works along Z alone. */
    private static final int[] SIMPLE_SELECTION = {0, 0, 1, 0, 0, 0};
    private static final double DEFAULT_LIMIT = 0.1;

    private ForceType forceType = ForceType.SIMPLE;
    private GeomFeatureReference featureReference;
    private final int[] selection = SIMPLE_SELECTION.clone();
    private final double[] wrench = new double[6];
    private final double[] forceControlSpeedLimits = new double[6];
    private final double[] motionControlErrorLimits = new double[6];

    public ForceNode() {
        Arrays.fill(forceControlSpeedLimits, DEFAULT_LIMIT);
        Arrays.fill(motionControlErrorLimits, DEFAULT_LIMIT);
    }

    public ForceType getForceType() {
        return forceType;
    }

    /** SIMPLE keeps only the force along Z; MOTION cannot be compliant along X. */
    public void setForceTypeAndAdjustValues(ForceType forceType) {
        this.forceType = forceType;
        if (forceType == ForceType.SIMPLE) {
            double simpleForce = wrench[2];
            System.arraycopy(SIMPLE_SELECTION, 0, selection, 0, 6);
            Arrays.fill(wrench, 0.0);
            wrench[2] = simpleForce;
            Arrays.fill(forceControlSpeedLimits, DEFAULT_LIMIT);
            Arrays.fill(motionControlErrorLimits, DEFAULT_LIMIT);
        } else if (forceType == ForceType.MOTION) {
            selection[0] = 0;
            wrench[0] = 0.0;
        }
        changed();
    }

    /** Whether any setting differs from what simple force would keep. */
    public boolean hasAdvancedSettings() {
        ForceNode simple = new ForceNode();
        simple.wrench[2] = wrench[2];
        return !Arrays.equals(selection, simple.selection) || !Arrays.equals(wrench, simple.wrench)
                || !Arrays.equals(forceControlSpeedLimits, simple.forceControlSpeedLimits)
                || !Arrays.equals(motionControlErrorLimits, simple.motionControlErrorLimits);
    }

    public boolean get_is_advanced() {
        return forceType != ForceType.SIMPLE;
    }

    /** The first compliant axis, or Z when none is. */
    public int getDefaultCompliantAxis() {
        for (int i = 0; i < selection.length; i++) {
            if (selection[i] == 1) {
                return i;
            }
        }
        return 2;
    }

    public GeomFeatureReference getFeatureReference() {
        return featureReference;
    }

    public void setFeatureReference(GeomFeatureReference featureReference) {
        changed(this.featureReference, this.featureReference = featureReference);
    }

    public double getWrench(int index) {
        return wrench[index];
    }

    public void setWrench(int index, double value) {
        wrench[index] = value;
        changed();
    }

    public double[] getWrenchVector() {
        return wrench.clone();
    }

    public int getSelection(int index) {
        return selection[index];
    }

    public void setSelection(int index, int value) {
        selection[index] = value;
        changed();
    }

    public int[] getSelectionVector() {
        return selection.clone();
    }

    public double[] getForceControlSpeedLimits() {
        return forceControlSpeedLimits.clone();
    }

    public void setForceControlSpeedLimit(int index, double value) {
        forceControlSpeedLimits[index] = value;
        changed();
    }

    public double[] getMotionControlErrorLimits() {
        return motionControlErrorLimits.clone();
    }

    public void setMotionControlErrorLimit(int index, double value) {
        motionControlErrorLimits[index] = value;
        changed();
    }

    /** A script that holds force mode with this node's settings until it is stopped. */
    public String getForceTestScriptCode() {
        double[] limits = new double[6];
        for (int i = 0; i < 6; i++) {
            limits[i] = selection[i] == 1 ? forceControlSpeedLimits[i] : motionControlErrorLimits[i];
        }
        return "def force_test():\n  force_mode(" + featureReference + ", " + Arrays.toString(selection) + ", "
                + Arrays.toString(wrench) + ", " + forceType.ordinal() + ", " + Arrays.toString(limits)
                + ")\n  while True:\n    sync()\n  end\nend\n";
    }
}
