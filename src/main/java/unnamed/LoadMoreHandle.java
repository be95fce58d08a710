/*
 * Reference-counted handle: DiscoverView calls acquire when it takes one and release when it lets
 * it go.
 */
package unnamed;

public interface LoadMoreHandle
{
    void acquire();

    void release();
}
