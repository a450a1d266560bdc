// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.AttachCredentialRequest;
import com.electriccloud.commander.client.requests.AttachParameterRequest;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.requests.GetCredentialRequest;
import com.electriccloud.commander.client.requests.GetEmailConfigsRequest;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.requests.GetProcedureRequest;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.requests.GetScheduleRequest;
import com.electriccloud.commander.client.requests.GetStepRequest;
import com.electriccloud.commander.client.requests.GetZonesRequest;
import com.electriccloud.commander.client.requests.ModifyCredentialRequest;
import com.electriccloud.commander.client.requests.SetPropertyRequest;

/**
 * Creates the request implementations of this package.
 */
public class CommanderRequestFactoryImpl
    implements CommanderRequestFactory
{
    public AttachCredentialRequest createAttachCredentialRequest()
    {
        return new AttachCredentialRequestImpl();
    }

    public AttachParameterRequest createAttachParameterRequest()
    {
        return new AttachParameterRequestImpl();
    }

    public FindObjectsRequest createFindObjectsRequest(ObjectType objectType)
    {
        return new FindObjectsRequestImpl(objectType);
    }

    public GetCredentialRequest createGetCredentialRequest()
    {
        return new GetCredentialRequestImpl();
    }

    public GetEmailConfigsRequest createGetEmailConfigsRequest()
    {
        return new GetEmailConfigsRequestImpl();
    }

    public GetFormalParametersRequest createGetFormalParametersRequest()
    {
        return new GetFormalParametersRequestImpl();
    }

    public GetProcedureRequest createGetProcedureRequest()
    {
        return new GetProcedureRequestImpl();
    }

    public GetPropertiesRequest createGetPropertiesRequest()
    {
        return new GetPropertiesRequestImpl();
    }

    public GetPropertyRequest createGetPropertyRequest()
    {
        return new GetPropertyRequestImpl();
    }

    public GetScheduleRequest createGetScheduleRequest()
    {
        return new GetScheduleRequestImpl();
    }

    public GetStepRequest createGetStepRequest()
    {
        return new GetStepRequestImpl();
    }

    public GetZonesRequest createGetZonesRequest()
    {
        return new GetZonesRequestImpl();
    }

    public ModifyCredentialRequest createModifyCredentialRequest()
    {
        return new ModifyCredentialRequestImpl();
    }

    public SetPropertyRequest createSetPropertyRequest()
    {
        return new SetPropertyRequestImpl();
    }
}
