/*
 * Holds one presenter widget field, content, tagged as order position one.
 */
package garreto.client.events;

import com.gwtplatform.dispatch.annotation.Order;
import com.gwtplatform.mvp.client.PresenterWidget;

/**
 * @internal
 */
public class RevealTopSummary
{
    @Order(1)
    PresenterWidget<?> content;
}
