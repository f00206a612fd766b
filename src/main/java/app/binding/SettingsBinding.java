/*
 * Binds the settings screen built from activity_settings, exposing a back button, four row
 * layouts, a notification switch, cache and version text views, and a margin view. inflate creates
 * the tree and hands the root to bind. bind resolves eleven ids in a fixed order and throws on the
 * first missing one, so a binding exists only when the layout has all of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class SettingsBinding implements ViewBinding {
  /**
   * Root view; bind casts the view it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Looked up under linear_layout_clea_cache. contactUsLayout, hashLayout and privacyPolicyLayout
   * come from linearLayout_contact_us, linear_layout_hash and linearLayout_policy_privacy.
   */
  @NonNull
  public final LinearLayout clearCacheLayout;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final LinearLayout hashLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  /**
   * Found under switch_button_notification.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  /**
   * textViewCacheValue and versionText come from text_view_cache_value and text_view_version.
   */
  @NonNull
  public final TextView textViewCacheValue;

  @NonNull
  public final TextView versionText;

  /**
   * Found under view_margin.
   */
  @NonNull
  public final View marginView;

  private SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout containerHeader,
      @NonNull LinearLayout clearCacheLayout, @NonNull LinearLayout contactUsLayout,
      @NonNull LinearLayout hashLayout, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextView titleTextView,
      @NonNull TextView textViewCacheValue, @NonNull TextView versionText,
      @NonNull View marginView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearCacheLayout = clearCacheLayout;
    this.contactUsLayout = contactUsLayout;
    this.hashLayout = hashLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.notificationSwitch = notificationSwitch;
    this.textViewCacheValue = textViewCacheValue;
    this.versionText = versionText;
    this.marginView = marginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. If
    // text_title is missing, the error names text_title and the three later ids are never
    // searched.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.linear_layout_clea_cache;
      LinearLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_contact_us;
      LinearLayout contactUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_hash;
      LinearLayout hashLayout = ViewBindings.findChildViewById(rootView, id);
      if (hashLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_policy_privacy;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.switch_button_notification;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.text_view_cache_value;
      TextView textViewCacheValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewCacheValue == null) {
        break missingId;
      }

      id = R.id.text_view_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new SettingsBinding((ConstraintLayout) rootView, backButton, containerHeader,
          clearCacheLayout, contactUsLayout, hashLayout, privacyPolicyLayout, notificationSwitch,
          titleTextView, textViewCacheValue, versionText, marginView);
    }
    // The failing id is converted to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
