// Stand-in for the absent host program: hands out the host's texts, each answered with its own key.
package gui.tools;

import com.ur.i18n.CommandNamesResource;
import com.ur.i18n.TextResource;

import java.lang.reflect.Proxy;

public class LanguagePack {

    /** A text resource whose methods answer with their own name (a confirmation with its name as message). */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            return method.getReturnType() == ConfirmationMessage.class ? new ConfirmationMessage(method.getName()) : method.getName();
        });
    }

    public static String getText(String key) {
        return key;
    }

    public static String getCommandName(String key) {
        return key;
    }

    public static TextResource getTextResource() {
        return proxy(TextResource.class);
    }

    public static CommandNamesResource getCommandNamesResource() {
        return proxy(CommandNamesResource.class);
    }

    public static ConfirmationMessages getConfirmationMessages() {
        return proxy(ConfirmationMessages.class);
    }
}
