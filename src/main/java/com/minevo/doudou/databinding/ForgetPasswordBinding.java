/*
 * Data-binding base for the forgot-password screen. It holds final references to the tip text, the
 * phone, code and password inputs, their clear and toggle icons, the send-code text and the submit
 * button. A concrete subclass implements setClickListener, and inflate creates an instance for
 * activity_forget_psw with no parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;

public abstract class ForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tipText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final ImageView togglePasswordIcon;

  @NonNull
  public final TextView sendCodeText;

  /**
   * Protected so subclasses can read and set it; nothing in this class writes it.
   */
  protected View.OnClickListener mClickListener;

  protected ForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tipText, Button submitButton, LinearLayout goContainer, EditText phoneInput,
      EditText codeInput, EditText passwordInput, ImageView clearPhoneIcon, ImageView clearCodeIcon,
      ImageView togglePasswordIcon, LinearLayout changeContainer, TextView sendCodeText,
      TextView changeInviteText) {
    // _localFieldCount tells the base class how many observable fields it will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.tipText = tipText;
    this.submitButton = submitButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
    this.togglePasswordIcon = togglePasswordIcon;
    this.sendCodeText = sendCodeText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default binding component, which is null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout attributes are not
    // applied and the caller must add the root itself.
    return ViewDataBinding.<ForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_psw, null, false, component);
  }
}
