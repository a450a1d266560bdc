package garreto.client.events;

/**
 * @internal
 */
public class
TopSummaryResize
{
}
