package unnamed;

/**
 * Panel service made by the component factory and held by ServiceLocator.getSyncManager(); callers
 * only ask for it so that it exists, and use none of its members.
 */
public class AppSettings2 {
}
