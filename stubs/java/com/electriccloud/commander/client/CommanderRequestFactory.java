// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client;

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
 * Creates fresh, unsent request objects, one per server API call.
 */
public interface CommanderRequestFactory
{
    AttachCredentialRequest createAttachCredentialRequest();

    AttachParameterRequest createAttachParameterRequest();

    FindObjectsRequest createFindObjectsRequest(ObjectType objectType);

    GetCredentialRequest createGetCredentialRequest();

    GetEmailConfigsRequest createGetEmailConfigsRequest();

    GetFormalParametersRequest createGetFormalParametersRequest();

    GetProcedureRequest createGetProcedureRequest();

    GetPropertiesRequest createGetPropertiesRequest();

    GetPropertyRequest createGetPropertyRequest();

    GetScheduleRequest createGetScheduleRequest();

    GetStepRequest createGetStepRequest();

    GetZonesRequest createGetZonesRequest();

    ModifyCredentialRequest createModifyCredentialRequest();

    SetPropertyRequest createSetPropertyRequest();
}
