package com.dalranix.second.menred.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the room tabs: onCreate calls initWorkHandler, where a tab starts the worker thread
 * that parses the host's messages.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWorkHandler();
    }

    public void initWorkHandler() {
    }
}
