/*
 * Changes the account's bound phone number in two checked steps. The user enters a new number and
 * asks for a code, which starts a 60-second countdown on the code button and requests a code of
 * type "5". Next checks that code; on success it calls the rebind request with the stored old
 * number and the new one, then saves the new number and closes the screen. The loading dialog
 * shown before the check stays up through both requests and is hidden when either one ends.
 */
package com.renvavik.yikao.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseTitleBarSwipeFragment;
import com.renvavik.yikao.common.SimpleTextWatcher;
import com.renvavik.yikao.common.SimpleTitleBarListener;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.utils.LoginStatusUtils;

public class NewPhoneFragment extends BaseTitleBarSwipeFragment {

  @BindView(R.id.titleBar)
  TitleBar titleBar;
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.tvGetCode)
  TextView tvGetCode;
  @BindView(R.id.etCode)
  EditText etCode;
  @BindView(R.id.tvNext)
  TextView tvNext;

  /**
   * Counts down 60 seconds with a 1 ms tick interval; the code button stays disabled while it runs
   * and is re-enabled in onFinish.
   */
  private CountDownTimer countTimer = new CountDownTimer(60 * 1000, 1) {
    @Override
    public void onTick(long millisUntilFinished) {
      // The cast applies to the sum before dividing, giving whole seconds: 59990 ms left gives
      // (59990 + 15) / 1000 = 60, and 985 ms gives 1.
      int left = (int) (millisUntilFinished + 15) / 1000;
      if (tvGetCode != null) tvGetCode.setText(String.valueOf(left) + "s");
    }

    @Override
    public void onFinish() {
      if (tvGetCode != null) {
        tvGetCode.setText("验证码");
        tvGetCode.setClickable(true);
        tvGetCode.setEnabled(true);
      }
    }
  };
  /**
   * Kept in step with the fields by the text watchers; null until the user first edits a field,
   * which TextUtils.isEmpty treats as empty.
   */
  private String inputPhone;
  private String inputCode;

  public static NewPhoneFragment newInstance() {
    return new NewPhoneFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_new_phone;
  }

  @Override
  protected int getTitleBar() {
    return R.id.titleBar;
  }

  @Override
  protected void initView(View rootView) {

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleBar.setOnTitleBarListener(new SimpleTitleBarListener(_mActivity) {
      @Override
      public void onLeftClick(View v) {
        super.onLeftClick(v);
        pop();
      }
    });
    etPhone.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        inputPhone = TextUtils.isEmpty(s) ? "" : s.toString();
      }
    });
    etCode.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        inputCode = TextUtils.isEmpty(s) ? "" : s.toString();
      }
    });

    tvGetCode.setOnClickListener(v -> {
      if (TextUtils.isEmpty(inputPhone)) {
        ToastUtils.showShort("请先输入手机号");
        return;
      }
      getCode();
    });

    tvNext.setOnClickListener(v -> {
      if (TextUtils.isEmpty(inputPhone)) {
        ToastUtils.showShort("请先输入手机号");
        return;
      }
      if (TextUtils.isEmpty(inputCode)) {
        ToastUtils.showShort("请先输入验证码");
        return;
      }
      checkCode();
    });
  }

  private void getCode() {
    // The countdown and disabled button start before the request, so repeated taps cannot send
    // another request until the countdown ends or the request fails.
    countTimer.start();
    tvGetCode.setClickable(false);
    tvGetCode.setEnabled(false);
    NetWorkManager.getRequest()
        .getVerifyCodeVo(inputPhone, "5")
        .compose(ResponseTransformer.handleResult())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .as(bindAutoDispose())
        .subscribe(s -> {
          ToastUtils.showShort("获取验证码成功");
        }, e -> {
          // On failure the countdown is stopped and the button restored at once, so the user can
          // ask again.
          finishTimer();
          handleThrowable(e, "获取失败，请重试");
        });
  }

  private void checkCode() {
    // The dialog stays up into changePhone, which hides it on success; only the check's error path
    // hides it here.
    DialogUtils.getInstance().showLoading(_mActivity);
    NetWorkManager.getRequest()
        .postCheckVerifyCode(inputPhone, "5", inputCode)
        .compose(ResponseTransformer.handleResult())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .as(bindAutoDispose())
        .subscribe(o -> {
          changePhone();
        }, e -> {
          DialogUtils.getInstance().hideLoading();
          handleThrowable(e, "验证码校验失败");
        });
  }

  private void changePhone() {
    NetWorkManager.getRequest()
        .changeBindPhone(LoginStatusUtils.getPhone(), inputPhone)
        .compose(ResponseTransformer.handleResult())
        .compose(SchedulerProvider.getInstance().applySchedulers())
        .as(bindAutoDispose())
        .subscribe(o -> {
          DialogUtils.getInstance().hideLoading();
          ToastUtils.showShort("设置成功");
          // Stores the new number in the login state so later screens and later rebinds use it.
          LoginStatusUtils.savePhone(inputPhone, true);
          pop();
        }, e -> {
          DialogUtils.getInstance().hideLoading();
          handleThrowable(e, "换绑失败");
        });
  }

  @Override
  public void onDestroy() {
    // Cancels the countdown before teardown so no later tick touches the view.
    finishTimer();
    super.onDestroy();
  }

  private void finishTimer() {
    if (countTimer != null) {
      countTimer.cancel();
      // cancel does not call onFinish, so it is called directly to restore the button text and
      // enabled state.
      countTimer.onFinish();
    }
  }
}
