// Stand-in for the absent host program: stands in the tree for a suppressed node, shown as its quoted line.
package gui.program;

public class SuppressedNode extends ProgramNode {

    private final ProgramNode suppressed;
    private String comment = "";

    public SuppressedNode(ProgramNode suppressed) {
        super(null);
        this.suppressed = suppressed;
    }

    public ProgramNode getSuppressedNode() {
        return suppressed;
    }

    public String getCommentString() {
        return comment;
    }

    public void setCommentString(String comment) {
        changed(this.comment, this.comment = comment);
    }

    @Override
    public String toString() {
        return "'" + suppressed + "'" + (comment.isEmpty() ? "" : " # " + comment);
    }
}
