/*
 * Supplies short English help texts that describe the fields and parameters of API calls and of
 * objects such as procedures, schedules, resources, directory providers and email settings. It
 * does this through the GWT Messages mechanism. GWT.create on this interface yields an
 * implementation generated at compile time. Each no-argument method of that implementation returns
 * the text for the active locale, or the @DefaultMessage string when no translation supplies that
 * key. The texts are MessageFormat patterns, so quoting rules apply to them. The @Key values, not
 * the method names, are what localized properties files must match.
 */
package garreto.client.ui;

import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;

/**
 * Asks the GWT compiler to write every key with its default message into an output file, using the
 * named properties format class. The locales list holds only default, so output is requested for
 * the base locale alone. Translators can start from that file. Adding a locale code to the list
 * would request a file for that locale as well.
 */
@LocalizableResource.Generate(format = "com.google.gwt.i18n.rebind.format.PropertiesFormat",
          locales = {"default"})
public interface InlineHelpMessages extends Messages {
    // Each entry has the same three-part shape: the default text, the key a properties file uses
    // to override it, and a String method that returns the resolved text. Every key here equals
    // its method name. Renaming a method alone keeps existing translations working, but changing a
    // key cuts the link to them.
    @DefaultMessage("Name of a parameter for the procedure being invoked.")
    @Key("actualParameterName")
    String actualParameterName();
    
    // Same wording as winDrive further down, but under a separate key. Editing or translating one
    // does not change the other, so both must be updated to stay identical.
    @DefaultMessage("Pathname to the root directory of a workspace, for use on Windows, specified with a drive letter.")
    @Key("agentDrivePath")
    String agentDrivePath();

    // Same wording as winUNC, held under its own key. A change to one text has to be copied to the
    // other by hand.
    @DefaultMessage("Pathname to the root directory of a workspace, for use on Windows, specified with a UNC path.")
    @Key("agentUncPath")
    String agentUncPath();
    
    // Same wording as unix, held under its own key. A properties file must supply both keys to
    // translate both.
    @DefaultMessage("Pathname to the root directory of a workspace, for use on UNIX.")
    @Key("agentUnixPath")
    String agentUnixPath();

    // The force text further down relies on this flag: with force set, abortJob also aborts steps
    // marked to always run.
    @DefaultMessage("True means this step will run even if preceding steps fail in a way that aborts the job")
    @Key("alwaysRun")
    String alwaysRun();

    // One of four thread-pool texts (api, dispatch, quartz, stateMachine) that differ only in the
    // pool name. Keep their wording parallel when one is edited.
    @DefaultMessage("The maximum number of threads that will be created in the Api thread-pool.")
    @Key("apiQueueSize")
    String apiQueueSize();

    @DefaultMessage("Artifact cache directory for this resource.")
    @Key("artifactCacheDirectory")
    String artifactCacheDirectory();

    @DefaultMessage("Artifact id of the artifact version.")
    @Key("artifactKey")
    String artifactKey();

    @DefaultMessage("Name for the artifact.")
    @Key("artifactName")
    String artifactName();

    @DefaultMessage("Name for the artifact version.")
    @Key("artifactVersionName")
    String artifactVersionName();

    @DefaultMessage("Template used to determine the default name of artifact versions.")
    @Key("artifactVersionNameTemplate")
    String artifactVersionNameTemplate();

    @DefaultMessage("")
    @Key("artifactVersionPublisher")
    String artifactVersionPublisher();

    @DefaultMessage("The state of the artifact version.")
    @Key("artifactVersionState")
    String artifactVersionState();

    @DefaultMessage("")
    @Key("artifactVersionVersion")
    String artifactVersionVersion();

    @DefaultMessage("The name of the plugin author.")
    @Key("author")
    String author();

    @DefaultMessage("If true, the pool is deleted when the last resource is deleted")
    @Key("autoDelete")
    String autoDelete();

    // Works with firstResult and maxResults to describe paging. For example, with 250 matches,
    // firstResult 0 and maxResults 50, one page holds 50 rows while this total still reports 250.
    @DefaultMessage("The total number of results that would be returned if firstResult were 0 and maxResults were infinite.")
    @Key("availableResults")
    String availableResults();

    @DefaultMessage("The directory in which artifacts are stored in a repository.")
    @Key("backingStoreDirectory")
    String backingStoreDirectory();

    // The doubled apostrophe in they''re is MessageFormat escaping, so the returned text reads
    // they're. A lone apostrophe would open a quoted run and vanish from the output.
    @DefaultMessage("The number of objects that are imported before they''re committed to the database.")
    @Key("batchSize")
    String batchSize();

    // Doubled quotes around Bcc: make the returned text show the header name inside single quotes.
    // The cc and to entries use the same escaping.
    @DefaultMessage("A user name or email address to include in the ''Bcc:'' header element")
    @Key("bcc")
    String bcc();

    // First of five reorder texts (providers, repositories, state definitions, steps, transition
    // definitions) that state one rule: the moved item lands just before the named one, and a
    // blank name moves it to the end. For example, moving C before A in A, B, C gives C, A, B; a
    // blank name moves A to give B, C, A.
    @DefaultMessage("Used when reordering the directory providers: the provider is moved to a position just before this provider. Blank means move the provider to the end of the provider list.")
    @Key("beforeProviderName")
    String beforeProviderName();

    @DefaultMessage("Used when reordering the artifact repositories: the repository is moved to a position just before this repository.  Blank means move the repository to the end of the artifact repository list.")
    @Key("beforeRepositoryName")
    String beforeRepositoryName();

    @DefaultMessage("Used when reordering the state definitions in a workflow definition: the state definition is moved to a position just before this state definition. Blank means move the state definition to the end of the workflow definition.")
    @Key("beforeStateDefinition")
    String beforeStateDefinition();

