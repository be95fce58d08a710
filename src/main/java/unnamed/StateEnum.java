package unnamed;

/**
 * Two-valued mode that ModeIndexMap maps to switch indexes.
 */
enum StateEnum {
    PRIMARY,
    SECONDARY
}
