/*
 * Five line-breaking modes; their ordinals run 0 to 4 in declaration order.
 */
package unnamed;

public enum LineBreakType {
    BREAK_WORD,
    BREAK_LINE,
    BREAK_NEWLINE,
    BREAK_CHARACTER,
    RULE_BASED;
}
