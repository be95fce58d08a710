/*
 * Two-way reply hook: onConfirm signals acceptance and onResult carries a string answer.
 */
package unnamed;

public interface ActionCallback {
    void onConfirm();

    void onResult(String str);
}
