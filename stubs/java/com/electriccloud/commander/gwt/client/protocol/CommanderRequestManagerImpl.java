// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;
import com.electriccloud.commander.gwt.client.protocol.xml.RequestSerializerImpl;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * POSTs each batch as {@code <requests>...</requests>} to the server's "commanderRequest" URL and hands each
 * entry of the JSON answer {@code {"responses": [...]}} (in request order) to its request's callback, then
 * calls the batch's ChainedCallback.
 */
public class CommanderRequestManagerImpl
    implements CommanderRequestManager
{
    private final CommanderRequestFactory m_requestFactory = new CommanderRequestFactoryImpl();
    private final RequestSerializerImpl   m_serializer     = new RequestSerializerImpl();

    public CommanderRequestManagerImpl()
    {
    }

    public void doRequest(CommanderRequest<?> request)
    {
        send(null, Collections.singletonList(request));
    }

    public void doRequest(ChainedCallback callback, CommanderRequest<?>... requests)
    {
        send(callback, Arrays.asList(requests));
    }

    public void doRequest(ChainedCallback callback, Collection<? extends CommanderRequest<?>> requests)
    {
        send(callback, requests);
    }

    public CommanderRequestFactory getRequestFactory()
    {
        return m_requestFactory;
    }

    private void send(final ChainedCallback callback, Collection<? extends CommanderRequest<?>> requests)
    {
        final List<AbstractCommanderRequest<?, ?>> batch = new ArrayList<AbstractCommanderRequest<?, ?>>();
        StringBuilder xml = new StringBuilder("<requests>");

        for (CommanderRequest<?> request : requests) {
            if (request != null) {
                batch.add((AbstractCommanderRequest<?, ?>) request);
                xml.append(m_serializer.serialize(request));
            }
        }

        if (batch.isEmpty()) {
            complete(callback);

            return;
        }

        RequestBuilder builder = new RequestBuilder(RequestBuilder.POST,
                CommanderUrlBuilder.createUrl("commanderRequest").buildString());

        builder.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            builder.sendRequest(xml.append("</requests>").toString(), new RequestCallback() {
                    public void onResponseReceived(Request request, Response response)
                    {
                        if (response.getStatusCode() == Response.SC_OK) {
                            handleAnswer(batch, response.getText());
                        } else {
                            failAll(batch, "HttpError", "HTTP " + response.getStatusCode() + " "
                                + response.getStatusText(), response.getText());
                        }

                        complete(callback);
                    }

                    public void onError(Request request, Throwable exception)
                    {
                        failAll(batch, "TransportError", exception.getMessage(), null);
                        complete(callback);
                    }
                });
        } catch (RequestException e) {
            failAll(batch, "TransportError", e.getMessage(), null);
            complete(callback);
        }
    }

    private static void handleAnswer(List<AbstractCommanderRequest<?, ?>> batch, String text)
    {
        CommanderObjectJsImpl answer;

        try {
            answer = JsonUtils.safeEval(text);
        } catch (RuntimeException e) {
            failAll(batch, "InvalidResponse", "The server's answer is not JSON", text);

            return;
        }

        CommanderObjectJsImpl error = answer.getChild("error");

        if (error != null) {
            failAll(batch, error.get("code"), error.get("message"), error.get("details"));

            return;
        }

        List<CommanderObjectJsImpl> responses = answer.getChildren("responses");

        for (int i = 0; i < batch.size(); i++) {
            AbstractCommanderRequest<?, ?> request = batch.get(i);
            CommanderObjectJsImpl response = i < responses.size() ? responses.get(i) : null;

            try {
                CommanderObjectJsImpl responseError = response == null ? null : response.getChild("error");

                if (response == null) {
                    request.handleError(new CommanderError(request.getRequestId(), "MissingResponse",
                            "The server's answer has no response for this request", null));
                } else if (responseError != null) {
                    request.handleError(new CommanderError(response.get("requestId"), responseError.get("code"),
                            responseError.get("message"), responseError.get("details")));
                } else {
                    request.handleResponse(response);
                }
            } catch (RuntimeException e) {
                GWT.reportUncaughtException(e);
            }
        }
    }

    /** Gives the same error to every request of the batch. */
    private static void failAll(List<AbstractCommanderRequest<?, ?>> batch, String code, String message,
        String details)
    {
        for (AbstractCommanderRequest<?, ?> request : batch) {
            try {
                request.handleError(new CommanderError(request.getRequestId(), code, message, details));
            } catch (RuntimeException e) {
                GWT.reportUncaughtException(e);
            }
        }
    }

    private static void complete(ChainedCallback callback)
    {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
