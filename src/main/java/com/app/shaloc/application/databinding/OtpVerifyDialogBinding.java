/*
 * Gives typed access to the one-time-code dialog layout: a LinearLayout with a verify button, a
 * code entry field, a progress bar and a subtitle text. inflate reads R.layout.otp_verify_dialog
 * and hands the root to bind. bind resolves all four children or throws a NullPointerException
 * naming the first absent id.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class OtpVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  /**
   * Typed as EditText, so the layout's pinView must be an EditText or a subclass. A view of
   * another class fails with a ClassCastException at its assignment in bind.
   */
  @NonNull
  public final EditText pinView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSubtitle;

  private OtpVerifyDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerify,
      @NonNull EditText pinView, @NonNull ProgressBar progressBar, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.pinView = pinView;
    this.progressBar = progressBar;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens separately, so bind always
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.otp_verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerifyDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run btnVerify, pinView, progressBar, tvSubtitle, and id tracks the current one. If
    // the progress bar is absent, the message names R.id.progressBar even when tvSubtitle is
    // absent too.
    missingId: {
      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.pinView;
      EditText pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new OtpVerifyDialogBinding((LinearLayout) rootView, btnVerify, pinView, progressBar,
          tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