    @DefaultMessage("Used when reordering the steps in a procedure: the step is moved to a position just before this step. Blank means move the step to the end of the procedure.")
    @Key("beforeStep")
    String beforeStep();

    @DefaultMessage("Used when reordering the transition definitions in a workflow definition: the transition definition is moved to a position just before this transition definition. Blank means move the transition definition to the end of the workflow definition.")
    @Key("beforeTransitionDefinition")
    String beforeTransitionDefinition();

    // The example date uses the year-month-day layout, as endDate does. The date entry shows a
    // month/day/year layout instead, so each text names its own expected form.
    @DefaultMessage("The date when this schedule will begin (for example, 2006-05-15).")
    @Key("beginDate")
    String beginDate();

    @DefaultMessage("True means wait until the server reaches a new state.")
    @Key("block")
    String block();

    // For a pool, the text describes one copy of the step per resource in the pool. A pool of
    // three resources therefore yields three parallel runs of the step.
    @DefaultMessage("True means replicate this step to execute (in parallel) on each of the specified resources (that is, for a pool, run the step on each of the resources in the pool).")
    @Key("broadcast")
    String broadcast();

    @DefaultMessage("The directory in which retrieved artifacts are stored, typically on an agent.")
    @Key("cacheDirectory")
    String cacheDirectory();

    @DefaultMessage("Name for the quick view cateogory; must be unique within the categories for the current user.")
    @Key("categoryName")
    String categoryName();

    @DefaultMessage("A user name or email address to include in the ''Cc:'' header element")
    @Key("cc")
    String cc();

    // The text is split over two string literals joined with +. Java folds them into one
    // compile-time constant, which annotation values require, so the key carries the single joined
    // sentence. Each piece must keep its trailing space to keep the words apart.
    @DefaultMessage("Determines whether the principal can modify access control "
            + "for the object.")
    @Key("changePermissionsPrivilege")
    String changePermissionsPrivilege();

    @DefaultMessage("Whether or not to clear actual parameters for this object.")
    @Key("clearActualParameters")
    String clearActualParameters();

    // Describes a numeric flag: 1 clears statistics after they are dumped, and 0 lets them
    // accumulate. The dumpLapTimes and paused entries also use 1 and 0 rather than true and false.
    @DefaultMessage("If 1, stats are cleared after being dumped, if 0, stats keep accumulating.")
    @Key("clearStatistics")
    String clearStatistics();

    @DefaultMessage("New name to use for a cloned copy of an object.")
    @Key("cloneName")
    String cloneName();

    // step''s is escaped and returns step's. The shell entry names the program that receives this
    // script.
    @DefaultMessage("Script to execute the functions of this step; passed to the step''s shell for execution.")
    @Key("command")
    String command();

    @DefaultMessage("The attribute in a group record that contains the common name of the group. If specified, it is only used when searching for groups from an external provider. Typically used when the group name attribute is set to distinguishedName, because that field is not searchable.")
    @Key("commonGroupNameAttribute")
    String commonGroupNameAttribute();

    @DefaultMessage("If true, the output will be compressed.")
    @Key("compress")
    String compress();

    // The \" sequences are Java escapes that put literal double quotes into the text. Double
    // quotes have no meaning in MessageFormat, so they pass through unchanged. The stated rule
    // maps an empty result, "0" or "false" to FALSE and anything else to TRUE, so a result of 1 or
    // yes counts as TRUE.
    @DefaultMessage("A fixed text or text embedding property references that is evaluated into a logical TRUE or FALSE. An empty string, a \"0\" or \"false\" is interpreted as FALSE. Any other result string is interpreted as TRUE.")
    @Key("condition")
    String condition();

    @DefaultMessage("Name for an email configuration; or a text that - through property expansion - results into such an email configuration name")
    @Key("configName")
    String configName();

    @DefaultMessage("Name for the job configuration; must be unique within the configurations for the current user.")
    @Key("configurationName")
    String configurationName();

    @DefaultMessage("The name of the credential object.")
    @Key("credentialName")
    String credentialName();



    // First of three advanced database overrides. This one and customDatabaseDriver say the server
    // picks a value from databaseType when they are left out. customDatabaseUrl says the server
    // composes the URL itself.
    @DefaultMessage("Class name of the Hibernate dialect (advanced use only -- the server will choose an appropriate dialect base on databaseType)")
    @Key("customDatabaseDialect")
    String customDatabaseDialect();

    @DefaultMessage("Class name of the JDBC driver (advanced use only -- the server will choose an appropriate driver based on databaseType)")
    @Key("customDatabaseDriver")
    String customDatabaseDriver();

    @DefaultMessage("The JDBC URL to use (advanced use only -- the server will compose an appropriate URL)")
    @Key("customDatabaseUrl")
    String customDatabaseUrl();

    // The doubled quotes around commander make the returned text show the default name in single
    // quotes. Without the doubling, the word would print with no quotes at all.
    @DefaultMessage("The database instance name. Defaults to ''commander'' if left out.")
    @Key("databaseName")
    String databaseName();

    @DefaultMessage("The database server type.")
    @Key("databaseType")
    String databaseType();


    // The escaped schedule''s returns schedule's. The month/day/year example here differs from the
    // beginDate and endDate layout.
    @DefaultMessage("The date to invoke this schedule''s procedure (for example, 05/17/2006).")
    @Key("date")
    String date();

    @DefaultMessage("The maximum number of database connections that the server will use.")
    @Key("dbConnectionPoolSize")
    String dbConnectionPoolSize();

    @DefaultMessage("Username and password for authenticating with the database server")
    @Key("dbCreds")
    String dbCreds();



    @DefaultMessage("The name or IP address of the database server machine")
    @Key("dbHostName")
    String dbHostName();

    @DefaultMessage("The port on which the database server listens for connections")
    @Key("dbPort")
    String dbPort();

