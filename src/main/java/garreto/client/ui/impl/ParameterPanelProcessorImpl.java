package garreto.client.ui.impl;

import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.ui.ParameterPanel;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelProcessor;

import java.util.Map;

/**
 * This class manages the connection between
 * the UI of the parameter panel and the old-style
 * form-based parameter collection.
 */
public class ParameterPanelProcessorImpl implements ParameterPanelProcessor, HasPresenterHandlers {

    /**
     * Null until register() runs, so register() has to come before onHide, onReveal or onUnbind.
     */
    private ParameterTableRegistrationHook m_parameterTableRegistrationHook;

    public void onBind(){
    }

    /**
     * Removing the window function while hidden stops the form page from validating or writing
     * parameters through this panel. onReveal restores it under the same instance id.
     */
    public void onHide(){
        m_parameterTableRegistrationHook.unregisterCallback();
    }

    public void onReset(){
    }

    public void onReveal(){
        m_parameterTableRegistrationHook.registerCallback();
    }

    public void onUnbind(){
        m_parameterTableRegistrationHook.unregisterCallback();
    }


    /**
     * The hook registers its window function in its own constructor, so the callback is live as
     * soon as this returns. Each call builds a new hook with a freshly chosen instance id.
     */
    public void register(final ParameterPanel parameterPanel) {
        m_parameterTableRegistrationHook = new ParameterTableRegistrationHook(
                new ParameterTableSubmitHandler() {

                    // Submit and validate both run the panel's validation. Only the hook's
                    // onSubmit goes on to write the values into the form.
                    public boolean onSubmit() {
                        return parameterPanel.validate();
                    }

                    public boolean validate() {
                        return parameterPanel.validate();
                    }

                    public Map<String, String> getParameters() {
                        return parameterPanel.getValues();
                    }

                }
        );
    }



    /*
    Registers a top-level js callback named
    "validateParameterList" + instanceId, which the form-based
    page calls to validate or submit the parameter list.
    */

    public static class ParameterTableRegistrationHook {
        ParameterTableSubmitHandler m_handler;
        String m_instanceId;

        public ParameterTableRegistrationHook(ParameterTableSubmitHandler handler){
            m_handler = handler;
            m_instanceId = createInstanceId();
            registerCallback();
        }

        public native void unregisterCallback()/*-{
            $wnd["validateParameterList" + this.@garreto.client.ui.impl.ParameterPanelProcessorImpl.ParameterTableRegistrationHook::getInstanceId()()]
                = undefined;
        }-*/;

        /**
         * Probes "hiddenParameterPanelSuffix", then "hiddenParameterPanelSuffix_0", then "_1" and
         * so on, and uses the first suffix that has no element. If the first two exist, this
         * returns "__instance_id_1".
         */
        private native String createInstanceId()/*-{

            // pick a suffix that no hidden field on the page uses yet

            var i = 0;
            var suffix = "";

            while (true) {
                var elem = $doc.getElementById("hiddenParameterPanelSuffix" + suffix);
                if (elem == null) {
                    break;
                }
                suffix =  "_" + i;
                i++;
            }
            return "__instance_id" + suffix;
        }-*/;

        /**
         * Parameters are written only after validation passes. The boolean goes back to the page's
         * JavaScript caller.
         */
        private boolean onSubmit() {
            if (m_handler.onSubmit()) {
                setParameters();
                return true;
            } else {
                return false;
            }
        }

        /**
         * "self" is captured because "this" inside the window function is not the hook. Any
         * argument other than "submit" only validates and writes nothing.
         */
        private native void registerCallback()/*-{
            var self = this;
            var instanceId = self.@garreto.client.ui.impl.ParameterPanelProcessorImpl.ParameterTableRegistrationHook::getInstanceId()();

            // create a top-level function for the plain widget to call

            $wnd["validateParameterList" + instanceId] = function (text) {
                if (text == "submit") {
                    return self.@garreto.client.ui.impl.ParameterPanelProcessorImpl.ParameterTableRegistrationHook::onSubmit()();
                } else {
                    return self.@garreto.client.ui.impl.ParameterPanelProcessorImpl.ParameterTableRegistrationHook::validate()();
                }
            };
        }-*/;

        private boolean validate(){
            return m_handler.validate();
        }

        private String getInstanceId() {
            return m_instanceId;
        }

        /**
         * Rows are numbered from 0 with no gaps. An entry whose value is null is skipped and uses
         * no number.
         */
        private void setParameters(){
            // add parameters to ec_parametersTable form
            int counter = 0;
            Map<String,String> parameters = m_handler.getParameters();

            // we cannot be sure the UI is completely controlling
            // the parameter list. it is being reimplemented, but
            // there are other sources still controlling the list

            clearExistingParameters();

            for (Map.Entry<String, String> parametersEntry : parameters.entrySet()) {
                String value = parametersEntry.getValue();
                String name = parametersEntry.getKey();

                // not useful if we don't have a value
                if (value != null){
                    // handle "_username" and "_password" special (secure) parameters
                    // this implements the differential behavior on the backend

                    if (name.endsWith("_username")){
                        // For "db_username" the base name is "db".
                        String baseName = name.substring(0,name.length() - "_username".length());

                        // A username becomes one credential row only when its base name is itself
                        // a key. Otherwise it is written as an ordinary parameter. The password is
                        // looked up under the same base name.
                        if (parameters.containsKey(baseName)) {
                            addToForm("parameters" + counter + "_name", baseName);
                            addToForm("parameters" + counter + "_value_credentialusername", value);
                            addToForm("parameters" + counter + "_value_credentialpassword", parameters.get(baseName + "_password"));
                            counter++;
                            continue;
                        }
                    } else if (name.endsWith("_password")){
                        String baseName = name.substring(0,name.length() - "_password".length());

                        if (parameters.containsKey(baseName)) {
                            continue; // written with its "_username" (the map may hold it first)
                        }
                    }

                    addToForm("parameters"+ counter +"_name",name);
                    addToForm("parameters"+ counter +"_value", value);
                    counter++;
                }
            }

            // The count of rows written, one past the last index: two rows give "2".
            addToForm("parameters_last", Integer.toString(counter));
        }

        /**
         * Walks parameters0_name, parameters1_name and so on, and stops at the first missing id,
         * so a gap ends the clearing. Only the name fields are emptied.
         */
        static native void clearExistingParameters()/*-{
            var i = 0;
            for ( ; ; i++) {
                var fieldId = "parameters" + i + "_name";
                var e = $doc.getElementById(fieldId);
                if (e != null) {
                    e.value = null;
                } else {
                    break;
                }
            }
        }-*/;

        /**
         * Appends a "name=value" line to the element with id ec_parametersTable, which must exist.
         * Text already in that element is kept.
         */
        private static native void addToForm(String name, String value)/*-{
        $doc.getElementById('ec_parametersTable').value=
            $doc.getElementById('ec_parametersTable').value+name+'='+value+'\n';
        }-*/;
    }

    interface ParameterTableSubmitHandler {
        boolean onSubmit();

        boolean validate();

        Map<String, String> getParameters();
    }
}
