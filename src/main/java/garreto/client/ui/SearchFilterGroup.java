/*
 * Form element group whose members are search filter elements; adds nothing else.
 */
package garreto.client.ui;

public interface SearchFilterGroup
    extends FormElementGroup<SearchFilterGroupElement>
{

}
