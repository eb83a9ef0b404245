// Stand-in for the absent host program: the host's texts, each answered with its method's name or its key.
package gui.tools;

import com.ur.polyscope.controllerinterface.i18n.ControllerTextResource;

import java.lang.reflect.Proxy;

public class LanguagePack {

    private static final ControllerTextResource controllerTextResource = names(ControllerTextResource.class);

    /** A text resource whose every method answers with the method's name. */
    public static <T> T names(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> method.getName()));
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
}
