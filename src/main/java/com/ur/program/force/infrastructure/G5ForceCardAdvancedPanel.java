/*
 * Swing card that edits a force node axis by axis, in six rows that each hold a selection
 * checkbox, a force or torque value field and a limit field. enter stores the node and loads every
 * field from it, so it has to come before any input, because the field and checkbox listeners and
 * the validator choice all read node. Pressing Enter in a field goes through useValue, which
 * converts units and writes to the node. Ticking a checkbox writes the selection, toggles that
 * row's fields and swaps the limit field's validator. While values load, the updating flag makes
 * checkbox handling return early, so loading never writes back to the node.
 */
package com.ur.program.force.infrastructure;

import com.ur.i18n.TextResource;
import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.model.Vector3;
import com.ur.polyscope.viewfacade.program.ForceType;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.i18n.UnitsResource;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;

import gui.program.ForceNode;
import gui.program.validation.ForceNodeValidationStrategyProvider;
import gui.tools.URMath;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class G5ForceCardAdvancedPanel extends CardPanel
{

    /**
     * Axis count; the arrays below hold twice this, with translational axes at indices below
     * DIMENSIONS and rotational ones from DIMENSIONS up, which isRotationalAxis relies on.
     */
    private final static int DIMENSIONS = Vector3.Axis.values().length;
    // Checkbox, Wrench/Torque and Limit
    private final JCheckBox[] checkBoxes = new JCheckBox[2 * DIMENSIONS];
    /**
     * Limit field i reports to useValue as index i + 6 (see initComponents), so its meaning comes
     * from the limit branch there.
     */
    protected final NumberField[] limitsTextFields = new NumberField[2 * DIMENSIONS];
    /**
     * Value field i reports to useValue with its own index, and its order matches the node's
     * wrench vector: forces first, then torques.
     */
    private final NumberField[] forceValueTextFields = new NumberField[2 * DIMENSIONS];
    /**
     * Null until enter assigns it; every listener and limitValidatorFor dereference it.
     */
    private ForceNode node;
    private final ViewContext viewContext;
    private final ForceNodeValidationStrategyProvider validationStrategyProvider;
    /**
     * True only while updateAllValues runs; selectionCheckBoxActionPerformed returns early then,
     * so checkbox changes made while loading are not written to the node.
     */
    private boolean updating = false;
    private JLabel forceLabel;
    private JLabel limitsLabel;

    public G5ForceCardAdvancedPanel( ViewContext viewContext, ForceNodeValidationStrategyProvider validationStrategyProvider )
    {
        this.viewContext = viewContext;
        this.validationStrategyProvider = validationStrategyProvider;
        initComponents();
        assignHelpIds();
    }
    
    /**
     * Attaches help ids to the two column header labels, which must already exist, so the
     * constructor calls this after initComponents.
     */
    private void assignHelpIds(){
        HelpLoader.assignHelpId( forceLabel, "gui:force_value_selection");
        HelpLoader.assignHelpId( limitsLabel, "gui:force_mode_limits");
    }

    /**
     * useValue sets the value indicated by the field integer when a user
     * presses Enter.
     *
     * @param index 0-2 = forces, 3-5 = wrench torques, 6-8 = force limits,
     * 9-11 = rotation limits
     * @param value String value of the field currently
     */
    private void useValue( int index, String value )
    {
        // Empty text leaves the node unchanged.
        if ( value.isEmpty() )
        {
            return;
        }

        if ( index >= 0 && index <= 5 )
        {
            //This is a wrench
            try
            {
                // The wrench index equals the field index: 0-2 are parsed and converted to
                // newtons, 3-5 to newton-metres. Unparsable text throws NumberFormatException and
                // the node is left as it was.
                if ( index <= 2 )
                {
                    node.setWrench( index, Units.convert_to_N( value ) );
                }
                else
                {
                    node.setWrench( index, Units.convert_to_Nm( value ) );
                }
            } catch ( NumberFormatException e )
            {
                //Unparsable input, ignore it
            }
        }
        else if ( index >= 6 && index <= 11 )
        {
            // This is a limit
            try
            {
                // Negative input is clamped to zero before conversion, so "-5" stores 0.
                double newVal = PrimitiveUtils.parseDouble( value );
                if ( newVal < 0.0 )
                {
                    newVal = 0.0;
                }

                // Translational limits convert from the user's length unit to metres; rotational
                // ones from degrees to radians, so 90 becomes about 1.5708.
                if ( index <= 8 )
                {
                    newVal = Units.convert_to_m( newVal );
                }
                else
                {
                    // degrees to radians
                    newVal = newVal * 0.017453292519943295;
                }

                // Subtracting six gives the axis, and that axis's selection picks the target: 1
                // (force controlled) sets the speed limit, any other value sets the motion error
                // limit, the same split limitValidatorFor uses for validators.
                boolean forceControlledParameter = node.getSelection( index - 6 ) == 1;
                if ( forceControlledParameter )
                {
                    node.setForceControlSpeedLimit( index - 6, newVal );
                }
                else
                {
                    node.setMotionControlErrorLimit( index - 6, newVal );
                }
            } catch ( NumberFormatException e )
            {
                // Somebody typed garbage in.  Ignore them!
            }
        }
    }

    /**
     * This must be called before any user input, because the field listeners and limitValidatorFor
     * dereference node.
     */
    @Override
    public void enter( Object object )
    {
        // The cast throws ClassCastException if anything other than a ForceNode is passed in.
        node = (ForceNode)object;

        updateAllValues();
    }

    // Loads all values and states (checkboxes, etc)
    private void updateAllValues()
    {
        updating = true;

        // Elements 0-2 of the wrench are forces and 3-5 are torques, matching the order of
        // forceValueTextFields.
        double[] wrench = node.getWrenchVector();

        // Load forces from node
        forceValueTextFields[0].setText( Units.convert_from_N( wrench[0] ) );
        forceValueTextFields[1].setText( Units.convert_from_N( wrench[1] ) );
        forceValueTextFields[2].setText( Units.convert_from_N( wrench[2] ) );
        // Load moments
        forceValueTextFields[3].setText( Units.convert_from_Nm( wrench[3] ) );
        forceValueTextFields[4].setText( Units.convert_from_Nm( wrench[4] ) );
        forceValueTextFields[5].setText( Units.convert_from_Nm( wrench[5] ) );

        // Load selections from node
        int[] selectionVector = node.getSelectionVector();
        UnitsResource text = Units.getText();
        // The loop runs over the node's selection vector, so that vector must not be longer than
        // checkBoxes or the limit arrays.
        for ( int i = 0; i < selectionVector.length; i++ )
        {
            boolean forceSelected = selectionVector[i] == 1;
            checkBoxes[i].setSelected( forceSelected );
            updateEnablement( i );

            // Load limits from node
            double limit = node.getForceControlSpeedLimits()[i];
            setLimitTextForFieldIndex( i, limit );

            // Set limit units
            limitsTextFields[i].setUnit( i < DIMENSIONS ? text.unitMmS() : text.unitDegS() );
        }

        // Must run after the checkboxes are loaded, because limitValidatorFor picks each validator
        // from the node's selection.
        updateValidatorForAllLimitsFields();

        // In MOTION mode the first axis is forced off: its value shows 0.0 and its checkbox is
        // cleared and locked, while the node's selection is not changed here.
        if ( node.getForceType() == ForceType.MOTION )
        {
            forceValueTextFields[0].setEnabled( false );
            forceValueTextFields[0].setText( "0.0" );

            limitsTextFields[0].setEnabled( false );

            checkBoxes[0].setEnabled( false );
            checkBoxes[0].setSelected( false );

        }
        else
        {
            // Re-enabling is provisional; the updateEnablement loop below sets each row's field
            // enablement from its checkbox, so an unticked axis still ends up disabled.
            forceValueTextFields[0].setEnabled( true );

            limitsTextFields[0].setEnabled( true );

            checkBoxes[0].setEnabled( true );
        }

        // The force validators are fetched from the provider again on every enter; the torque
        // fields keep the validators set in initComponents.
        updateForceValidator( forceValueTextFields[0] );
        updateForceValidator( forceValueTextFields[1] );
        updateForceValidator( forceValueTextFields[2] );

        // Final enablement pass after the MOTION handling, so each row's fields follow the
        // checkboxes as they now stand.
        for ( int i = 0; i < 2 * DIMENSIONS; ++i )
        {
            updateEnablement( i );
        }

        updating = false;
    }

    private boolean isRotationalAxis( int index )
    {
        if ( index >= DIMENSIONS )
        {
            return true;
        }
        return false;
    }

    private void updateValidatorForAllLimitsFields()
    {
        for ( int i = 0; i < 2 * DIMENSIONS; ++i )
        {
            // Each limit field gets a single validator, chosen from the node's current selection
            // for that axis.
            limitsTextFields[i].setErrorValidationStrategy( new ValidationStrategy[]
            {
                limitValidatorFor( i, isRotationalAxis( i ) )
            } );
        }
    }

    private void setLimitTextForFieldIndex( int index, double limit )
    {
        if ( index < DIMENSIONS )
        {
            String limitConvertedToUserMetric = Units.convert_from_m_max3dec( limit );
            //convert_from_m_max3dec converts to a String with your locale decimal separator.        
            limitConvertedToUserMetric = limitConvertedToUserMetric.replace( ",", "." );
            // The text is parsed back to a double and rounded by roundUpDouble to two decimals, so
            // "12,346" becomes 12.346 and is shown as 12.35.
            double roundedLimit = URMath.roundUpDouble( Double.valueOf( limitConvertedToUserMetric ), 2 );
            limitsTextFields[index].setText( String.valueOf( roundedLimit ) );
        }
        else
        {
            // The pattern keeps one or two decimals and needs no integer digit: 0.5 rad is 28.6479
            // degrees and shows as 28.65. The separator follows the default locale.
            DecimalFormat df = new DecimalFormat( "###.0#" );
            // radians to degrees
            limit *= 57.29577951308232;
            limitsTextFields[index].setText( df.format( limit ) );
        }
    }

    private void updateForceValidator( NumberField textField )
    {
        textField.setErrorValidationStrategy( new ValidationStrategy[]
        {
            validationStrategyProvider.getForceValidator()
        } );
    }

    /**
     * Builds all six rows and lays them out. Every field is made through createValueInputField, so
     * Enter feeds useValue with that field's index.
     */
    private void initComponents()
    {
        // Text Fields
        for ( int i = 0; i < DIMENSIONS * 2; ++i )
        {
            // Value fields use Standard mode and limit fields use PositiveNumbers; disabled fields
            // of both kinds keep white text.
            this.forceValueTextFields[i] = createValueInputField( i );
            this.forceValueTextFields[i].setText( "0" );
            this.forceValueTextFields[i].setMode( Mode.Standard );
            this.forceValueTextFields[i].setDisabledTextColor( Color.WHITE );

            this.limitsTextFields[i] = this.createValueInputField( i + 6 );
            this.limitsTextFields[i].setText( "0.0" );
            this.limitsTextFields[i].setMode( Mode.PositiveNumbers );
            this.limitsTextFields[i].setDisabledTextColor( Color.WHITE );
        }

        // Force Value validations
        AutoCorrectionValidator forceValidator = validationStrategyProvider.getForceValidator();
        // Starting validators are force for fields 0-2 and torque for 3-5; enter later replaces
        // the force ones.
        forceValueTextFields[0].setErrorValidationStrategy( new ValidationStrategy[]
        {
            forceValidator
        } );
        forceValueTextFields[1].setErrorValidationStrategy( new ValidationStrategy[]
        {
            forceValidator
        } );
        forceValueTextFields[2].setErrorValidationStrategy( new ValidationStrategy[]
        {
            forceValidator
        } );

        // Torques Validations
        AutoCorrectionValidator torqueValidator = validationStrategyProvider.getTorqueValidator();
        forceValueTextFields[3].setErrorValidationStrategy( new ValidationStrategy[]
        {
            torqueValidator
        } );
        forceValueTextFields[4].setErrorValidationStrategy( new ValidationStrategy[]
        {
            torqueValidator
        } );
        forceValueTextFields[5].setErrorValidationStrategy( new ValidationStrategy[]
        {
            torqueValidator
        } );

        // Limits validations
        AutoCorrectionValidator limitValidator = validationStrategyProvider.getLimitValidator();
        // These limit validators hold only until enter, when updateValidatorForAllLimitsFields
        // picks each one from the axis selection.
        limitsTextFields[0].setErrorValidationStrategy( new ValidationStrategy[]
        {
            limitValidator
        } );
        limitsTextFields[1].setErrorValidationStrategy( new ValidationStrategy[]
        {
            limitValidator
        } );
        limitsTextFields[2].setErrorValidationStrategy( new ValidationStrategy[]
        {
            limitValidator
        } );
        AutoCorrectionValidator rotationValidator = validationStrategyProvider.getRotationValidator();
        limitsTextFields[3].setErrorValidationStrategy( new ValidationStrategy[]
        {
            rotationValidator
        } );
        limitsTextFields[4].setErrorValidationStrategy( new ValidationStrategy[]
        {
            rotationValidator
        } );
        limitsTextFields[5].setErrorValidationStrategy( new ValidationStrategy[]
        {
            rotationValidator
        } );

        // Check boxes
        checkBoxes[0] = new JCheckBox( "X" );
        // Each checkbox passes its own fixed index to selectionCheckBoxActionPerformed, so
        // checkbox order must match the field arrays.
        checkBoxes[0].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 0 );
            }
        } );
        checkBoxes[1] = new JCheckBox( "Y" );
        checkBoxes[1].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 1 );
            }
        } );
        checkBoxes[2] = new JCheckBox( "Z" );
        checkBoxes[2].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 2 );
            }
        } );
        checkBoxes[3] = new JCheckBox( "RX" );
        checkBoxes[3].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 3 );
            }
        } );
        checkBoxes[4] = new JCheckBox( "RY" );
        checkBoxes[4].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 4 );
            }
        } );
        checkBoxes[5] = new JCheckBox( "RZ" );
        checkBoxes[5].addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                selectionCheckBoxActionPerformed( 5 );
            }
        } );

        // Labels
        TextResource texts = this.viewContext.getTextResource();

        limitsLabel = new JLabel( HTML.html( texts.speedLimits() ) );
        forceLabel = new JLabel( HTML.html( texts.Force() ) );

        // Value units are N for forces and Nm for torques; the mm and degree limit units below are
        // replaced by per-second units in updateAllValues.
        forceValueTextFields[0].setUnit( Units.getText().unitN() );
        forceValueTextFields[1].setUnit( Units.getText().unitN() );
        forceValueTextFields[2].setUnit( Units.getText().unitN() );
        forceValueTextFields[3].setUnit( Units.getText().unitNm() );
        forceValueTextFields[4].setUnit( Units.getText().unitNm() );
        forceValueTextFields[5].setUnit( Units.getText().unitNm() );

        limitsTextFields[0].setUnit( Units.getText().unitMm() );
        limitsTextFields[1].setUnit( Units.getText().unitMm() );
        limitsTextFields[2].setUnit( Units.getText().unitMm() );
        limitsTextFields[3].setUnit( Units.getText().unitDegrees() );
        limitsTextFields[4].setUnit( Units.getText().unitDegrees() );
        limitsTextFields[5].setUnit( Units.getText().unitDegrees() );

        // Header row: a spacer, the force label over two columns and the limits label over four.
        // Then comes one row per axis with the checkbox, value field and limit field, each field
        // spanning two columns.
        JPanel form = this.viewContext.createFormBuilder()
                .spacer()
                .label( forceLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .label( limitsLabel, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .end()
                .component(checkBoxes[0]).component( forceValueTextFields[0], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[0], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(checkBoxes[1]).component( forceValueTextFields[1], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[1], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(checkBoxes[2]).component( forceValueTextFields[2], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[2], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(checkBoxes[3]).component( forceValueTextFields[3], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[3], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(checkBoxes[4]).component( forceValueTextFields[4], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[4], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
                .component(checkBoxes[5]).component( forceValueTextFields[5], FormBuilder.PanelConstraints.SPAN_2_COLUMNS )
                .component( limitsTextFields[5], FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end(2).getPanel();

        form.setBorder( BorderFactory.createEmptyBorder() );

        add( form );
        setBorder( BorderFactory.createEmptyBorder() );
    }

    private void updateEnablement( int index )
    {
        // A row's value and limit fields are editable only while its checkbox is ticked; the
        // checkbox's own enabled state is left alone.
        boolean enabled = checkBoxes[index].isSelected();

        limitsTextFields[index].setEnabled( enabled );

        forceValueTextFields[index].setEnabled( enabled );
    }

    /**
     * The field's Enter action sends i and the current text to useValue, so i must follow the
     * index scheme described there.
     */
    public NumberField createValueInputField( final int i )
    {
        final NumberField field = new NumberField();
        field.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                useValue( i, field.getText() );
            }
        } );
        return field;
    }

    private void selectionCheckBoxActionPerformed(int index)
    {
		if ( updating )
        {
            return;
        }

        // The node stores a ticked axis as 1 and an unticked one as 0.
        int selected = this.checkBoxes[index].isSelected()?1:0;
        node.setSelection(index, selected);
                
        updateEnablement( index );
        // update error validator for speed limit text field depending on
        // whether it is a rotation control.
        this.limitsTextFields[index].setErrorValidationStrategy( new ValidationStrategy[]
        {
            limitValidatorFor( index, isRotationalAxis( index ) )
        } );
    }

    /**
     * Ticked axes (selection 1) get the speed validators and the others get the plain limit or
     * rotation validators; isRotationAxes picks one of each pair.
     */
    private ValidationStrategy limitValidatorFor( int textFieldIndex, boolean isRotationAxes )
    {
        boolean isForceControlledParameter = node.getSelectionVector()[textFieldIndex] == 1;
        if ( isForceControlledParameter )
        {
            return isRotationAxes ? validationStrategyProvider.getRotationSpeedValidator() : validationStrategyProvider.getLimitSpeedValidator();
        }
        else
        {
            return isRotationAxes ? validationStrategyProvider.getRotationValidator() : validationStrategyProvider.getLimitValidator();
        }
    }

}
