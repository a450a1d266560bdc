// Part of the stand-in for the build server's client SDK (not available): a panel editing the actual parameters of formal parameters.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;

import java.util.Collection;
import java.util.Map;

public interface ParameterPanel {

    Map<String, String> getValues();

    void setActualParameters(Collection<ActualParameter> actualParameters);

    void setFormalParameters(Collection<FormalParameter> formalParameters);

    boolean validate();
}