    @DefaultMessage("The number of worker threads in the database connection manager.")
    @Key("dbThreadPoolSize")
    String dbThreadPoolSize();

    @DefaultMessage("Default project this user accesses.")
    @Key("defaultProjectName")
    String defaultProjectName();

    @DefaultMessage("If no value is provided for the parameter when the procedure is invoked, this value will be used.")
    @Key("defaultValue")
    String defaultValue();

    @DefaultMessage("")
    @Key("defectTrackingType")
    String defectTrackingType();

    @DefaultMessage("Delete processes associated with the workflow''s states.")
    @Key("deleteProcesses")
    String deleteProcesses();

    @DefaultMessage("List of dependent artifact versions.")
    @Key("dependentArtifactVersion")
    String dependentArtifactVersion();

    @DefaultMessage("Comment text describing this object; not interpreted at all by ElectricCommander.")
    @Key("description")
    String description();

    @DefaultMessage("Project that will own the job")
    @Key("destinationProject")
    String destinationProject();

    // Names a space separator for the list. Other texts name their own separators:
    // groupMemberAttributes uses commas, includePatterns and excludePatterns use semicolons, and
    // repositoryNames uses newlines. A field's help must match what that field expects.
    @DefaultMessage("A list of space-separated user names, email addresses or email aliases or a text that - through property expansion - results into such a list.")
    @Key("destinations")
    String destinations();

    @DefaultMessage("If true, include server diagnostics.")
    @Key("diagnostics")
    String diagnostics();

    @DefaultMessage("If true, imported schedules will be disabled.")
    @Key("disableSchedules")
    String disableSchedules();

    @DefaultMessage("The maximum number of threads that will be created in the Dispatch thread-pool.")
    @Key("dispatchQueueSize")
    String dispatchQueueSize();

    @DefaultMessage("The domain from which the Active Directory server(s) are automatically discovered.")
    @Key("domainName")
    String domainName();

    @DefaultMessage("If 1, dump laptimes, if 0, dump global statistics.")
    @Key("dumpLapTimes")
    String dumpLapTimes();

    @DefaultMessage("Email address of the user.")
    @Key("email")
    String email();

    @DefaultMessage("The attribute in a LDAP user record that contains the user''s email.")
    @Key("emailAttribute")
    String emailAttribute();

    @DefaultMessage("")
    @Key("emailConfiguration")
    String emailConfiguration();

    @DefaultMessage("Determines whether or not to enable external groups for the directory provider.")
    @Key("enableGroups")
    String enableGroups();

    // The range is half-open. For example, with begin day D and end day D+2, the schedule runs on
    // days D and D+1 only, since the end day is excluded.
    @DefaultMessage("The date when this schedule will end (for example, 2006-05-15). The end date is not included in the range of dates.")
    @Key("endDate")
    String endDate();

    @DefaultMessage("Symbol identifying a system error of some sort that occurred during execution of a step; blank means there was no error.")
    @Key("errorCode")
    String errorCode();

    @DefaultMessage("Specifies error handling for this step.")
    @Key("errorHandling")
    String errorHandling();

    @DefaultMessage("An enumeration of valid event categories recognized by the email notifiers.")
    @Key("eventType")
    String eventType();




    @DefaultMessage("If true, job will not be exported.")
    @Key("excludeJobs")
    String excludeJobs();

    @DefaultMessage("Semicolon-separated list of exclude patterns.")
    @Key("excludePatterns")
    String excludePatterns();





    // Describes two effects of job-level retention, one blocking and one preferring. The step
    // limit is ignored for other jobs, while later steps of the same job prefer this resource only
    // if their needs are met and its step limit holds.
    @DefaultMessage("True means the resource acquired for this step will be retained for the exclusive use of this job. This means 2 things: first, no other job will be able to use that resource, regardless of its step limit, until this job completes; second, future steps for this job will use the resource in preference to other resources, if this resource meets the needs of the steps and its step limit is not exceeded.")
    @Key("exclusive")
    String exclusive();

    // Lists four choices, none, job, step and call, each escaped so the returned text shows it in
    // single quotes. The job choice matches what the exclusive flag describes. releaseMode mirrors
    // this pattern with its own three choices.
    @DefaultMessage("Determines the mode to use when the step acquires a resource. If set to ''none'', then the default behavior for the step applies. If set to ''job'', then the resource will be retained for the exclusive use of this job. If set to ''step'', then the resource will be retained for the exclusive use of this step and procedure it may call. If set to ''call'', then the resource will be retained for the exclusive use of all steps within the current procedure call.")
    @Key("exclusiveMode")
    String exclusiveMode();  // Specifies behavior when acquiring a 
                                //  resource

    @DefaultMessage("Determines whether the principal can invoke this object as "
            + "part of a job; this privilege is only relevant for a few objects "
            + "such as procedures and procedure steps.")
    @Key("executePrivilege")
    String executePrivilege();

    // Under this wording, an exit code of 0 reads as success and any other value as an error. For
    // example, exit code 2 marks the step as failed. postExitCode states the same rule for the
    // postprocessor.
    @DefaultMessage("The exit code returned by the command for a step; 0 normally means success and anything else represents an error.")
    @Key("exitCode")
    String exitCode(); 

    @DefaultMessage("If true, property values are expanded.")
    @Key("expand")
    String expand();

    @DefaultMessage("Whether or not the property is recursively expandable.")
    @Key("expandable")
    String expandable();

    // Deferral moves expansion from procedure-call time to a command step. The parameter therefore
    // still holds the unexpanded text when the call is expanded.
    @DefaultMessage("True means expansion for this parameter should be deferred: the parameter value will not be expanded when the procedure call is expanded, but can be expanded from a command step instead.")
    @Key("expansionDeferred")
    String expansionDeferred();

