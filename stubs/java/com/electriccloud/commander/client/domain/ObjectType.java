// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * Object types of findObjects requests; the constant name is the wire name.
 */
public enum ObjectType
{
    credential, formalParameter, plugin, procedure, project, resource, resourcePool, stateDefinition,
    workflowDefinition
}
