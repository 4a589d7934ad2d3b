/*
 * Backs a ListView of projects, showing the name and address on each row and reporting taps by
 * position to an optional Listener. Rows are reused through convertView and a ViewHolder kept in
 * the tag, so findViewById runs only when a row is first inflated. The list must be non-null
 * because getCount reads its size directly.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.util.List;

/**
 * The project (home) list: each row shows the project's name and address; a tap on a row is
 * passed to the listener with the row's position.
 */
public class ProjectListAdapter extends BaseAdapter {

    /**
     * Receives the position of the tapped row; the caller looks the project up itself, e.g. with
     * getItem.
     */
    public interface Listener {
        void onItemClick(int position);
    }

    private List<ProjectListResponse.Project> projects;
    /**
     * Optional, and taps are ignored while it is null.
     */
    private Listener listener;

    public ProjectListAdapter(List<ProjectListResponse.Project> projects) {
        this.projects = projects;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<ProjectListResponse.Project> getProjects() {
        return projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public ProjectListResponse.Project getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_list, parent, false);
            holder.project_name = convertView.findViewById(R.id.project_name);
            holder.project_address = convertView.findViewById(R.id.project_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectListResponse.Project project = projects.get(position);
        holder.project_name.setText(project.getName());
        holder.project_address.setText(project.getAddress());
        // The listener is set again on each call because a reused view would otherwise keep the
        // previous row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set later still receives taps on rows already
                // shown.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView project_name;
        TextView project_address;
    }
}