    @DefaultMessage("For simple property names, whether or not to search objects in the hierarchy to find the desired property.")
    @Key("extendedContextSearch")
    String extendedContextSearch();

    @DefaultMessage("Feature name of the license.")
    @Key("featureName")
    String featureName();

    @DefaultMessage("The type of the server feature configuration.")
    @Key("featureType")
    String featureType();



    @DefaultMessage("Expression to filter result.")
    @Key("filter")
    String filter();

    @DefaultMessage("The time when a job or step completed.")
    @Key("finish")
    String finish();



    // The availableResults text uses firstResult 0 as the start, so rows count from zero. With
    // maxResults 20, the third page starts at firstResult 40.
    @DefaultMessage("Result pagination: the first row to return.")
    @Key("firstResult") 
    String firstResult();

    // Describes three unrelated effects, keyed on which call receives the flag: abortJob, import
    // and setDatabaseConfiguration. can''t is escaped and returns can't.
    @DefaultMessage("Instructs certain API calls to continue, even though doing to might have consequences. For example, if true, for abortJob, alwaysRun steps will be aborted as well; for import, existing objects will be replaced. If true, setDatabaseConfiguration will store the configuration even if it can''t be validated.")
    @Key("force")
    String force();

    @DefaultMessage("Name for this parameter; used when the procedure is invoked to specify a value for the parameter.")
    @Key("formalParameterName")
    String formalParameterName();

    @DefaultMessage("Format of output: text or xml")
    @Key("format")
    String format();

    @DefaultMessage("String containing email formatting instructions for generating notifications.")
    @Key("formattingTemplate")
    String formattingTemplate();

    @DefaultMessage("A directory which contains artifacts to be published to the repository.")
    @Key("fromDirectory")
    String fromDirectory();

    @DefaultMessage("Full name of the user.")
    @Key("fullUserName")
    String fullUserName();

    // user''s returns user's. The emailAttribute and userNameAttribute entries share this escaping
    // and describe sibling record attributes.
    @DefaultMessage("The attribute in a user record that contains the user''s full name (first and last).")
    @Key("fullUserNameAttribute")
    String fullUserNameAttribute();

    // Says this value is prepended to a base DN. For example, a value of ou=Groups in front of a
    // base DN of dc=example,dc=com gives ou=Groups,dc=example,dc=com. userBase describes the
    // user-side counterpart.
    @DefaultMessage("String prepended to the base DN to construct the DN of the directory that contains group records.")
    @Key("groupBase")
    String groupBase();

    @DefaultMessage("Group Id of the artifact version.")
    @Key("groupId")
    String groupId();

    @DefaultMessage("Comma separated list of attribute names that can identify a member of a group.")
    @Key("groupMemberAttributes")
    String groupMemberAttributes();

    @DefaultMessage("LDAP query string for the groups directorry to find groups that contain a given user as a member.")
    @Key("groupMemberFilter")
    String groupMemberFilter();

    @DefaultMessage("Name of the group; must be unique among local groups.")
    @Key("groupName")
    String groupName();

    @DefaultMessage("The attribute in a group record that contains the name of the group.")
    @Key("groupNameAttribute")
    String groupNameAttribute();

    @DefaultMessage("LDAP query string used in group directory to enumerate group records.")
    @Key("groupSearchFilter")
    String groupSearchFilter();

    @DefaultMessage("Names of users belonging to the group.")
    @Key("groupUsers")
    String groupUsers();

    @DefaultMessage("A raw RFC 822 header-line.")
    @Key("header")
    String header();

    @DefaultMessage("The domain name or IP address of the server machine corresponding to this resource.")
    @Key("hostName")
    String hostName();

    @DefaultMessage("The html text body of the message.")
    @Key("html")
    String html();

    // When this flag is set, stored credentials are discarded. The text names this side effect so
    // users see it before they enable the flag.
    @DefaultMessage("If true, ignore a passkey fingerprint mismatch between the current passkey file and the database configuration, discarding stored credentials.")
    @Key("ignorePasskeyMismatch")
    String ignorePasskeyMismatch();



    // preserveSessions applies only alongside this flag. Its text speaks of sessions kept when
    // host name mismatches are ignored.
    @DefaultMessage("If true, ignore a host name mismatch between the current server and the database configuration.")
    @Key("ignoreServerMismatch")
    String ignoreServerMismatch();

    @DefaultMessage("Whether to include all users or groups, or only users or groups that are known to the system.")
    @Key("includeAll")
    String includeAll();

    @DefaultMessage("Whether to include dependent artifact versions in find/retrieve results.")
    @Key("includeDependents")
    String includeDependents();

    @DefaultMessage("True means formal parameters will also be included.")
    @Key("includeFormalParameters")
    String includeFormalParameters();

    @DefaultMessage("Whether to include the last successful job, if not otherwise included.")
    @Key("includeLastSuccess")
    String includeLastSuccess();

    @DefaultMessage("Semicolon-separated list of include patterns.")
    @Key("includePatterns")
    String includePatterns();

    @DefaultMessage("Whether to include retriever job info in the response.")
    @Key("includeRetrieverJobs")
    String includeRetrieverJobs();

    @DefaultMessage("Whether to include retriever job-step info in the response.")
    @Key("includeRetrieverJobSteps")
    String includeRetrieverJobSteps();

    // \"Continuous\" prints with double quotes. This value means no fixed interval: a new run
    // starts as soon as the previous job finishes. intervalUnits gives the unit for a numeric
    // interval.
    @DefaultMessage("If specified, the procedure will be rescheduled over and over again at intervals of this length. \"Continuous\" means reschedule the procedure as soon as the previous job finishes.")
    @Key("interval")
    String interval();

    @DefaultMessage("Units for the interval of rescheduling.")
    @Key("intervalUnits")
    String intervalUnits();



