// Stand-in for the absent host program: the host's language pack, answering each text with its key.
package gui.tools;

import java.lang.reflect.Proxy;

public class LanguagePack {

    public static String getText(String key) {
        return key;
    }

    public static String getCommandName(String key) {
        return key;
    }

    /** One proxy per call that answers each text method with the method's name. */
    public static <T> T getTextResource(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> method.getName();
                }));
    }
}
