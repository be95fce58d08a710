package unnamed;

/**
 * What a MigrationStep works on: each step casts it to the target interface it needs.
 */
public interface ActionArgs {
}
