/*
 * Lists the user's delivery addresses in a RecyclerView. The user can add, edit, delete, set a
 * default, or choose an address to return. Loading and changes go through AddressListPresenter,
 * which answers through the AddressView callbacks here. Reloads travel over the EventBus:
 * refreshAddressList posts EVENT_REFRESH_ADDRESS_LIST, and the subscription made in onCreate
 * reloads the list. Tapping a row posts EVENT_ON_ADDRESS_SELECT with that address and closes the
 * screen. pendingDefault carries, across a delete and the reload after it, whether the deleted
 * address was the default.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.ui.trade.address.contract.AddressListPresenter;
import com.velleria.zebratrade.ui.trade.address.contract.AddressView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.List;

import rx.functions.Action1;

public class AddressActivity extends BaseActivity implements AddressView {

    @BindView(R.id.addressListView)
    RecyclerView addressListView;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.submitOrnext)
    Button submitOrnext;

    AddressListPresenter presenter;
    List<AddressVO> addresses;
    AddressAdapter adapter;
    /**
     * True while a deleted default address still needs a replacement default. It is set in the
     * delete dialog and cleared in showAddresses or onSetDefaultSuccess.
     */
    boolean pendingDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Binding follows setContentView. The presenter is created before the event subscription
        // and the first load, and both of those call it.
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitleText("");
        initListView();
        initPresenter();
        registerRefreshEvent();
        initSubmitButton();
        refreshAddresses();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    private void initSubmitButton() {
        submitOrnext.setText(R.string.add_address);
    }

    private void refreshAddresses() {
        presenter.loadAddresses(true);
    }

    private void initListView() {

    }

    private void initPresenter() {
        presenter = new AddressListPresenter(this);
    }

    private void registerRefreshEvent() {
        // bindToLifecycle ties the subscription to the activity's lifecycle. Each event reloads
        // with loadAddresses(false), while the first load in onCreate passes true.
        EventBus.getInstance().toObservable("EVENT_REFRESH_ADDRESS_LIST")
                .compose(bindToLifecycle())
                .doOnError(AddressErrorAction.getInstance())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        presenter.loadAddresses(false);
                    }
                });
    }

    /**
     * Static helper that prints a throwable's stack trace.
     */
    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void showAddresses(List<AddressVO> addresses) {
        this.addresses = addresses;
        // An empty list shows the status text instead of the list and leaves pendingDefault
        // unchanged.
        if (addresses.size() <= 0) {
            status.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.GONE);
            addressListView.setVisibility(View.VISIBLE);
            // Every call installs a new adapter and layout manager instead of updating the
            // previous adapter.
            adapter = new AddressAdapter(addresses);
            addressListView.setLayoutManager(new LinearLayoutManager(this));
            addressListView.setAdapter(adapter);
            // the default address was deleted: make the first remaining one the default
            if (pendingDefault) {
                // Any remaining default address clears the flag; otherwise the first address is
                // made default with type 1. Example: deleting default A from [A, B] reloads as [B]
                // with no default. setDefaultAddress(B's id, 1) is then sent, and the flag stays
                // true until onSetDefaultSuccess.
                for (AddressVO addressVO : addresses) {
                    if (addressVO.isDefaultAddress()) {
                        pendingDefault = false;
                    }
                }
                if (pendingDefault) {
                    presenter.setDefaultAddress(addresses.get(0).addressId, 1);
                }
            }
        }
    }

    @OnClick(R.id.submitOrnext)
    void onClickAddAddress() {
        UmengAnalytics.onEvent(this, "address_addAddress");
        AddressAddActivity.start((Context) this);
    }

    @Override
    public void onSetDefaultSuccess(Object o) {
        // A success from the automatic replacement clears the flag without a toast. A success from
        // the user's checkbox shows a toast instead. Either way, the list then reloads through the
        // refresh event.
        if (pendingDefault) {
            pendingDefault = false;
        } else {
            ToastHelper.showToast(this, "");
        }
        refreshAddressList();
    }

    @Override
    public void showResult(Object o) {
        // The toast reports a successful delete, and the list reloads through the same refresh
        // event.
        ToastHelper.showToast(this, "删除地址成功");
        refreshAddressList();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    /**
     * Adapter over the list handed to showAddresses; a null list counts as zero rows.
     */
    class AddressAdapter extends RecyclerView.Adapter {
        private List<AddressVO> addresses;

        public AddressAdapter(List<AddressVO> addresses) {
            this.addresses = addresses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(AddressActivity.this).inflate(R.layout.layout_item_address_list, parent, false);
            return new AddressVH(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddressVH) {
                ((AddressVH) holder).bind(addresses.get(position));
            }
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }

        @Override
        public int getItemCount() {
            return addresses == null ? 0 : addresses.size();
        }
    }

    class AddressVH extends RecyclerView.ViewHolder {
        View itemView;
        @BindView(R.id.contactName)
        TextView contactName;
        @BindView(R.id.contactMobile)
        TextView contactMobile;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.checkboxSetDefault)
        AppCompatCheckBox checkboxSetDefault;
        @BindView(R.id.editAddress)
        TextView editAddress;
        @BindView(R.id.deleteAddress)
        TextView deleteAddress;
        AddressVO addressVO;


        public AddressVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a possibly recycled row for one address. It keeps that address so the click, edit
         * and delete handlers act on the row's current address.
         */
        public void bind(final AddressVO addressVO) {
            this.addressVO = addressVO;
            contactName.setText(addressVO.contactName);
            contactMobile.setText(addressVO.contactMobile);
            presenter.showAreaName(address, addressVO.deliverAreaCode, addressVO.address);
            // The listener is removed before setChecked because setChecked fires
            // OnCheckedChangeListener. Otherwise, binding a recycled row would send a
            // setDefaultAddress request.
            checkboxSetDefault.setOnCheckedChangeListener(null);
            checkboxSetDefault.setChecked(addressVO.isDefaultAddress());
            if (addressVO.isDefaultAddress()) {
                checkboxSetDefault.setText("");
            } else {
                checkboxSetDefault.setText("设置默认地址");
            }
            checkboxSetDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UmengAnalytics.onEvent(AddressActivity.this, "address_changeDefault");
                    // Checking the box sends type 1 for this address; unchecking sends type 0.
                    int type = isChecked ? 1 : 0;
                    presenter.setDefaultAddress(addressVO.addressId, type);
                }
            });
            // Tapping anywhere on the row selects the address and closes the screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressSelected(addressVO);
                }
            });
        }

        @OnClick(R.id.deleteAddress)
        void deleteAddress() {
            UmengAnalytics.onEvent(AddressActivity.this, "address_deleteAddress");
            // The delete request is sent only after the user confirms the warning dialog.
            DialogHelper.showWarnDialog(AddressActivity.this, "", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records whether the address being deleted is the default, so the next
                    // showAddresses knows whether to pick a replacement.
                    if (addressVO.isDefaultAddress()) {
                        pendingDefault = true;
                    } else {
                        pendingDefault = false;
                    }
                    presenter.deleteAddress(addressVO.addressId);
                }
            });
        }

        @OnClick(R.id.editAddress)
        void editAddress() {
            UmengAnalytics.onEvent(AddressActivity.this, "address_editAddress");
            // Opens the address editor with this row's address.
            AddressAddActivity.startForEdit(AddressActivity.this, addressVO);
        }
    }

    private void onAddressSelected(AddressVO addressVO) {
        // Listeners of EVENT_ON_ADDRESS_SELECT receive the chosen address, and then the screen
        // finishes.
        EventBus.getInstance().post("EVENT_ON_ADDRESS_SELECT", addressVO);
        finish();
    }

    @Override
    public void showError(int i, String s) {
        // The code i is ignored; only the message is shown as a toast.
        ToastHelper.showToast(this, s);
    }

    /**
     * Static, so callers need no instance. It only posts the event that the subscription in
     * registerRefreshEvent reacts to.
     */
    public static void refreshAddressList() {
        EventBus.getInstance().post("EVENT_REFRESH_ADDRESS_LIST");
    }


    /**
     * Starts the address list from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }
}
