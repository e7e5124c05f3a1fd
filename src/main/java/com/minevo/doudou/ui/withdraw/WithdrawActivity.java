/*
 * Withdrawal screen. It loads the user's balance and bound account, lists withdraw options, and
 * switches between an enabled and a disabled withdraw button by comparing the balance with the
 * selected option's cost. Clicking an option selects it. The enabled button then confirms through
 * a dialog (DialogCallback), and requestExchange sends the selected product id with the encoded
 * password. Binding an account opens BinderAlipayActivity, whose RefreshInfo event triggers a
 * reload of the account info.
 */
package com.minevo.doudou.ui.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.ui.wallet.adapter.WithdrawJewelAdapter;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.minevo.xchat_android_core.withdraw.bean.RefreshInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity {

  private TitleBar titleBar;
  private TextView diamondNumView;
  private FrameLayout bindLayout;
  private RelativeLayout bindSucceedLayout;
  private TextView alipayAccountView;
  private TextView alipayNameView;
  private RecyclerView recyclerView;
  private View withdrawButton;
  private SuperTextView withdrawUnButton;

  private WithdrawJewelAdapter adapter;

  /**
   * Starts as an empty instance so that the button logic and click handlers have something to read
   * before the server responds. onWithdrawInfoLoaded replaces it.
   */
  private WithdrawInfo withdrawInfo = new WithdrawInfo();
  /**
   * Public so that DialogCallback can check whether an option has been chosen.
   */
  public WithdrwaListInfo selectedItem;

  private void bindViews() {
    diamondNumView = (TextView) findViewById(R.id.tv_diamondNums);
    bindLayout = (FrameLayout) findViewById(R.id.rly_binder);
    bindSucceedLayout = (RelativeLayout) findViewById(R.id.rly_binder_succeed);
    alipayAccountView = (TextView) findViewById(R.id.tv_user_zhifubao);
    alipayNameView = (TextView) findViewById(R.id.tv_user_zhifubao_name);
    recyclerView = (RecyclerView) findViewById(com.vele.ananplay.R.id.recyclerView);

    withdrawButton = findViewById(R.id.btn_withdraw);
    withdrawUnButton = (SuperTextView) findViewById(R.id.btn_withdraw_un);
  }

  /**
   * Returns false and leaves both buttons untouched when no phone is bound or nothing is selected.
   * Otherwise it shows exactly one button and returns true. Example: a balance of 500 against an
   * option costing 1000 shows withdrawUnButton.
   */
  private boolean updateButtonState() {
    if (withdrawInfo.isNotBoundPhone || selectedItem == null) {
      return false;
    }

    if (withdrawInfo.diamondNum >= selectedItem.diamondNum) {
      withdrawUnButton.setVisibility(View.GONE);
      withdrawButton.setVisibility(View.VISIBLE);
      return true;
    } else {
      withdrawUnButton.setVisibility(View.VISIBLE);
      withdrawButton.setVisibility(View.GONE);
      return true;
    }
  }

  private void loadWithdrawInfo() {
    WithdrawModel.get()
            .getWithdrawUserInfo(AuthModel.get().getCurrentUid())
            .compose(bindToLifecycle())
            .subscribe((withdrawInfo, throwable) -> {
              if (throwable == null) {
                onWithdrawInfoLoaded(withdrawInfo);
              } else {
                toast(throwable.getMessage());
              }
            });
  }

  private void loadWithdrawList() {
    WithdrawModel.get()
            .getWithdrawList()
            .compose(bindToLifecycle())
            .subscribe((list, throwable) -> {
              if (throwable == null) {
                onListLoaded(list);
              } else {
                toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_04));
              }
            });
  }

  private void initData() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new WithdrawJewelAdapter();
    // Marks only the clicked row as selected and redraws the list. When the button state applies,
    // it also attaches a fresh withdraw listener, which replaces the one set by the previous
    // click.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      List<WithdrwaListInfo> data = this.adapter.getData();
      if (CollectionUtils.isEmpty(data)) return;
      for (int i = 0, j = data.size(); i < j; i++) {
        WithdrwaListInfo item = data.get(i);
        item.isSelected = ((position == i) ? true : false);
      }
      this.adapter.notifyDataSetChanged();

      selectedItem = data.get(position);
      if (updateButtonState()) {
        withdrawButton.setOnClickListener(v -> {
          // An empty account, or the literal text "null", counts as unbound; onWithdrawInfoLoaded
          // uses the same test.
          if (withdrawInfo == null || TextUtils.isEmpty(withdrawInfo.alipayAccount) || withdrawInfo.alipayAccount.equals("null")) {
            toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_03));
            return;
          }
          getDialogManager().showOkCancelDialog(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_01) + selectedItem.getCashProdName(),
                  true, new DialogCallback(this));
        });
      }
    });
    recyclerView.setAdapter(adapter);

    loadWithdrawInfo();
    loadWithdrawList();
  }

  private void setListeners() {
    // Both account layouts open the bind screen with the current info, which that screen uses to
    // pre-fill its fields.
    bindLayout.setOnClickListener(v -> {
      Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
      Bundle extras = new Bundle();
      extras.putSerializable("withdrawInfo", withdrawInfo);
      intent.putExtras(extras);
      startActivity(intent);
    });

    bindSucceedLayout.setOnClickListener(v -> {
      Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
      Bundle extras = new Bundle();
      extras.putSerializable("withdrawInfo", withdrawInfo);
      intent.putExtras(extras);
      startActivity(intent);
    });

    // The disabled button only explains why withdrawal is blocked. It checks in order: whether an
    // account is bound, whether an option is selected, and whether the balance is too low.
    withdrawUnButton.setOnClickListener(v -> {
      if (withdrawInfo == null || !withdrawInfo.isBindAlipay) {
        toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_05));
        return;
      }

      if (selectedItem == null) {
        toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_06));
        return;
      }

      if (withdrawInfo.diamondNum < selectedItem.diamondNum) {
        toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_07));
      }
    });
  }

  @SuppressLint("CheckResult")
  public void requestExchange(String pwd) {
    WithdrawModel.get()
            .requestExchange(AuthModel.get().getCurrentUid(), selectedItem.cashProdId, DESAndBase64(pwd))
            .compose(bindToLifecycle())
            .subscribe((exchangerInfo, throwable) -> {
              if (throwable == null) {
                onExchangeSuccess(exchangerInfo);
              } else {
                throwable.printStackTrace();
                toast(throwable.getMessage());
              }
            });
  }

  public void onListLoaded(List<WithdrwaListInfo> list) {
    // A null or empty result keeps whatever data the adapter already shows.
    if (list != null && list.size() > 0) {
      adapter.setNewData(list);
    }
  }

  @Override
  public void initTitleBar(String text) {
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    if (null != titleBar) {
      titleBar.setTitle(text);
      titleBar.setTitleColor(getResources().getColor(R.color.black));
      titleBar.setSubTitleColor(getResources().getColor(R.color.text_1A1A1A));
      titleBar.setLeftImageResource(R.drawable.arrow_left);
      titleBar.setLeftClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    }
    // The help action opens the withdraw rules page from the server base URL in a web view.
    titleBar.setActionTextColor(getResources().getColor(R.color.text_1A1A1A));
    titleBar.addAction(new TitleBar.TextAction(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_09)) {
      @Override
      public void performAction(View view) {
        CommonWebViewActivity.start(WithdrawActivity.this.context, UriProvider.IM_SERVER_URL + "/anan_vestBag/modules/rules/withdraw.html");
      }
    });
  }

  /**
   * A null result is ignored and the previous info is kept. Otherwise it chooses between the bind
   * prompt and the bound-account details, then refreshes the buttons and the balance.
   */
  public void onWithdrawInfoLoaded(WithdrawInfo withdrawInfo) {
    if (withdrawInfo != null) {
      this.withdrawInfo = withdrawInfo;

      if (TextUtils.isEmpty(withdrawInfo.alipayAccount) || withdrawInfo.alipayAccount.equals("null")) {
        bindLayout.setVisibility(View.VISIBLE);
        bindSucceedLayout.setVisibility(View.GONE);
      } else {
        bindLayout.setVisibility(View.GONE);
        bindSucceedLayout.setVisibility(View.VISIBLE);
        alipayAccountView.setText(withdrawInfo.alipayAccount);
        alipayNameView.setText(withdrawInfo.alipayAccountName);
      }

      updateButtonState();

      diamondNumView.setText(String.valueOf(withdrawInfo.diamondNum));
    }
  }

  public void onExchangeSuccess(ExchangerInfo exchangerInfo) {
    if (exchangerInfo != null) {
      // Only the balance is taken from the exchange result. Re-checking the buttons can then
      // switch to the disabled one if the new balance no longer covers the selection.
      withdrawInfo.diamondNum = exchangerInfo.diamondNum;
      diamondNumView.setText(String.valueOf(withdrawInfo.diamondNum));

      toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_08));

      updateButtonState();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);
    initTitleBar(getString(R.string.withdraw));
    // The views must be bound before setListeners and initData, which use them. initTitleBar looks
    // up its own view and so can run first.
    bindViews();
    setListeners();
    initData();

    // Registration here is paired with unregister in onDestroy, so refresh events arrive only
    // while the activity exists.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshEvent(RefreshInfo info) {
    loadWithdrawInfo();
  }
}
