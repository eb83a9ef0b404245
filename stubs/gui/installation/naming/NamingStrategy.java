// Stand-in for the absent host program: how names are given to the entities of one type.
package gui.installation.naming;

import com.ur.polyscope.viewfacade.NamedEntity;

public abstract class NamingStrategy<T> {

    private final Class<T> type;

    protected NamingStrategy(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract void setName(NamedEntity entity, String name);

    /** Letters, digits and underscores only, beginning with a letter. */
    protected String convertToValidName(String name) {
        String result = name.trim().replaceAll("[^A-Za-z0-9_]", "_");
        return Character.isLetter(result.charAt(0)) ? result : "_" + result;
    }
}
