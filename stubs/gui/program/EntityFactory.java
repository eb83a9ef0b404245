// Stand-in for the absent host program: creates and adjusts program nodes.
package gui.program;

import javax.inject.Singleton;

@Singleton
public class EntityFactory {

    /** Sets the type; the stand-in adds no child nodes for it. */
    public void setTypeAndAdjustNodes(StackNode node, StackNode.Type type) {
        node.setType(type);
    }
}
