package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.SPUtils;

/**
 * Entry screen for a user without a session: log in with an existing account, register a new
 * one, or go on as a visitor (the project list without an account, which lists the visitor
 * projects). Login and register return here with their own back buttons, so this screen closes when
 * it opens them.
 */
public class AccountLoginActivity extends BaseActiivty implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        findViewById(R.id.go_to_login).setOnClickListener(this);
        findViewById(R.id.go_to_register).setOnClickListener(this);
        findViewById(R.id.go_to_visitor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_to_login) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (id == R.id.go_to_register) {
            Intent intent = new Intent(this, RegisteredActivity.class);
            intent.putExtra("register_activity_type", "register_account");
            startActivity(intent);
            finish();
        } else if (id == R.id.go_to_visitor) {
            SPUtils.setAccountInnerId(this, "");
            startActivity(new Intent(this, ProjectActivity.class));
            finish();
        }
    }
}
