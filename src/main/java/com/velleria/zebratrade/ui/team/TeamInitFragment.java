/*
 * Shows a list of tasks taken from a MyTeamVO and enables the contact button only when none of
 * those tasks is left unfinished. The team object arrives through the bundle built by newInstance,
 * is read in onCreate, and is drawn by refreshViews right after ButterKnife binds the views in
 * onCreateView. MissionAdapter turns each task into a read-only checkbox and a button that
 * dispatches the task's schema. Three @OnClick methods open team creation, the team list or the
 * reward rules page.
 */
package com.velleria.zebratrade.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.schema.SchemaDispatcher;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.common.schema.SchemaHandler;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.entities.team.CreateTeamTask;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;

import java.util.List;

public class TeamInitFragment extends BaseFragment {

    @BindView(R.id.missioListView)
    StretchedListView missioListView;

    @BindView(R.id.btn_connact_us)
    Button btnConnactUs;

    /**
     * Stays null when there are no arguments or the key is absent, and refreshViews then leaves
     * every view in its layout state.
     */
    MyTeamVO team;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes, or team stays null.
            team = (MyTeamVO) getArguments().getSerializable("DATAKEY_TEAMVO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myteam_init, container, false);
        ButterKnife.bind(this, v);
        // This must run after bind, because the list view and button fields are null until then.
        refreshViews();
        return v;
    }

    private void refreshViews() {
        if (team == null) return;

        // An empty or null task list gets no adapter, so the list shows nothing.
        if (!CollectionUtils.isEmpty(team.taskList)) {
            MissionAdapter adapter = new MissionAdapter(team.taskList);
            missioListView.setAdapter(adapter);
        }
        // the button is enabled only once every task is finished
        boolean isOpen = true;
        // A null or empty list leaves isOpen true, so the button is enabled in that case. With
        // tasks [finished, unfinished], the loop stops at the second task and the button is
        // disabled.
        if (team.taskList != null) {
            for (CreateTeamTask task : team.taskList) {
                if (!task.isFinished()) {
                    isOpen = false;
                    break;
                }
            }
        }
        btnConnactUs.setEnabled(isOpen);
    }

    public static TeamInitFragment newInstance(MyTeamVO vo) {

        Bundle args = new Bundle();
        args.putSerializable("DATAKEY_TEAMVO", vo);
        TeamInitFragment fragment = new TeamInitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the task list that is handed in and never copies it, so changes made to team.taskList
     * later show up on the next redraw.
     */
    class MissionAdapter extends BaseAdapter {

        private List<CreateTeamTask> tasks;

        public MissionAdapter(List<CreateTeamTask> taskList) {
            this.tasks = taskList;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(tasks) ? 0 : tasks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when the list is empty. For any other list, an index out of range
            // throws from List.get.
            return CollectionUtils.isEmpty(tasks) ? null : tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call because convertView is ignored.
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_create_mission_list, parent, false);
            bindMission(tasks.get(position), mView);
            return mView;
        }

        private void bindMission(final CreateTeamTask createTeamTask, View view) {
            AppCompatCheckBox checkboxMission = (AppCompatCheckBox) view.findViewById(R.id.checkboxMission);
            Button btnMission = (Button) view.findViewById(R.id.btnMission);
            checkboxMission.setText(createTeamTask.taskDesc);
            checkboxMission.setChecked(createTeamTask.isFinished());
            // The checkbox only shows isFinished() and cannot be toggled by a tap.
            checkboxMission.setClickable(false);
            btnMission.setText(createTeamTask.schemaDesc);
            btnMission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a new SchemaHandler from the tapped view's context to
                    // handle the task's schema.
                    SchemaDispatcher.dispatch(createTeamTask.schema, new SchemaHandler(v.getContext(), null, null));
                }
            });
        }
    }

    /**
     * Reached only when the button is enabled, which refreshViews decides from the task states.
     */
    @OnClick(R.id.btn_connact_us)
    void clickConnactUs() {
        UmengAnalytics.onEvent(getContext(), "myTeam_unJoin_clickBecomeLeader");
        TeamCreateActivity.start(getContext());

    }

    @OnClick(R.id.btn_join_other_team)
    void clickJoinOtherTeam() {
        TeamListActivity.start(getContext());
    }

    /**
     * Logs the analytics event first, then opens the web page at the reward rule URL.
     */
    @OnClick(R.id.tv_rule_reward)
    void clickRuleReward() {
        UmengAnalytics.onEvent(getContext(), "myTeam_unJoin_pushToRewardRule");
        MainWebViewActivity.start(getContext(), HttpConstant.RULE_REWARD_URL);
    }
}
