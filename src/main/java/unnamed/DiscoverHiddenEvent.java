/*
 * Field-less event posted when the feed handles a back press; its receiver hides a progress
 * indicator.
 */
package unnamed;

class DiscoverHiddenEvent
{
    DiscoverHiddenEvent() {
    }
}
