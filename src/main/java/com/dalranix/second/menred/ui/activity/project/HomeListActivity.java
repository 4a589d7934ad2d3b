/*
 * Shows the user's homes (projects) in a list and lets a logged-in account open one for details.
 * Each onResume reloads the list: with a stored account inner id it fetches that account's
 * projects, otherwise it makes a visitor login request and shows the projects returned. Both
 * callbacks replace projectList and build a new HomeListAdapter that calls back onItemClick. A
 * loading dialog is shown once in onCreate and dismissed by the first response, a failure, or
 * onDestroy.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.HomeListAdapter;
import com.dalranix.second.menred.adapter.ProjectListAdapter;
import com.dalranix.second.menred.entity.request.GetAllProjectRequest;
import com.dalranix.second.menred.entity.request.VisitorLogin;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.activity.SearchMibeeActivity2;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeListActivity extends BaseActiivty implements View.OnClickListener, ProjectListAdapter.Listener {
    View relativeLayout_back;
    View add_home;
    ListView home_list_view;
    HomeListAdapter homeListAdapter;

    /**
     * Set to the tapped project just before ProjectDetailsActivity starts; the intent itself
     * carries only the FromClass marker.
     */
    public static ProjectListResponse.Project project;
    public int go_to_project_details_code;
    private Dialog loadingDialog = null;
    /**
     * Read once in onCreate; null or empty marks a visitor, which decides both which request is
     * made and whether items can be opened.
     */
    String accountInnerId = null;
    List<ProjectListResponse.Project> projectList;
    private String youHaveNotBoundAnyHost;
    private String youAreATouristAndCannotSwitchProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        // Loads the two toast messages from the application context before any network callback
        // can need them.
        initData();
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        add_home = findViewById(R.id.add_home);
        home_list_view = findViewById(R.id.home_list_view);
        relativeLayout_back.setOnClickListener(this);
        add_home.setOnClickListener(this);
        accountInnerId = SPUtils.getAccountInnerId(MyApplication.context);
        loadingDialog = LoadingDialogUtils.getDialog(this);
        // Shown only here; later reloads from onResume or onActivityResult run without it, and
        // cancelLoadingDialog then does nothing because the dialog is no longer showing.
        showLoadingDialog();
    }

    private void initData() {
        youHaveNotBoundAnyHost = MyApplication.context.getString(R.string.youHaveNotBoundAnyHost);
        youAreATouristAndCannotSwitchProject = MyApplication.context.getString(R.string.youAreATouristAndCannotSwitchProject);
    }
    private void getData() {
        if (null != accountInnerId && accountInnerId.length() > 0) {
            getAllProject(accountInnerId);
        }else {
            getVisitorProject();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground, so the list is fetched again
        // each time the screen comes back.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_home:
                Intent intent = new Intent(HomeListActivity.this, SearchMibeeActivity2.class);
                startActivity(intent);
                break;

            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }

    private void getAllProject(String accountInnerId) {
        String token = SPUtils.getToken(MyApplication.context);

        // Errcode 0 fills the list and 4 shows the no-host toast; any other code or an empty body
        // leaves the list as it was. The dialog is dismissed first in every case.
        MyApplication.smartMibeeAPI.getAllSimpleProject(new GetAllProjectRequest(new GetAllProjectRequest.CcBean(accountInnerId)), token).enqueue(new Callback<ProjectListResponse>() {
            @Override
            public void onResponse(Call<ProjectListResponse> call, Response<ProjectListResponse> response) {
                cancelLoadingDialog();
                if (null != response.body()) {
                    if (response.body().getErrcode() == 0) {
                        projectList = response.body().getMsgbody();
                        // Sorted by the Project type's own ordering; the visitor path keeps the
                        // order the server sent.
                        Collections.sort(projectList);
                        homeListAdapter = new HomeListAdapter(projectList);
                        homeListAdapter.setListener(HomeListActivity.this);
                        home_list_view.setAdapter(homeListAdapter);
                    } else if (response.body().getErrcode() == 4) {
                        Toast.makeText(MyApplication.context, youHaveNotBoundAnyHost, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                NetUtils.netReqEerrotToast(t);
                cancelLoadingDialog();
            }
        });
    }

    private void getVisitorProject() {
        VisitorLogin visitorLogin = new VisitorLogin(1);
        String token = SPUtils.getToken(MyApplication.context);
        // Same handling as getAllProject, except the list is not sorted.
        MyApplication.mibeeAPI.VisitorLogin(visitorLogin,token).enqueue(new Callback<ProjectListResponse>() {
            @Override
            public void onResponse(Call<ProjectListResponse> call, Response<ProjectListResponse> response) {
                cancelLoadingDialog();

                if (null != response.body()) {

                    if (response.body().getErrcode() == 0) {
                        projectList = response.body().getMsgbody();
                        homeListAdapter = new HomeListAdapter(response.body().getMsgbody());
                        home_list_view.setAdapter(homeListAdapter);
                        homeListAdapter.setListener(HomeListActivity.this);
                    }else if (response.body().getErrcode() == 4) {
                        Toast.makeText(MyApplication.context, youHaveNotBoundAnyHost, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProjectListResponse> call, Throwable t) {
                cancelLoadingDialog();

                NetUtils.netReqEerrotToast(t);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the details screen triggers a reload; any other result keeps the current
        // list.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }
    @Override
    public void onItemClick(int position) {
        // Ignores positions past the current list, such as a tap that arrives after a reload
        // shrank it. Visitors get a toast instead of the details screen.
        if (projectList != null && position < projectList.size()) {
            if (null != accountInnerId && accountInnerId.length() > 0) {

                Intent intent = new Intent(HomeListActivity.this, ProjectDetailsActivity.class);
                project = projectList.get(position);
                intent.putExtra("FromClass", "HomeListActivity");
                startActivityForResult(intent, go_to_project_details_code);
            }else {
                Toast.makeText(MyApplication.context, youAreATouristAndCannotSwitchProject, Toast.LENGTH_LONG).show();

            }
        }
    }

    private void showLoadingDialog() {
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }
    /**
     * Dismisses only a dialog that is still showing, so the calls from both callbacks and from
     * onDestroy do not clash.
     */
    private void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup made through this activity uses the
        // wrapped context.
        Context context = MyContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open dialog so it does not outlive the activity.
        cancelLoadingDialog();

    }
}