    @DefaultMessage("The primary key of the job, or the name of the job.")
    @Key("jobId")
    String jobId();

    @DefaultMessage("Name used to refer to a job; typically can be either the name or the id for the job.")
    @Key("jobName")
    String jobName();

    @DefaultMessage("Template used to determine the default name of jobs launched from a procedure.")
    @Key("jobNameTemplate")
    String jobNameTemplate();

    @DefaultMessage("The primary key for a job step.")
    @Key("jobStepId")
    String jobStepId();



    @DefaultMessage("Version independent name for the plugin.")
    @Key("key")
    String key();
    
    @DefaultMessage("Label to display in lists for the plugin.")
    @Key("label")
    String label();

    @DefaultMessage("Container elements for license data. Expects embedded XML as CDATA.")
    @Key("licenseData")
    String licenseData();

    // job''s returns job's. The file name is resolved under the workspace root, so a value such as
    // logs/step.log sits two levels below that root.
    @DefaultMessage("Name of the log file for a step; specified relative to the root directory in the job''s workspace.")
    @Key("logFileName")
    String logFileName();



    @DefaultMessage("The email address used as the email sender address for Commander notifications.")
    @Key("mailFrom")
    String mailFrom();

    @DefaultMessage("Name of the email server host.")
    @Key("mailHost")
    String mailHost();

    @DefaultMessage("The port number for the email service on the server.")
    @Key("mailPort")
    String mailPort();

    // Each protocol name is wrapped in doubled quotes, so the text shows 'SMTP' and 'SMTPS' in
    // single quotes.
    @DefaultMessage("Name of the email transport protocol. Supported protocol names: ''SMTP'', ''SMTPS''")
    @Key("mailProtocol")
    String mailProtocol();

    @DefaultMessage("Name of the email user on behalf of which Commander sends email notifications.")
    @Key("mailUser")
    String mailUser();

    @DefaultMessage("Password of the email user on behalf of which Commander sends email notifications.")
    @Key("mailUserPassword")
    String mailUserPassword();

    // server''s returns server's. The text allows a simple name instead of a DN only when the
    // Active Directory URL is found through DNS.
    @DefaultMessage("The name of a user who has read-only access to the LDAP or Active Directory server. Typically a DN (distinguished name). A simple name may be used when the Active Directory server''s URL is being auto-discovered via DNS.")
    @Key("managerDn")
    String managerDn();

    @DefaultMessage("Secret value used to identify the account for the query user.")
    @Key("managerPassword")
    String managerPassword();

    @DefaultMessage("The maximum number of failed steps to return.")
    @Key("maxFailedSteps")
    String maxFailedSteps();





    @DefaultMessage("The maximum number of object ids to return.")
    @Key("maxIds")
    String maxIds();

    @DefaultMessage("The maximum number of results to return.")
    @Key("maximum")
    String maximum();

    @DefaultMessage("The maximum number of jobs to return.")
    @Key("maxJobs")
    String maxJobs();

    @DefaultMessage("Result pagination: the number of rows to return.")
    @Key("maxResults")
    String maxResults();

    @DefaultMessage("The maximum number of retriever jobs or jobsteps to return.")
    @Key("maxRetrievers")
    String maxRetrievers();

    @DefaultMessage("The maximum number of running steps to return.")
    @Key("maxRunningSteps")
    String maxRunningSteps();

    @DefaultMessage("A user-readable diagnostic message associated with an error.")
    @Key("message")
    String message();

    @DefaultMessage("Migrate the user or group settings to this name.")
    @Key("migrateSettings")
    String migrateSettings();

    @DefaultMessage("Specifies the misfire policy for a schedule.")
    @Key("misfirePolicy")
    String misfirePolicy();

    @DefaultMessage("Determines whether the principal can change the contents of the object.")
    @Key("modifyPrivilege")
    String modifyPrivilege();

    @DefaultMessage("The time of the most recent change to this object.")
    @Key("modifyTime")
    String modifyTime();

    // The text is built from two literals joined with +. The first ends in a space so the words
    // stay apart. The listed range is 1 to 31, so a value of "1 15" means the 1st and 15th of each
    // month.
    @DefaultMessage("A list of numbers from 1-31 separated by spaces, " +
                    "indicating zero or more days of the month.")
    @Key("monthDays")
    String monthDays();

    // The doubled quotes show none and mixedRelated in single quotes. The default depends on the
    // part count: one part gives none, and several parts give mixedRelated.
    @DefaultMessage("The multipart message mode.  Defaults to ''none'' for single part messages and ''mixedRelated'' for messages with multiple parts.")
    @Key("multipartMode")
    String multipartMode();

    @DefaultMessage("Name of some object.")
    @Key("name")
    String name();



    @DefaultMessage("New name for an existing object that is being renamed.")
    @Key("newName")
    String newName();

    @DefaultMessage("Name of the new owner for an existing object.")
    @Key("newOwnerName")
    String newOwnerName();

    @DefaultMessage("Name for an email notifier object.")
    @Key("notifierName")
    String notifierName();

    @DefaultMessage("The number of objects to return.")
    @Key("numObjects")
    String numObjects();

    @DefaultMessage("Unique identifier of an object.")
    @Key("objectId")
    String objectId();

    @DefaultMessage("The operator to use in comparing the property value.")
    @Key("operator")
    String operator();

    @DefaultMessage("Comma-separated list of options that specify which aspects of the database to validate.")
    @Key("options")
    String options();

    @DefaultMessage("JavaScript fragment that returns custom ordering of resources in a pool.")
    @Key("orderingFilter")
    String orderingFilter();

    // Parallelism here covers a run of adjacent flagged steps. Steps A and B flagged with C
    // unflagged means A and B run together, then C.
    @DefaultMessage("True means this step and all adjacent steps with the flag set will run in parallel.")
    @Key("parallel")
    String parallel();

