/*
 * Tests the core services of a fresh G5 example host: the dashboard actions with and without a
 * loaded program, the shutdown hook's pause, mode reset and save prompt, the startup hook, and the
 * text and image resources. Each test starts from a new builder, no loaded program and a stopped
 * robot. Messages logged by ControllerSocketSender's logger are collected, so a test can check
 * which commands reached the controller and in what order.
 */
package com.ur.program;

import gui.main.ExampleHost;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Builder;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.ControllerSocketSender;
import com.ur.polyscope.visualizer.viewfacade.PositionNodeType;
import com.ur.program.internal.ImageResource;
import com.ur.program.internal.TextResource;
import com.ur.program.internal.impl.TextResourceImpl;
import com.ur.view.polyscope.persistence.program.ProgramRootNodePersistence;

import gui.main.OnShutdown;
import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.SaveProgramService;
import gui.program.ProgramRootNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CoreServicesTest {

    /**
     * Filled by the handler below, one entry per logged message, in order; tests compare it with
     * command words such as "stop" and "pause".
     */
    private final List<String> sentToController = new ArrayList<>();
    /**
     * The logger is static and shared by every test, so tearDown must remove this handler, or
     * handlers from earlier test instances would keep collecting messages.
     */
    private final Handler controllerLog = new Handler() {
        public void publish(LogRecord record) {
            sentToController.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    private Builder builder;

    /**
     * Package-private and static, so other tests in the package can start the same G5 host.
     */
    static Builder coreBuilder() {
        return ExampleHost.start("g5");
    }

    @Before
    public void setUp() {
        builder = coreBuilder();
        // DashBoard and RobotState keep static state that outlives a test, so each test clears the
        // program and marks the robot stopped before running.
        DashBoard.setProgram(null);
        RobotState.getLatestRobotState().programRunning = false;
        RobotState.getLatestRobotState().programState = ProgramInfo.ProgramState.STOPPED;
        Logger.getLogger(ControllerSocketSender.class.getName()).addHandler(controllerLog);
    }

    @After
    public void tearDown() {
        Logger.getLogger(ControllerSocketSender.class.getName()).removeHandler(controllerLog);
    }

    /**
     * Runs the dashboard action whose command word matches, as a dashboard client would. An
     * unknown word fails the test instead of returning a reply.
     */
    private String dashboard(String command) {
        for (DashBoardAction action : builder.getExtensions(DashBoardAction.class)) {
            if (action.getCommand().equals(command)) {
                return action.perform();
            }
        }
        throw new AssertionError("no dashboard action for " + command);
    }

    @Test
    public void dashboardCommandsWithoutProgram() {
        // Play without a program sends nothing, but stop and pause are sent anyway, so the log
        // ends as exactly "stop", "pause".
        assertEquals("Failed to execute: play", dashboard("play"));
        assertTrue(sentToController.isEmpty());
        // With no program, neither answer carries a name, and the untouched save service reports
        // no changes, so the saved answer is "true".
        assertEquals("STOPPED", dashboard("programState"));
        assertEquals("true", dashboard("isProgramSaved"));
        assertEquals("Program running: false", dashboard("running"));
        assertEquals("Stopped", dashboard("stop"));
        assertEquals("Pausing program", dashboard("pause"));
        assertEquals(List.of("stop", "pause"), sentToController);
    }

    @Test
    public void dashboardCommandsWithProgram() {
        ProgramRootNode program = new ProgramRootNode();
        program.setName("pick");
        DashBoard.setProgram(program);
        // Marking unsaved changes makes isProgramSaved answer "false" followed by the program's
        // name.
        builder.get(SaveProgramService.class).setChanges(true);

        // The robot reports each command back in its state.
        assertEquals("Starting program", dashboard("play"));
        assertEquals(List.of("play"), sentToController);
        assertEquals("PLAYING pick", dashboard("programState"));
        assertEquals("false pick", dashboard("isProgramSaved"));
        assertEquals("Program running: true", dashboard("running"));
        dashboard("pause");
        assertEquals("PAUSED pick", dashboard("programState"));
        dashboard("stop");
        assertEquals("STOPPED pick", dashboard("programState"));
        assertEquals("Program running: false", dashboard("running"));
    }

    @Test
    public void shutdownPausesRunningProgramResetsModeAndReturnsSavePrompt() {
        DashBoard.setProgram(new ProgramRootNode());
        builder.get(SaveProgramService.class).setChanges(true);
        // A running program and a read-only mode are what the shutdown hook must undo.
        RobotState.getLatestRobotState().programRunning = true;
        builder.get(ProgramModeHolder.class).setMode(ProgramModeHolder.ProgramMode.ReadOnly);
        OnShutdown onShutdown = builder.getExtensions(OnShutdown.class).iterator().next();

        // savePrompt is a replaceable static. Answering Cancel makes canShutdown return false, yet
        // the pause has already been sent and the mode reset to Unknown.
        ProgramRootNodePersistence.savePrompt = () -> JOptionPane.CANCEL_OPTION;
        assertFalse(onShutdown.canShutdown());
        assertEquals(List.of("pause"), sentToController);
        assertEquals(ProgramModeHolder.ProgramMode.Unknown, builder.get(ProgramModeHolder.class).getMode());

        // Answering Yes saves the program, which clears its changes, and lets shutdown go ahead.
        ProgramRootNodePersistence.savePrompt = () -> JOptionPane.YES_OPTION;
        assertTrue(onShutdown.canShutdown());
        assertFalse("saved", builder.get(SaveProgramService.class).hasChanges());
    }

    @Test
    public void startupLoadsEmptyProgramOnlyWhenNoneIsLoaded() {
        OnStartup onStartup = builder.getExtensions(OnStartup.class).iterator().next();
        // The first call finds no program and sets an empty one; the second finds it and keeps the
        // same instance.
        onStartup.onStartup();
        ProgramRootNode loaded = DashBoard.getProgram();
        assertNotNull(loaded);
        onStartup.onStartup();
        assertSame(loaded, DashBoard.getProgram());
    }

    @Test
    public void textsAreEnglishAndMissingOnesMarked() throws Exception {
        TextResource texts = builder.get(TextResource.class);
        // Each TextResource method is called once. One-parameter methods get 3, FIXED or "x",
        // chosen by the parameter type; methods with more parameters get nulls. No text may start
        // with "!", the mark of a missing text, or contain "{".
        for (Method method : TextResource.class.getMethods()) {
            Object[] args = new Object[method.getParameterCount()];
            if (args.length == 1) {
                args[0] = method.getParameterTypes()[0] == int.class ? 3 : method.getParameterTypes()[0] == Enum.class ? PositionNodeType.FIXED : "x";
            }
            String text = (String) method.invoke(texts, args);
            assertFalse(method.getName() + ": " + text, text.startsWith("!") || text.contains("{"));
        }
        assertTrue(texts.suppressExplanation("file:/icon.png").contains("file:/icon.png"));
        assertEquals("Position type: Fixed position", texts.positionType(PositionNodeType.FIXED));
        // A position type without a text comes back as its key between "!" marks.
        assertEquals("!positionType!", texts.positionType(PositionNodeType.UNDEFINED));
        // Even with a German locale, the English text is returned.
        assertEquals("Distance", new TextResourceImpl(Locale.GERMAN).distance());
    }

    /**
     * Each parameterless Icon getter must return an ImageIcon whose description, the resource path
     * ImageLoader stores, lies under /images/g5/, and asResource must resolve that icon again.
     */
    @Test
    public void everyImageLoadsFromTheG5Folder() throws Exception {
        ImageResource images = builder.get(ImageResource.class);
        for (Method method : ImageResource.class.getDeclaredMethods()) {
            if (method.getReturnType() == Icon.class && method.getParameterCount() == 0) {
                Icon icon = (Icon) method.invoke(images);
                assertTrue(((ImageIcon) icon).getDescription().startsWith("/images/g5/"));
                assertNotNull(ImageResource.asResource(icon));
            }
        }
    }
}
