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

    String waitForAnalogInput();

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
}
