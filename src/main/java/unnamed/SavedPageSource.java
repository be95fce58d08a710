package unnamed;

/**
 * What OpenPageRequest carries: the render mode and two URL forms.
 */
public interface SavedPageSource {
    RenderMode getContentType();

    String getUrl();

    String getUrl2();
}
