// Stand-in for the absent host program: the host's texts, each answered with its method's name and the values it is given.
package gui.tools;

import gui.program.WaypointNode;

import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.ErrorMessagesResource;
import com.ur.i18n.TextResource;
import com.ur.polyscope.controllerinterface.i18n.ControllerTextResource;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.stream.Collectors;

public class LanguagePack {

    /** The controller's texts; null while none is loaded. */
    public static ControllerTextResource controllerTextResource = names(ControllerTextResource.class);

    /**
     * A text resource whose every method answers with the method's name, followed by the values it is given (a
     * confirmation with that as message).
     */
    public static <T> T names(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            String text = args == null ? method.getName() : method.getName() + " " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(" "));
            return method.getReturnType() == ConfirmationMessage.class ? new ConfirmationMessage(text) : text;
        }));
    }

    public static ControllerTextResource getControllerTextResource() {
        return controllerTextResource;
    }

    public static String getText(String key) {
        return key;
    }

    public static String getCommandName(String key) {
        return key;
    }

    public static TextResource getTextResource() {
        return names(TextResource.class);
    }

    public static CommandNamesResource getCommandNamesResource() {
        return names(CommandNamesResource.class);
    }

    public static ErrorMessagesResource getErrorMessages() {
        return names(ErrorMessagesResource.class);
    }

    public static ConfirmationMessages getConfirmationMessages() {
        return names(ConfirmationMessages.class);
    }

    public static String getDefaultWaypointName() {
        return WaypointNode.DEFAULT_NAME;
    }
}
