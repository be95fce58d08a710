/*
 * Callback that receives each matching view during a view-tree walk.
 */
package unnamed;

public interface ViewVisitor {

    public void visit(Object view);

}
