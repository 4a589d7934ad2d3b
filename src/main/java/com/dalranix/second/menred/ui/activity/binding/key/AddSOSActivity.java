package com.dalranix.second.menred.ui.activity.binding.key;

import android.os.Bundle;
import android.widget.CheckBox;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks a scene ("SensorID", its id) as the one an emergency (SOS) key runs: "Sos" is "en" when
 * it is, and a change is posted as an UpdateSOSEvent.
 */
public class AddSOSActivity extends BaseActiivty {

    public static class UpdateSOSEvent {
        private final int sensorid;
        private final String sos;

        public UpdateSOSEvent(int sensorid, String sos) {
            this.sensorid = sensorid;
            this.sos = sos;
        }

        public int getSensorid() {
            return sensorid;
        }

        public String getSos() {
            return sos;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sos);
        int sensorId = getIntent().getIntExtra("SensorID", 0);
        CheckBox sos = findViewById(R.id.sos_enable);
        sos.setChecked("en".equals(getIntent().getStringExtra("Sos")));
        sos.setOnCheckedChangeListener((button, checked) ->
                EventBus.getDefault().post(new UpdateSOSEvent(sensorId, checked ? "en" : "dis")));
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
    }
}
