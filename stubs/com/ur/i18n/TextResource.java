// Stand-in for the absent host program: the host's own texts.
package com.ur.i18n;

import com.google.inject.ProvidedBy;

import gui.tools.LanguagePack;

import javax.inject.Provider;

@ProvidedBy(TextResource.FromLanguagePack.class)
public interface TextResource {

    String Simple();

    String Frame();

    String Motion();

    String Force();

    String Feature();

    String speedLimits();

    String simpleForceDescription();

    String forceTestButtonDescription();

    String teachTest();

    String errorParseerror();

    String sequenceBeforeStart();

    String sequenceAfterEnd();

    String valueOutOfRange(double min, String unit, double max);

    String Box();

    String Expression();

    String Line();

    String List();

    String MachineOperator();

    String Square();

    String Structure();

    String Variable();

    String aListOfPositions();

    String actionCardIncrementInstallationVariableWithOne();

    String assignmentOperatorADecimalNumber();

    String assignmentOperatorATextString();

    String assignmentOperatorAWholeNumber();

    String assignmentOperatorOperatorMessage();

    String assignmentOperatorRequestTheOperatorFor();

    String assignmentOperatorYesOrNo();

    String assignmentValuefrom();

    String circleMoveFixed();

    String circleMoveFixedDescription();

    String circleMoveOrientation();

    String circleMoveSelectOrientation();

    String circleMoveUnconstrained();

    String commandAction();

    String commandAssignment();

    String commandAssignmentOperator();

    String commandEmpty();

    String commandPattern();

    String commandWait();

    String errorAnalogOutputRangeAmps();

    String errorAnalogOutputRangeVolts();

    String errorTimeNotPositive();

    String illegalValue();

    String insertProgramLinesHere();

    String noAction();

    String noWait();

    String notANumber();

    String placeholderVariable();

    String positionsInABox();

    String positionsInASquare();

    String positionsOnALine();

    String setTotalPayloadTo();

    String tokenAnalogInputAbbrev();

    String tokenAnalogOutputAbbrev();

    String tokenDigitalInputAbbrev();

    String tokenDigitalOutputAbbrev();

    String tokenOutputAbbrev();

    String useActiveTcpAsCog();

    String waitXxx();

    String circleMoveUnconstrainedDescription();

    String basicTab();

    String advancedTab();

    String templatesTab();

    class FromLanguagePack implements Provider<TextResource> {
        @Override
        public TextResource get() {
            return LanguagePack.names(TextResource.class);
        }
    }

    String editPose();

    String variableNameAlreadyExists();

    String stopAtThisPoint();

    String useSharedProcessBlendRadius();

    String blendWithRadius();

    String advancedOptions();

    String toolSpeed();

    String toolAcceleration();

    String jointSpeed();

    String jointAcceleration();

    String Time();

    String useSharedParameters();

    String maximumNumericValue(long value, String unit);

    String notAValidPose();

    String moveTheRobotToAVariablePosition();

    String useVariable();

    String moveRobotHere();

    String setThisWaypoint();

    String undefinedPosition();

    String robotIsAlreadAtThisWaypoint();

    String distanceIsUndefined();

    String angleIsUndefined();

    String measuredDistance(String distance, String unit);

    String measuredAngle(String angle, String unit);

    String relativeMotionGivenByTheDifferenceBetweenFromAndToPositions();

    String fromPoint();

    String toPoint();

    String setThisPoint();

    String SetTCP();

    String resetSettings();

    String Move();

    String commandMove();

    String addWaypoint();

    String addCircleMove();

    String deleteCircleMove(String moveName);

    String deleteCircleMoveHeader();

    String deleteCircleMoveButton();

    String jointAngles();

    String jointAnglesNotSupported();
}