    @DefaultMessage("Secret value used to identify the account for a particular user.")
    @Key("password")
    String password();

    @DefaultMessage("Property path that specifies the object to use.")
    @Key("path")
    String path();

    // Uses 1 and 0 like clearStatistics: 1 pauses the service and 0 resumes it.
    @DefaultMessage("1 to pause the service, 0 to unpause it.")
    @Key("paused")
    String paused();

    @DefaultMessage("The number of seconds between pings to the agent.")
    @Key("pingInterval")
    String pingInterval();


    @DefaultMessage("Name for the plugin; must be unique among all plugins.")
    @Key("pluginName")
    String pluginName();

    @DefaultMessage("No longer used: use \"pools\" instead.")
    @Key("pool")
    String pool();

    @DefaultMessage("A list of arbitrary names separated by spaces, indicating the pools with which this resource is associated.")
    @Key("pools")
    String pools();

    @DefaultMessage("Port number to use when connecting to the agent for this resource; defaults to server default.")
    @Key("port")
    String port();

    @DefaultMessage("Symbol identifying a system error of some sort that occurred during execution of the postprocessor for a step; blank means there was no error.")
    @Key("postErrorCode")
    String postErrorCode();

    @DefaultMessage("The exit code returned by the postprocessor for a step; 0 normally means success and anything else represents an error.")
    @Key("postExitCode")
    String postExitCode();

    @DefaultMessage("This command runs in parallel with the main command for the step; it analyzes the log for the step and collects diagnostic information.")
    @Key("postProcessor")
    String postProcessor();

    // Only meaningful together with ignoreServerMismatch, whose host name check this text refers
    // to.
    @DefaultMessage("If true, preserve sessions when ignoring server host name mismatches.")
    @Key("preserveSessions")
    String preserveSessions();

    @DefaultMessage("Name of the user or group for this access control entry.")
    @Key("principalName")
    String principalName();

    @DefaultMessage("Type of principal for this access control entry (user or group).")
    @Key("principalType")
    String principalType();

    @DefaultMessage("Priority of the job.")
    @Key("priority")
    String priority();

    @DefaultMessage("Name for the procedure; must be unique within the project.")
    @Key("procedureName")
    String procedureName();

    @DefaultMessage("Product name of the license.")
    @Key("productName")
    String productName();

    @DefaultMessage("Name of profile to use when exporting results from runQuery.")
    @Key("profile")
    String profile();

    @DefaultMessage("Name for the project; must be unique among all projects.")
    @Key("projectName")
    String projectName();

    @DefaultMessage("If true the plugin should be promoted, false means the plugin should no longer be promoted.")
    @Key("promoted")
    String promoted();

    @DefaultMessage("Name for the property.")
    @Key("property")
    String property();

    @DefaultMessage("Name for the property; must be unique within the property sheet.")
    @Key("propertyName")
    String propertyName();

    @DefaultMessage("Unique identifier of a property sheet.")
    @Key("propertySheetId")
    String propertySheetId();

    @DefaultMessage("Type of property.")
    @Key("propertyType")
    String propertyType();

    @DefaultMessage("Value for the property; arbitrary string value.")
    @Key("propertyValue")
    String propertyValue(); 

    @DefaultMessage("Name for a LDAP directory provider; must be unique.")
    @Key("providerName")
    String providerName();

    // The doubled quotes show ldap and activedirectory in single quotes as the two accepted type
    // strings.
    @DefaultMessage("Type string for a directory provider. Should be ''ldap'' or ''activedirectory''.")
    @Key("providerType")
    String providerType();

    @DefaultMessage("Proxy specific customization data; defaults to none.")
    @Key("proxyCustomization")
    String proxyCustomization();

    @DefaultMessage("The domain name or IP address of the proxy agent machine corresponding to this resource.")
    @Key("proxyHostName")
    String proxyHostName();

    @DefaultMessage("Port number to use when connecting to the proxy agent for this resource; defaults to server default.")
    @Key("proxyPort")
    String proxyPort();

    @DefaultMessage("The protocol to use when proxying to this resource; defaults to none.")
    @Key("proxyProtocol")
    String proxyProtocol();

    @DefaultMessage("The maximum number of threads that will be created in the Quartz thread-pool.")
    @Key("quartzQueueSize")
    String quartzQueueSize();

    @DefaultMessage("A raw RFC 822 mail message including headers and body.")
    @Key("raw")
    String raw();

    @DefaultMessage("Determines whether the principal can examine the contents of the object")
    @Key("readPrivilege")
    String readPrivilege();

    @DefaultMessage("The realm of the LDAP directory provider. This is used to create unique user names when there are multiple providers.")
    @Key("realm")
    String realm();

    @DefaultMessage("User-supplied string")
    @Key("reason")
    String reason();

    @DefaultMessage("True means nested property sheets are included.")
    @Key("recurse")
    String recurse();

    @DefaultMessage("True means the resource acquired for this step will be no longer be retained for the exclusive use of this job when this step completes.")
    @Key("releaseExclusive")
    String releaseExclusive();

    // Three choices, each quoted: none keeps the default, release frees the resource for any job,
    // and releaseToJob frees it for any step of this job.
    @DefaultMessage("Determines the mode to use when the step releases its resource. If set to ''none'', the default behavior applies. If set to ''release'', then the resource will be available for use by any job. If set to ''releaseToJob'', then the resource will be available for use by any step in this job.")
    @Key("releaseMode")
    String releaseMode();  // Specifies behavior when releasing a resource

    @DefaultMessage("If true, exported data will be in a relocatable form.")
    @Key("relocatable")
    String relocatable();

