/*
 * Names the channels that EventBus can group registered objects under.
 */
package unnamed;

public enum EventChannel
{
    Main
}
