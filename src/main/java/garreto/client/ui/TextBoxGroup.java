/*
 * Form element group whose elements are text box group elements, adding no members.
 */
package garreto.client.ui;

public interface TextBoxGroup
    extends FormElementGroup<TextBoxGroupElement>
{
    //~ Methods ----------------------------------------------------------------

    // Marker interface
}
