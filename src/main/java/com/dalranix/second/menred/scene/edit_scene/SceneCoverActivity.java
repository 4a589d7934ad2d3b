/*
 * Shows a scene cover built from a SceneFragment.Bean passed in the launching intent under the key
 * "Bean". An image and a text label are placed at the coordinates the bean stores and given its
 * image resource, text and colour, and a circular progress view is positioned next to the image.
 * The base context is passed through MyContextWrapper before the activity uses it.
 */
package com.dalranix.second.menred.scene.edit_scene;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.CircleProgress;
import com.dalranix.second.menred.scene.SceneFragment;

public class SceneCoverActivity extends AppCompatActivity {
    ImageView testImage;
    TextView testText;
    CircleProgress circleProgressBar3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_cover_activity);
        testImage = (ImageView) findViewById(R.id.test_image);
        testText = (TextView) findViewById(R.id.test_text);
        circleProgressBar3= (CircleProgress) findViewById(R.id.circle_progress_bar3);
        // The extra must have been put as a SceneFragment.Bean, because the cast fails for any
        // other type.
        SceneFragment.Bean serializableExtra = (SceneFragment.Bean) getIntent().getSerializableExtra("Bean");
        testImage.setX(serializableExtra.getImage_x());
        testImage.setY(serializableExtra.getImage_y());

        testImage.setImageResource(serializableExtra.getImage_id());
        testText.setX(serializableExtra.getText_x());
        testText.setY(serializableExtra.getText_y());
        testText.setTextColor(serializableExtra.getText_color());
        testText.setText(serializableExtra.getText_stringg());
        // The progress view follows the image at a fixed offset: an image at (100, 200) puts it at
        // (103, 199), three pixels right and one up.
        circleProgressBar3.setX(serializableExtra.getImage_x()+3);
        circleProgressBar3.setY(serializableExtra.getImage_y()-1);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super is the one returned by MyContextWrapper.wrap, so the activity
        // reads resources through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
