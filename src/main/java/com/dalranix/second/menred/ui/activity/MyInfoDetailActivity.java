/*
 * Shows one info entry whose fields come as Intent extras under the public key constants. When the
 * image flag is set, the content extra is treated as an image location and loaded as a
 * circle-cropped picture, and the text view is hidden; otherwise the content is shown as text. The
 * back button only finishes the activity.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;

public class MyInfoDetailActivity extends BaseActiivty implements View.OnClickListener {

    ImageView image_head;
    TextView title_tv;
    TextView content_tv;
    TextView objecive_tv;
    TextView scence_tv;
    TextView number_tv;
    RelativeLayout relativeLayout_back;

    String TAG="MyInfoListActivity";
    /**
     * Callers must use these keys when building the launching Intent; a missing string extra
     * arrives as null.
     */
    public static final String titleTag = "title";
    public static final String contentTag = "content";
    public static final String objeciveTag = "objecive";
    public static final String scenceTag = "scence";
    public static final String numberTag = "number";

    public static final String imageTag="imageTag";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_detail);

        image_head=findViewById(R.id.image_head);
        title_tv=findViewById(R.id.title_tv);
        content_tv=findViewById(R.id.content_tv);
        objecive_tv=findViewById(R.id.objecive_tv);
        scence_tv=findViewById(R.id.scence_tv);
        number_tv=findViewById(R.id.number_tv);
        relativeLayout_back=findViewById(R.id.relativeLayout_back);

        Intent intent=getIntent();
        String title=intent.getStringExtra(titleTag);
        String content=intent.getStringExtra(contentTag);
        String objecive=intent.getStringExtra(objeciveTag);
        String scence=intent.getStringExtra(scenceTag);

        // A missing flag reads as false (text mode), and a missing count reads as 0.
        boolean image=intent.getBooleanExtra(imageTag,false);
        int number=intent.getIntExtra(numberTag,0);

        if (image){
            image_head.setVisibility(View.VISIBLE);
            content_tv.setVisibility(View.GONE);
            // With empty content no load starts, and the image view stays visible but blank.
            if (!TextUtils.isEmpty(content)) {
                RequestOptions options = RequestOptions.circleCropTransform();
                // Using the application context ties the Glide request to the application's
                // lifecycle rather than to this activity's.
                Glide.with(MyApplication.context)
                        .load(content)
                        .apply(options)
                        .into(image_head);
            }

        }else {
            image_head.setVisibility(View.GONE);
            content_tv.setVisibility(View.VISIBLE);

        }

        // A null title is concatenated as the text "null" inside the brackets.
        title_tv.setText("【"+title+"】收集情况");
        // Set in both modes, although in image mode the view is hidden.
        content_tv.setText(content);
        objecive_tv.setText(objecive);
        scence_tv.setText(scence);
        // The count gets a fixed unit suffix, so 3 shows as "3次".
        number_tv.setText(number+"次");

        relativeLayout_back.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativeLayout_back:
                finish();

                break;
                default:
                    break;
        }
    }
}
