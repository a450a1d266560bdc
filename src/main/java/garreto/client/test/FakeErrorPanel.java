/*
 * Test error panel that records each added error as a string, in arrival order, instead of showing
 * it. Its nested UIFactory returns a new instance on each createErrorPanel call, so code under
 * test can be handed this panel and its messages read back afterwards.
 */
package garreto.client.test;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;
import com.electriccloud.commander.gwt.client.ui.SimpleErrorBox;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.ArrayList;
import java.util.List;

public class FakeErrorPanel implements ErrorPanel {
    List<String> m_errors = new ArrayList<String>();
    Widget m_panel = new SimplePanel();

    @Override
    public void addError(SimpleErrorBox error) {
        m_errors.add(error.getErrorMessage());
    }

    @Override
    public void addErrorMessage(String errorMessage) {
        m_errors.add(errorMessage);
    }

    @Override
    public void addErrorMessage(CommanderError error) {
        m_errors.add(error.getCode() + ": " + error.getMessage());
    }

    @Override
    public void addErrorMessage(String msgPrefix, Throwable exception) {
        // The prefix and the exception message are joined with no separator: "Load failed: " plus
        // "timeout" gives "Load failed: timeout".
        m_errors.add(msgPrefix + exception.getMessage());
    }

    @Override
    public void addPostAddHandler(PostAddHandler handler) {}

    @Override
    public Widget asWidget() {
        // Always the same empty SimplePanel; recorded errors never appear in it.
        return m_panel;
    }

    @Override
    public void clearErrorMessages() {
        m_errors.clear();
    }

    /**
     * Returns the live list, so later additions and clearErrorMessages show up in it.
     */
    public List<String> getErrorMessages() {
        return m_errors;
    }
    
    @Override
    public String getId() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public Widget getWidget() {
        return asWidget();
    }

    @Override
    public void setId(String id) {
    }

    public static class UIFactory extends InternalUIFactoryImpl {
        @Override
        public ErrorPanel createErrorPanel() {
            return new FakeErrorPanel();
        }
    }
}
