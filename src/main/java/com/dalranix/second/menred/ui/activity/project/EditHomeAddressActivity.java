package com.dalranix.second.menred.ui.activity.project;

/**
 * Changes the address of the project "ProjectInnerID"; the new address comes back as
 * "NewProjectAddress".
 */
public class EditHomeAddressActivity extends EditProjectNameActivity {

    @Override
    boolean editsAddress() {
        return true;
    }
}
