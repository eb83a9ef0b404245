/*
 * Decodes a program-related robot message from the controller's binary stream into a RobotMessage.
 * It expands a partial script name, reacts to power-down requests, and turns program start,
 * resume, pause and stop keys into a program state and a current program name. consume runs every
 * step and calls updateCurrentProgramName and getProgramState while the title still holds the raw
 * key. initialize must be called first, because updateCurrentProgramName writes to the robot state
 * it stores.
 */
package com.ur.program;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.i18n.ControllerTextResource;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.robotmessage.RobotMessageConsumer;
import com.ur.view.action.ShutdownAction;
import com.ur.view.constants.errorcodes.MessageSource;

import gui.main.ShutdownManager;
import gui.polyscope.DashBoard;
import gui.program.ProgramRootNode;
import gui.tools.LanguagePack;

import java.io.DataInput;
import java.io.IOException;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

/**
 * Program message consumer. Extracts information from program messages.
 *
 */
public class ProgramMessageConsumer implements RobotMessageConsumer{

   private RobotState robotStateToEditHere;
   private ShutdownAction shutdownAction;

   @Inject
   ProgramMessageConsumer(ShutdownAction shutdownAction) {
      this.shutdownAction = shutdownAction;
   }

   @Override
   public void initialize(RobotState robotState){
      robotStateToEditHere = robotState;
   }

   @Override
   public boolean sendNotification(){
      return true;
   }

    /**
     * Reads a 4-byte code, a 4-byte timestamp that is discarded, an unsigned-byte key length and
     * that many key bytes. Every remaining byte up to messageLength is then read as extra data,
     * one char per byte with no charset decoding, so messageLength must be at least 9 plus the key
     * length. Example: messageLength 20 and key length 5 give 14 header bytes and 6 extra bytes,
     * and the method returns 20.
     */
    public int consume(DataInput dataInputStream, int messageLength, RobotMessage robotMessage) throws IOException {
        int messageOffset = 0;
        int code = dataInputStream.readInt();
        messageOffset += 4;
        // timestamp
        dataInputStream.readInt();
        messageOffset += 4;
        //key len + key
        int keyLength = dataInputStream.readUnsignedByte();
        messageOffset += 1;
        char[] keydata = new char[keyLength];
        for (int i = 0; i < keydata.length; i++) {
            keydata[i] = (char) dataInputStream.readUnsignedByte();
            messageOffset += 1;
        }
        //extra data
        char[] extradata = new char[messageLength - messageOffset];
        for (int i = 0; i < extradata.length; i++) {
            extradata[i] = (char) dataInputStream.readUnsignedByte();
            messageOffset += 1;
        }
        robotMessage.title = new String(keydata);
        robotMessage.message = new String(extradata);

        ProgramRootNode program = DashBoard.getProgram();

        if (program != null) {
            // A message that is a proper prefix of the loaded program's script name becomes the
            // full name, so "pick." with script "pick.urp" becomes "pick.urp"; an empty message is
            // a prefix too and is replaced the same way.
            String scriptName = program.getScriptName();
            //First check for urp file in the end of the message body
            if(scriptName.startsWith(robotMessage.message) && !scriptName.equals(robotMessage.message)) {
                robotMessage.message = scriptName;
            }
        }

        if ("POWERDOWN_REQUEST".equals(robotMessage.title)) {
            // A power-down from the real-time machine with any code but 100 forces shutdown, while
            // every other case goes through the shutdown action; both are posted to the Swing
            // event thread.
            if (robotMessage.source == MessageSource.RTMACHINE && code != 100) {
                SwingUtilities.invokeLater(new ShutdownManager.ForceShutdown());
            } else {
                SwingUtilities.invokeLater(new RequestToShutdown(shutdownAction));
            }
        }

        // Must stay before the title is rewritten below, because both calls compare the title
        // against the raw message keys.
        updateCurrentProgramName(robotMessage.title, robotMessage.message);
        robotMessage.programState = getProgramState(robotMessage);

        //Now, if it is a program state message, check if the message info is a file name
        //then fetch the program name and replace information with it
        String message = robotMessage.message;
        // Only state messages swap the script file name for the program's display name, and only
        // in the local copy used for the title; robotMessage.message keeps the file name.
        if (program != null && robotMessage.programState != ProgramInfo.ProgramState.PROHIBITED) {
            String scriptName = program.getScriptName();
            if (robotMessage.message.equals(scriptName))
                message = program.getName();
        }

        //combine key with extra data for display
        robotMessage.title = RobotMessage.getStringForMessageKey(robotMessage.title, message);

        return messageOffset;
    }

    /**
     * Policy implementation to indicate program state based on robotmessage content.
     *
     */
   private ProgramInfo.ProgramState getProgramState(RobotMessage robotMessage) {
      // Any title other than the four program keys stays PROHIBITED, which consume reads as a
      // message that is not a program state message.
      ProgramInfo.ProgramState programState = ProgramInfo.ProgramState.PROHIBITED;
      ControllerTextResource resource = LanguagePack.getControllerTextResource();
      // With no text resource loaded, the state stays PROHIBITED.
      if (resource == null) {
         return programState;
      }
      if (robotMessage.title.equals(resource.programXxxStarted_key()) ||
              robotMessage.title.equals(resource.programXxxResumed_key())) {
         programState = ProgramInfo.ProgramState.PLAYING;
      } else if (robotMessage.title.equals(resource.programXxxStopped_key())) {
         programState = ProgramInfo.ProgramState.STOPPED;
      } else if (robotMessage.title.equals(resource.programXxxPaused_key())) {
         programState = ProgramInfo.ProgramState.PAUSED;
      }
      return programState;
   }

   /**
    * Update current program name based on robotmessage content.
    */
   private void updateCurrentProgramName(String messageKey, String name) {
      ControllerTextResource textResource = LanguagePack.getControllerTextResource();
      if (textResource != null && EqualsUtil.equalsOneOf(messageKey,
            textResource.programXxxStarted_key(),
            textResource.programXxxResumed_key(),
            textResource.programXxxPaused_key(),
            textResource.programXxxStopped_key()
      )) {
         robotStateToEditHere.setCurrentProgramName(name);
      }
   }

    /** Requests a shutdown through the shutdown action. */
    private static class RequestToShutdown implements Runnable {

      private ShutdownAction shutdownAction;

      private RequestToShutdown(ShutdownAction shutdownAction) {
          this.shutdownAction = shutdownAction;
      }

      public void run() {
         // Runs on the Swing event thread through invokeLater in consume and passes a null event.
         shutdownAction.actionPerformed(null);
      }
   }
}
