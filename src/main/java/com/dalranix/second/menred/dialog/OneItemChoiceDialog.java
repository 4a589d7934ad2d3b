/*
 * Builds ten rows from 10% to 100% in steps of ten. Tapping a row posts that row's own label
 * through EventBus and closes the screen.
 */
package com.dalranix.second.menred.dialog;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks one percentage (10% to 100%); the one given as "defaultValue" is marked. The choice is
 * posted as a OneItemChoiceEvent.
 */
public class OneItemChoiceDialog extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String defaultValue = getIntent().getStringExtra("defaultValue");
        for (int i = 10; i <= 100; i += 10) {
            String item = i + "%";
            // Marking needs an exact match, so a defaultValue of "50%" marks the fifth row while
            // "50" marks none; the event always carries the unmarked label.
            addRow(item.equals(defaultValue) ? "✓ " + item : item, v -> {
                EventBus.getDefault().post(new OneItemChoiceEvent(item));
                finish();
            });
        }
    }

    /**
     * Immutable carrier of the chosen label, such as "30%".
     */
    public static class OneItemChoiceEvent {
        private final String result;

        public OneItemChoiceEvent(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
