/*
 * Shows the outcome of a team-creation request held in a MyTeamVO. newInstance stores the team in
 * the arguments, onCreate reads it back, and onCreateView inflates the layout, binds the views and
 * fills them by status. Status 0 shows a submitted-and-under-review message with a button that
 * closes the activity. Status 2 shows the rejection reason with a button that closes the activity
 * and opens TeamCreateActivity. Any other status, or no team at all, leaves the views as they were
 * inflated.
 */
package com.velleria.zebratrade.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.team.MyTeamVO;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

public class TeamStatusFragment extends BaseFragment {
    @BindView(R.id.icon_status_check)
    IconfontTextView iconStatusCheck;
    @BindView(R.id.tv_status_check)
    TextView tvStatusCheck;
    @BindView(R.id.tv_desc_status_check)
    TextView tvDescStatusCheck;
    @BindView(R.id.btn_action)
    Button btnAction;


    public static TeamStatusFragment newInstance(MyTeamVO myTeamVO) {
        Bundle args = new Bundle();
        // This key must match the one read in onCreate. Because the team is kept in the fragment's
        // arguments, it is available again when the fragment is recreated.
        args.putSerializable("DATAKEY_TEAMVO", myTeamVO);
        TeamStatusFragment fragment = new TeamStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TeamStatusFragment() {
    }

    MyTeamVO myTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, myTeam stays null and showStatus fills nothing.
        if (getArguments() != null) {
            myTeam = (MyTeamVO) getArguments().getSerializable("DATAKEY_TEAMVO");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myteam_create_status, container, false);
        // Binding must happen before showStatus, because showStatus writes to the bound fields.
        ButterKnife.bind(this, v);
        showStatus();
        return v;
    }


    private void showStatus() {
        if (myTeam != null) {
            // Only codes 0 and 2 are handled; a status of 1, for example, matches no case and
            // leaves every view unchanged.
            switch (myTeam.teamStatus) {
                case 0://等待审核
                    iconStatusCheck.setText(ResourceUtils.getString2(getContext(), R.string.iconfont_commit_success));
                    tvStatusCheck.setText("已提交，审核中");
                    tvDescStatusCheck.setText("您的建团申请已经提交审核，一般会在1个工作日答复结果，请耐心等待");
                    btnAction.setText("返回个人中心");
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                    break;
                case 2://审核失败
                    iconStatusCheck.setText(ResourceUtils.getString2(getContext(), R.string.iconfont_insure_confirm_fail));
                    tvStatusCheck.setText("审核失败");
                    // The reason is shown exactly as it is stored; a null reason leaves the
                    // description empty.
                    tvDescStatusCheck.setText(myTeam.reason);
                    btnAction.setText("修改信息");
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                            TeamCreateActivity.start(getContext());
                        }
                    });
                    break;
            }
        }
    }

}