    // The stop time is excluded. Start 09:00 with stop 17:00 runs up to but not at 17:00, while
    // start 09:00 with stop 09:00 covers a full 24 hours.
    @DefaultMessage("On a given day, the schedule will run as often as specified here. The stop time is not included, and is always later than the start time. If the start and stop times are the same, then it is effectively a 24-hour period.")
    @Key("repetition")
    String repetition();

    @DefaultMessage("True means this artifact repository is disabled.")
    @Key("repositoryDisabled")
    String repositoryDisabled();

    @DefaultMessage("True means this artifact repository is enabled")
    @Key("repositoryEnabled")
    String repositoryEnabled();

    @DefaultMessage("Name of the artifact repository.")
    @Key("repositoryName")
    String repositoryName();

    @DefaultMessage("A newline delimited list of repositories to retrieve artifacts from.")
    @Key("repositoryNames")
    String repositoryNames();

    @DefaultMessage("")
    @Key("repositoryUrl")
    String repositoryUrl();

    @DefaultMessage("Zone of the artifact repository.")
    @Key("repositoryZone")
    String repositoryZone();


    @DefaultMessage("True means this parameter is required: the procedure will not execute unless a value is given for the parameter.")
    @Key("required")
    String required();

    @DefaultMessage("True means this resource will not be allocated to job steps, regardless of its step limit.")
    @Key("resourceDisabled")
    String resourceDisabled();

    @DefaultMessage("Name for the resource; must be unique among all resources.")
    @Key("resourceName")
    String resourceName();

    @DefaultMessage("True means the resourcePool will not be allocated to job steps")
    @Key("resourcePoolDisabled")
    String resourcePoolDisabled();

    @DefaultMessage("Name for the resource pool; must be unique among all resource pools.")
    @Key("resourcePoolName")
    String resourcePoolName();

    @DefaultMessage("Restart the server.")
    @Key("restart")
    String restart();


    @DefaultMessage("True means this schedule will not run. regardless of its settings.")
    @Key("scheduleDisabled")
    String scheduleDisabled();

    @DefaultMessage("Name for the schedule; must be unique among all schedules for the project.")
    @Key("scheduleName")
    String scheduleName();

    @DefaultMessage("")
    @Key("scmConfiguration")
    String scmConfiguration();

    @DefaultMessage("")
    @Key("scmType")
    String scmType();

    @DefaultMessage("The response includes only the serverState element.")
    @Key("serverStateOnly")
    String serverStateOnly();

    // Joined from two literals. The first ends with a space, so the result reads "before changing"
    // with one space.
    @DefaultMessage("Session user''s password. Used to re-verify identity before "
                  + "changing user passwords in the system.")
    @Key("sessionPassword")
    String sessionPassword();

    // The second literal's indentation does not affect the text. The + join adds no space, so the
    // trailing space after "execute" is what separates it from "the".
    @DefaultMessage("Name of the shell program that will execute " +
    "the command and postprocessor for the step.")
    @Key("shell")
    String shell();



    @DefaultMessage("Name for the shortcut; must be unique within the shortcuts for the current user.")
    @Key("shortcutName")
    String shortcutName();




    @DefaultMessage("Source project for jobs")
    @Key("sourceProject")
    String sourceProject();





    @DefaultMessage("The time when a job or step becomes runnable.")
    @Key("start")
    String start();

    @DefaultMessage("True means this state definition can be the initial state of an instantiated workflow.")
    @Key("startable")
    String startable();

    @DefaultMessage("True means only state definitions marked as startable will be included.")
    @Key("startableOnly")
    String startableOnly();

    @DefaultMessage("The initial state for the workflow.")
    @Key("startingState")
    String startingState();

    // schedule''s returns schedule's. Uses the same 24-hour example as time and stopTime.
    @DefaultMessage("The time of day to begin invoking this schedule''s procedure (24-hour clock, for example, 17:00).")
    @Key("startTime")
    String startTime();

    @DefaultMessage("Name for the state definition; must be unique within the workflow definition.")
    @Key("stateDefinitionName")
    String stateDefinitionName();

    @DefaultMessage("The maximum number of threads that will be created in the stateMachine thread-pool.")
    @Key("stateMachineQueueSize")
    String stateMachineQueueSize();

    @DefaultMessage("Name for the state; unique within the workflow.")
    @Key("stateName")
    String stateName();

    // Lists four states in order: pending, runnable, running and completed. The start entry marks
    // the moment a job reaches the runnable state.
    @DefaultMessage("Overall status for a job or step: pending, runnable, running, or completed.")
    @Key("status")
    String status();

    // The exclusive text ties to this limit. A job holding a resource exclusively blocks other
    // jobs regardless of this number, while its own later steps still respect it.
    @DefaultMessage("The maximum number of steps that may execute simultaneously using this resource.")
    @Key("stepLimit")
    String stepLimit();

    @DefaultMessage("Name of the step; must be unique within the procedure.")
    @Key("stepName")
    String stepName();

    // Three literals joined with +. Each of the first two ends in a space, and don''t returns
    // don't. A job is not started after the stop time, but one already running is not stopped by
    // this text's rule.
    @DefaultMessage("The time of day to stop invoking this schedule''s " +
    "procedure (don''t start a new job after this time); time values use a 24-hour " +
    "clock, for example, 17:00.")
    @Key("stopTime")
    String stopTime();

    @DefaultMessage("Reduces the amount of information returned by some api calls to minimal structural information.")
    @Key("structureOnly")
    String structureOnly();

    @DefaultMessage("The \"Subject\" header field of the message.")
    @Key("subject")
    String subject();

    @DefaultMessage("Name of a procedure to invoke during this step.")
    @Key("subprocedure")
    String subprocedure();

    @DefaultMessage("Name of the project containing the procedure to invoke during this step.")
    @Key("subproject")
    String subproject();

    @DefaultMessage("Name of the starting state of the workflow that is launched when the state is entered.")
    @Key("substartingState")
    String substartingState();

