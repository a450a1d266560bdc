package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;
import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.electriccloud.commander.gwt.client.ui.SimpleErrorBox;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.HeaderStyles;
import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalResources;
import garreto.client.ui.InternalStyles;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/**
 * The base of internal form components: a main and a secondary title above
 * an error panel, the form table from {@link #initializeFormTable()}, a
 * status line and OK and Cancel buttons. The form is loaded by
 * {@link #load()} when it is first shown; OK calls {@link #submit()} and
 * Cancel calls {@link #cancel()}.
 */
public abstract class InternalFormBase
        extends InternalComponentBase
        implements HasErrorPanel
{
    //~ Static fields/initializers ----------------------------------------------------------------------

    @NonNls private static final String REDIRECT_PARAMETER = "redirectTo";

    //~ Instance fields ---------------------------------------------------------------------------------

    private final String m_idPrefix;
    private final String m_mainTitle;
    private final String m_secondaryTitle;

    private VerticalPanel m_panel;
    private FormTable m_formTable;
    private ErrorPanel m_errorPanel;
    private Label m_statusLabel;
    private Button m_okButton;
    private boolean m_loaded;

    //~ Constructors ------------------------------------------------------------------------------------

    protected InternalFormBase(
            @NonNls String idPrefix,
            String mainTitle,
            @Nullable String secondaryTitle)
    {
        m_idPrefix = idPrefix;
        m_mainTitle = mainTitle;
        m_secondaryTitle = secondaryTitle;
    }

    //~ Methods -----------------------------------------------------------------------------------------

    /**
     * Creates the form table shown in the form, called once.
     */
    protected abstract FormTable initializeFormTable();

    /**
     * Loads the values of the form; called when the form is first shown.
     */
    protected abstract void load();

    /**
     * Saves the values of the form; called by the OK button.
     */
    protected abstract void submit();

    /**
     * Leaves the form without saving; called by the Cancel button. Goes to
     * the page of this server named by the "redirectTo" parameter of the page
     * (a path from the server's root), or back in the browser's history when
     * there is none.
     */
    public void cancel()
    {
        // "redirectTo" is read from the page's context parameters on each cancel, not kept from
        // construction.
        String redirectUrl = BrowserContext.getInstance().getContextParameter(REDIRECT_PARAMETER);

        if (StringUtil.isEmpty(redirectUrl) || !redirectUrl.matches("/([^/\\\\\\s].*)?")) {
            History.back();
        }
        else {
            Window.Location.assign(redirectUrl);
        }
    }

    /**
     * The form's widget, built on first use.
     */
    @Override
    public Widget doInit()
    {
        // The panel is built once and later calls return the same one, so createForm and its
        // attach handler run a single time per form.
        if (m_panel == null) {
            m_panel = createForm();
        }
        return m_panel;
    }

    /**
     * All addErrorMessage variants go to the same panel, created on first use, so messages added
     * before the form is built still show once it is.
     */
    public void addErrorMessage(SimpleErrorBox errorBox)
    {
        getErrorPanel().addError(errorBox);
    }

    public void addErrorMessage(String message)
    {
        getErrorPanel().addErrorMessage(message);
    }

    public void addErrorMessage(CommanderError error)
    {
        getErrorPanel().addErrorMessage(error);
    }

    public void addErrorMessage(
            String message,
            Throwable cause)
    {
        getErrorPanel().addErrorMessage(message, cause);
    }

    /**
     * Clears the messages of the error panel and the errors shown in the form table.
     */
    public void clearAllErrors()
    {
        clearErrorMessages();
        // This creates the form table through initializeFormTable if it does not exist yet.
        getFormTable().clearAllErrors();
    }

    public void clearErrorMessages()
    {
        getErrorPanel().clearErrorMessages();
    }

    /**
     * Hides the status line.
     */
    public void clearStatus()
    {
        setStatus("");
    }

    /**
     * Errors of the requests made for the form are shown in its error panel.
     */
    @Override
    public CommanderErrorHandler getCommanderErrorHandler()
    {
        // A new handler is returned on each call, and all of them report into this form's error
        // panel.
        return new CommanderErrorHandler() {
            public void handleError(CommanderError error)
            {
                addErrorMessage(error);
            }
        };
    }

    public ErrorPanel getErrorPanel()
    {
        // Created on first use, so errors can be added before createForm places this same panel in
        // the form.
        if (m_errorPanel == null) {
            m_errorPanel = getUIFactory().createErrorPanel();
            m_errorPanel.setId(m_idPrefix + "_errors");
        }
        return m_errorPanel;
    }

    /**
     * The form table, created by {@link #initializeFormTable()} on first use.
     */
    public FormTable getFormTable()
    {
        // initializeFormTable runs again on each call for as long as it returns null.
        if (m_formTable == null) {
            m_formTable = initializeFormTable();
        }
        return m_formTable;
    }

    public String getIdPrefix()
    {
        return m_idPrefix;
    }

    public Button getOkButton()
    {
        // m_okButton is only assigned while the form is built, so the form is built first.
        doInit();
        return m_okButton;
    }

    /**
     * The text of the status line, empty when there is none.
     */
    public String getStatus()
    {
        return getStatusLabel().getText();
    }

    /**
     * Shows the text in the status line, "Saving..." for example.
     */
    public void setStatus(String status)
    {
        getStatusLabel().setText(status);
        // An empty text hides the line, which is how clearStatus works.
        getStatusLabel().setVisible(!StringUtil.isEmpty(status));
    }

    /**
     * Builds the form: titles, error panel, form table, status line and buttons.
     */
    protected VerticalPanel createForm()
    {
        InternalResources resources = getUIFactory().getInternalResources();
        InternalStyles css = resources.css();
        HeaderStyles headerCss = resources.headerStyle();

        // The header class names only take effect once their CSS is in the page.
        headerCss.ensureInjected();

        VerticalPanel panel = new VerticalPanel();

        // Every id is the prefix plus a suffix such as "_form", "_title" or "_ok", so two forms
        // with the same prefix on one page would repeat ids.
        panel.getElement().setId(m_idPrefix + "_form");
        panel.setWidth("100%");

        FlowPanel header = new FlowPanel();

        header.setStyleName(headerCss.header());

        Label mainTitle = new Label(StringUtil.nullToEmpty(m_mainTitle));

        mainTitle.setStyleName(headerCss.header_title());
        mainTitle.getElement().setId(m_idPrefix + "_title");
        header.add(mainTitle);

        // Without a secondary title, neither its label nor the "_subtitle" element exists.
        if (!StringUtil.isEmpty(m_secondaryTitle)) {
            Label secondaryTitle = new Label(m_secondaryTitle);

            secondaryTitle.setStyleName(headerCss.header_title2());
            secondaryTitle.getElement().setId(m_idPrefix + "_subtitle");
            header.add(secondaryTitle);
        }

        // The order of these adds is the top-to-bottom order of the form.
        panel.add(header);
        panel.add(getErrorPanel());
        panel.add(getFormTable());
        panel.add(getStatusLabel());

        InternalMessages messages = getUIFactory().getInternalMessages();

        // The button is kept in a field so getOkButton can hand it out; the Cancel button is not
        // reachable afterwards.
        m_okButton = new Button(messages.ok(), new ClickHandler() {
            public void onClick(ClickEvent event)
            {
                submit();
            }
        });
        m_okButton.getElement().setId(m_idPrefix + "_ok");
        Button cancelButton = new Button(messages.cancel(), new ClickHandler() {
            public void onClick(ClickEvent event)
            {
                cancel();
            }
        });
        cancelButton.getElement().setId(m_idPrefix + "_cancel");

        HorizontalPanel buttons = new HorizontalPanel();

        buttons.setStyleName(css.buttonContainer());
        buttons.add(m_okButton);
        buttons.add(cancelButton);
        panel.add(buttons);

        panel.addAttachHandler(new AttachEvent.Handler() {
            public void onAttachOrDetach(AttachEvent event)
            {
                // Attach events come on every attach and detach. The flag makes load run on the
                // first attach only, and it is set before load so a re-attach during load does not
                // load again.
                if (event.isAttached() && !m_loaded) {
                    m_loaded = true;
                    load();
                }
            }
        });

        return panel;
    }

    private Label getStatusLabel()
    {
        if (m_statusLabel == null) {
            m_statusLabel = new Label();
            m_statusLabel.setStyleName(getUIFactory().getInternalResources().css().message());
            m_statusLabel.getElement().setId(m_idPrefix + "_status");
            // Hidden until setStatus gets non-empty text.
            m_statusLabel.setVisible(false);
        }
        return m_statusLabel;
    }
}
