/*
 * Drives a ProgramMessageConsumer with hand-built byte messages and checks what it writes into the
 * RobotMessage, the shared RobotState and the shutdown hook. The consume helper encodes each
 * message, passes it through consume and checks that every byte was read. The tests then read the
 * program state, title, message text and current program name. setUp sends shutdowns into a list,
 * and the power-down tests flush the Swing event queue before reading that list. The loaded
 * program on DashBoard is cleared before and after each test because it changes the reported
 * program name.
 */
package com.ur.program;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.i18n.ControllerTextResource;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.view.constants.errorcodes.MessageSource;

import gui.main.OnShutdown;
import gui.main.ShutdownManager;
import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;
import gui.tools.LanguagePack;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProgramMessageConsumerTest {

    /**
     * A fresh state for each test, since JUnit builds a new instance per test; the consumer writes
     * the current program name into it.
     */
    private final RobotState robotState = new RobotState();
    private final List<String> shutdowns = new ArrayList<>();
    private ProgramMessageConsumer consumer;

    @Before
    public void setUp() {
        consumer = CoreServicesTest.coreBuilder().get(ProgramMessageConsumer.class);
        consumer.initialize(robotState);
        DashBoard.setProgram(null);
        // ShutdownManager.shutdown is a static hook; a recorder in its place keeps the test
        // process alive and makes each shutdown countable.
        ShutdownManager.shutdown = () -> shutdowns.add("shutdown");
    }

    @After
    public void tearDown() {
        DashBoard.setProgram(null);
    }

    /**
     * Encodes a message as the code, a second int, a one-byte key length, the key, then the text
     * with no length of its own, so only the total size passed to consume bounds the text. For
     * "SOME_KEY" and "other" that is 4+4+1+8+5 = 22 bytes, and the consumer must report all 22 as
     * read.
     */
    private RobotMessage consume(int code, String key, String text, MessageSource source) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(code);
        out.writeInt(12345);
        out.writeByte(key.length());
        out.writeBytes(key);
        out.writeBytes(text);
        RobotMessage message = new RobotMessage();
        message.source = source;
        int read = consumer.consume(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), bytes.size(), message);
        assertEquals(bytes.size(), read);
        return message;
    }

    @Test
    public void programStateKeysSetStateAndCurrentProgramName() throws IOException {
        // Each pair is a key and the ProgramState name it should yield; building the text from the
        // state name gives every pass a distinct program name.
        String[][] keys = {{"programXxxStarted_key", "PLAYING"}, {"programXxxResumed_key", "PLAYING"},
                {"programXxxStopped_key", "STOPPED"}, {"programXxxPaused_key", "PAUSED"}};
        for (String[] key : keys) {
            RobotMessage message = consume(1, key[0], "prog-" + key[1], null);
            assertEquals(ProgramInfo.ProgramState.valueOf(key[1]), message.programState);
            assertEquals(key[0] + ": prog-" + key[1], message.title);
            assertEquals("prog-" + key[1], robotState.getCurrentProgramName());
        }
        // Runs after the loop on purpose: an unknown key yields PROHIBITED and must leave the last
        // pass's name, "prog-PAUSED", in place.
        RobotMessage other = consume(1, "SOME_KEY", "other", null);
        assertEquals(ProgramInfo.ProgramState.PROHIBITED, other.programState);
        assertEquals("SOME_KEY: other", other.title);
        assertEquals("prog-PAUSED", robotState.getCurrentProgramName());
    }

    @Test
    public void withNoControllerTextsLoadedAMessageIsStillTitledAndProhibited() throws IOException {
        // The static resource is restored in finally so that a failed assertion cannot leave later
        // tests without controller texts.
        ControllerTextResource texts = LanguagePack.controllerTextResource;
        LanguagePack.controllerTextResource = null;
        try {
            RobotMessage message = consume(1, "programXxxStarted_key", "prog", null);
            // Without the texts even a known program key is not recognised, yet the title is still
            // built as "key: text".
            assertEquals(ProgramInfo.ProgramState.PROHIBITED, message.programState);
            assertEquals("programXxxStarted_key: prog", message.title);
        } finally {
            LanguagePack.controllerTextResource = texts;
        }
    }

    @Test
    public void scriptFileNameIsShownAsTheLoadedProgramsName() throws IOException {
        // With a program named "pick" loaded and the text "pick", both the message and the current
        // program name become "pick.script", while the title keeps the raw text.
        ProgramRootNode program = new ProgramRootNode();
        program.setName("pick");
        DashBoard.setProgram(program);
        RobotMessage message = consume(1, "programXxxStarted_key", "pick", null);
        assertEquals("pick.script", message.message);
        assertEquals("programXxxStarted_key: pick", message.title);
        assertEquals("pick.script", robotState.getCurrentProgramName());
    }

    @Test
    public void powerDownRequestShutsDownForcedOnlyFromRtMachineWithOtherCode() throws Exception {
        // An OnShutdown that holds a requested shutdown back; a forced one does not ask it.
        consumer = new com.ur.injection.Binder() {{
            // Binding Refuse holds back every requested shutdown, so only a forced one reaches the
            // recorder.
            bindToExtensionPoint(OnShutdown.class, Refuse.class);
        }}.build().get(ProgramMessageConsumer.class);
        consumer.initialize(robotState);

        // Code 100 from RTMACHINE is the requested kind and is refused here, and code 7 without a
        // source does nothing; only code 7 from RTMACHINE shuts down despite the refusal.
        consume(100, "POWERDOWN_REQUEST", "", MessageSource.RTMACHINE);
        consume(7, "POWERDOWN_REQUEST", "", null);
        // An empty task queued and awaited on the Swing thread runs after any shutdown the
        // consumer queued, so the list is complete when asserted.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of(), shutdowns);

        consume(7, "POWERDOWN_REQUEST", "", MessageSource.RTMACHINE);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("shutdown"), shutdowns);
    }

    @Test
    public void requestedShutdownGoesAheadWhenEveryOnShutdownAgrees() throws Exception {
        // With the default bindings nothing refuses, so the same code 100 request that Refuse
        // blocked goes through.
        consume(100, "POWERDOWN_REQUEST", "", MessageSource.RTMACHINE);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("shutdown"), shutdowns);
    }

    public static class Refuse implements OnShutdown {
        public boolean canShutdown() {
            return false;
        }
    }
}
