/*
 * Shows the insurance combos for one process id as tabs, shows a fragment for the chosen combo
 * below them, and submits that combo's details. The launch flag picks between loading combos (the
 * value startCreate passes) and loading existing combo values (the value startModify passes). The
 * presenter reports back through showCombos, onCommitSuccess or onCommitBatchSuccess. Selecting a
 * tab finds the combo by its tab text, records selectedComboId and replaces the fragment.
 * submitOrNext reads the details from the fragment currently shown. A config-change event from the
 * fragment re-selects tabs with skipTabSelection set, so the fragment is kept.
 */
package com.velleria.zebratrade.ui.trade.insurecombo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.insurecombo.presenter.InsureComboPresenter;
import com.velleria.zebratrade.ui.trade.insurecombo.presenter.InsureComboView;
import com.velleria.zebratrade.ui.trade.quote.InsureCompanyListActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InsureComboActivity extends BaseActivity implements InsureComboView {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.submitOrnext)
    Button btnSubmit;
    /**
     * Created in onCreate before loadComboData needs it, and detached in onDestroy.
     */
    InsureComboPresenter presenter;
    // set while tabs are re-selected after a config change, so the selection does not replace the fragment
    boolean skipTabSelection = false;
    /**
     * Read from the launch intent, defaulting to 0. It is sent with every presenter call and
     * passed on to the company list screen.
     */
    long procId;
    /**
     * Null until a combo has been shown. submitOrNext then gets null details and falls to its else
     * branch.
     */
    InsureComboFragment comboFragment;
    /**
     * Updated on every tab selection and on the initial selection, then sent with both kinds of
     * commit.
     */
    long selectedComboId;
    /**
     * startCreate passes 33 and startModify passes 34. Any other value loads nothing and makes
     * submit do nothing.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_combo);
        initToolbar();
        setToolbarTitleWithColor(R.string.insure_combo_list,R.color.basicinfoItemTextColor);
        // Binding must happen before loadComboData, which sets the button text.
        ButterKnife.bind(this);
        initPresenter();
        loadComboData();
    }

    private void initPresenter() {
        presenter = new InsureComboPresenter(this);
    }

    private void loadComboData() {
        procId = getIntent().getLongExtra("DATAKEY_PROCID", 0);
        // The default of 33 makes a launch without the extra behave like startCreate.
        flag = getIntent().getIntExtra("DATAKEY_FLAG",
                33);

        if (flag == 33) {
            presenter.loadCombos(procId);
            setToolbarTitleWithColor(R.string.insure_combo_list,R.color.basicinfoItemTextColor);
            btnSubmit.setText(R.string.next_step);
        } else if (flag == 34) {
            presenter.loadComboValues(procId);
            setToolbarTitleWithColor(R.string.insure_combo_list_modify,R.color.basicinfoItemTextColor);
            btnSubmit.setText(R.string.ensure_for_modify);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribes again on every resume. The subscription is tied to the activity lifecycle
        // through bindToLifecycle.
        observeConfigChange();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        tabs.clearOnTabSelectedListeners();
        super.onDestroy();
    }

    /**
     * The extra keys written here are the ones loadComboData reads.
     */
    public static void start(Context context, long procId, int flag) {
        Intent intent = new Intent(context, InsureComboActivity.class);
        intent.putExtra("DATAKEY_PROCID", procId);
        intent.putExtra("DATAKEY_FLAG", flag);
        context.startActivity(intent);
    }

    public static void startCreate(Context context, long procId) {
        InsureComboActivity.start(context, procId, 33);
    }

    public static void startModify(Context context, long procId) {
        InsureComboActivity.start(context, procId, 34);
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showCombos(List<InsureComboVO> insureComboVOs) {
        addTabs(insureComboVOs);
    }

    @Override
    public void onCommitSuccess() {
        // In create mode a successful commit moves on to the company list for the same process id.
        InsureCompanyListActivity.start(this, procId);
    }

    @Override
    public void onCommitBatchSuccess() {
        ToastHelper.showToast(this,"修改险种信息成功");
        // After a batch modify commits, the order detail screen is notified and this screen
        // closes.
        InsureOrderDetailActivity.notifyOrderModified();
        this.finish();
    }

    /**
     * Tabs are added in list order, so tab position i corresponds to insureComboVOs.get(i), which
     * initTabs relies on when selecting by position.
     */
    private void addTabs(List<InsureComboVO> insureComboVOs) {
        Observable.from(insureComboVOs)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        addTab((InsureComboVO) o);
                    }
                });

        // The listener is installed only after all tabs exist, so the automatic selection
        // TabLayout makes on the first added tab does not reach onComboSelected.
        initTabs(insureComboVOs);
    }

    private void addTab(InsureComboVO insureComboVO) {
        TabLayout.Tab tabItem = tabs.newTab().setText(insureComboVO.name);
        tabs.addTab(tabItem);
    }

    private void initTabs(final List<InsureComboVO> insureComboVOs) {
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // The combo is matched by tab text. If several combos share a name, each match
                // runs onComboSelected, and the last one decides selectedComboId and the fragment
                // shown.
                Observable.from(insureComboVOs)
                        .filter(new Func1<InsureComboVO, Boolean>() {
                            @Override
                            public Boolean call(InsureComboVO tempCombo) {
                                return (tab.getText() + "").equals(tempCombo.name);
                            }
                        })
                        .subscribe(new Action1<InsureComboVO>() {
                            @Override
                            public void call(InsureComboVO vo) {
                                onComboSelected(vo);
                            }
                        });
            }

            private void onComboSelected(InsureComboVO insureComboVO) {
                Map<String, String> params = new ConcurrentHashMap<>();
                // barIndex carries the combo id, not the tab position.
                params.put("barIndex", insureComboVO.id + "");
                UmengAnalytics.onEvent(InsureComboActivity.this, "comboPage_click_selectCombo", params);

                selectedComboId = insureComboVO.id;

                // The skip flag is consumed by the first selection after it is set, whether or not
                // that selection showed a fragment.
                if (!skipTabSelection) {
                    showComboFragment(insureComboVO);
                }
                skipTabSelection = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Initial selection: every combo marked selected == 1 is selected and shown. With two
        // marked combos the later one ends up shown. With none marked, no fragment appears until
        // the user taps a tab.
        Observable.range(0, tabs.getTabCount())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        selectPosition((Integer) o);
                    }

                    public void selectPosition(Integer position) {
                        InsureComboVO comboVO = insureComboVOs.get(position);
                        if (comboVO.selected == 1) {
                            // Selecting a tab that is already selected, such as position 0
                            // auto-selected on add, fires onTabReselected, which does nothing. So
                            // the id and fragment are set directly below rather than left to the
                            // listener.
                            tabs.getTabAt(position).select();

                            selectedComboId = comboVO.id;
                            showComboFragment(comboVO);
                        }
                    }
                });

    }

    private void observeConfigChange() {
        EventBus.getInstance().toObservable("TAG_FRAGMENT_EVENT_CONFIG_CHANGE")
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Set before any select() so that onComboSelected records the id but keeps
                        // the fragment already shown.
                        skipTabSelection = true;
                        // Walks all tab positions, maps each to its Tab, and re-selects only those
                        // whose text is empty.
                        Observable.range(0, tabs.getTabCount())
                                .map(new Func1<Integer, TabLayout.Tab>() {
                                    @Override
                                    public TabLayout.Tab call(Integer i) {
                                        return tabs.getTabAt(i);
                                    }
                                })
                                .filter(new Func1<TabLayout.Tab, Boolean>() {
                                    @Override
                                    public Boolean call(TabLayout.Tab tab) {
                                        return "".equals(tab.getText());
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                // No tab selected means no onTabSelected to clear the flag.
                                .doAfterTerminate(() -> skipTabSelection = false)
                                .subscribe(new Action1<TabLayout.Tab>() {
                                    @Override
                                    public void call(TabLayout.Tab tab) {
                                        // select() on an already-selected tab goes to
                                        // onTabReselected, so in that case skipTabSelection is
                                        // cleared only by doAfterTerminate.
                                        tab.select();
                                    }
                                });

                    }
                });
    }

    private void showComboFragment(InsureComboVO comboVO) {
        // A new fragment is built on every selection and replaces whatever occupies
        // R.id.comboFragment.
        comboFragment = InsureComboFragment.newInstance(comboVO);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.comboFragment, comboFragment)
                .commit();
    }

    @OnClick(R.id.submitOrnext)
    void submitOrNext() {
        UmengAnalytics.onEvent(this, "comboPage_click_submit");
        // A missing fragment yields null details instead of a call on null.
        final ArrayList<CommitInsureRequest.InsureComboDetail> details = comboFragment == null ? null : comboFragment.getInsureDetails();

        if (!CollectionUtils.isEmpty(details)) {
            // Create mode commits at once. Modify mode asks first in a warning dialog and commits
            // the batch only from the dialog button's listener.
            if (flag == 33) {
                presenter.commitCombo(procId, selectedComboId, details);
            } else if (flag == 34) {
                DialogHelper.showWarnDialogWithButton(this,
                        "",
                        "",
                        "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitComboBatch(procId, selectedComboId, details);
                            }
                        }, true);
            }
        } else {
            ToastHelper.showToast(getApplicationContext(), "");
        }
    }
}