    @DefaultMessage("Name of the workflow definition that is launched when the state is entered.")
    @Key("subworkflowDefinition")
    String subworkflowDefinition();

    @DefaultMessage("Name of a system object to be manipulated.")
    @Key("systemObjectName")
    String systemObjectName();

    @DefaultMessage("Target state for the transition definition.")
    @Key("targetState")
    String targetState();

    @DefaultMessage("The plain text body of the message.")
    @Key("text")
    String text();

    // schedule''s returns schedule's. Shares the 24-hour clock example with startTime and
    // stopTime.
    @DefaultMessage("The time of day to invoke this schedule''s procedure (24-hour clock, for example, 17:00).")
    @Key("time")
    String time();

    @DefaultMessage("Maximum amount of time the step can execute; abort if it exceeds this time.")
    @Key("timeLimit")
    String timeLimit();

    // The listed units are seconds, minutes or hours, so a timeLimit of 90 with minutes allows an
    // hour and a half before the step is aborted.
    @DefaultMessage("Units for step time limit: seconds, minutes, or hours.")
    @Key("timeLimitUnits")
    String timeLimitUnits();

    // Unlike timeLimit, the unit is fixed in the text as seconds. A value of 60 therefore means
    // one minute.
    @DefaultMessage("How many seconds before the blocking command times out.")
    @Key("timeout")
    String timeout();

    @DefaultMessage("The time zone to use when interpreting times.")
    @Key("timeZone")
    String timeZone();

    @DefaultMessage("A user name or email address to include in the ''To:'' header element")
    @Key("to")
    String to();

    @DefaultMessage("Name for the transition definition; must be unique within the workflow definition.")
    @Key("transitionDefinitionName")
    String transitionDefinitionName();

    @DefaultMessage("Name for the transition.")
    @Key("transitionName")
    String transitionName();


    @DefaultMessage("Specifies the type of trigger for this transaction.")
    @Key("trigger")
    String trigger();

    @DefaultMessage("The type of a formal parameter.")
    @Key("type")
    String type();

    @DefaultMessage("Pathname to the root directory of a workspace, for use on UNIX.")
    @Key("unix")
    String unix();

    @DefaultMessage("The URL target for the shortcut.")
    @Key("url")
    String url();

    @DefaultMessage("Used for testing active directory providers and determines whether defaults will be used for fields that remain blank.")
    @Key("useDefaults")
    String useDefaults();

    @DefaultMessage("Used to construct the DN of the directory that contain user records.")
    @Key("userBase")
    String userBase();

    @DefaultMessage("Names of groups to which a user belongs.")
    @Key("userGroups")
    String userGroups();

    @DefaultMessage("User name under which you wish to login.")
    @Key("userName")
    String userName();

    @DefaultMessage("The attribute in a user record that contains the user''s account name.")
    @Key("userNameAttribute")
    String userNameAttribute();


    @DefaultMessage("RFC 2254 LDAP query to serach for a user by name.")
    @Key("userSearchFilter")
    String userSearchFilter();

    // When the flag is false, the text implies only the level directly under userBase is searched.
    @DefaultMessage("If true recursively search the subtree below the user base.")
    @Key("userSearchSubtree")
    String userSearchSubtree();

    @DefaultMessage("True means SSL is used for communication.")
    @Key("useSSL")
    String useSSL();

    @DefaultMessage("Value for a property or procedure parameter.")
    @Key("value")
    String value();

    @DefaultMessage("Version range in interval notation.")
    @Key("versionRange")
    String versionRange();

    // Joined from two literals, the first ending in a space. Names are separated by spaces, so
    // "Monday Friday" selects two days.
    @DefaultMessage("Days of the week: any number of names such as " +
                  "Monday or Tuesday, separated by spaces")
    @Key("weekDays")
    String weekDays();

    @DefaultMessage("Selects when a schedule runs: now or later.")
    @Key("when")
    String when();

    @DefaultMessage("Identifies the context in which an error occurred, such as the name of an XML element that was invalid.")
    @Key("where")
    String where();

    // Mirrors agentDrivePath word for word under its own key.
    @DefaultMessage("Pathname to the root directory of a workspace, for use on Windows, specified with a drive letter.")
    @Key("winDrive")
    String winDrive();

    // Mirrors agentUncPath word for word under its own key.
    @DefaultMessage("Pathname to the root directory of a workspace, for use on Windows, specified with a UNC path.")
    @Key("winUNC")
    String winUNC();


    // Has effect only in relocatable form, like withNotifiers. Both depend on the relocatable flag
    // being set.
    @DefaultMessage("If true, exported data will include ACLs when using relocatable form.")
    @Key("withAcls")
    String withAcls();

    @DefaultMessage("If true, exported data will include notifiers when using relocatable form.")
    @Key("withNotifiers")
    String withNotifiers();

    @DefaultMessage("Name for the workflow definition; must be unique within the project.")
    @Key("workflowDefinitionName")
    String workflowDefinitionName();

    @DefaultMessage("Name for the workflow; must be unique within the project.")
    @Key("workflowName")
    String workflowName();

    @DefaultMessage("Template used to determine the default name of workflows launched from a workflow definition.")
    @Key("workflowNameTemplate")
    String workflowNameTemplate();

    // Joined from two literals. job''s returns job's. A relative name such as build/out is taken
    // from the workspace root, while an absolute path is used as given.
    @DefaultMessage("Working directory in which to execute the command for this step. " +
    "A relative name is interpreted relative to the root directory for the job''s workspace.")
    @Key("workingDirectory")
    String workingDirectory();

    @DefaultMessage("True means this workspace is disabled.")
    @Key("workspaceDisabled")
    String workspaceDisabled();

    @DefaultMessage("The name of the workspace.")
    @Key("workspaceName")
    String workspaceName();
}
