/*
 * Declares two int fields tagged with order positions: index first, row count second.
 */
package garreto.client.events;

import com.gwtplatform.dispatch.annotation.Order;

/**
 * @internal
 */
public class UpdateIterator
{
    @Order(1)
    private int m_index;

    @Order(2)
    private int m_rowCount;
}
