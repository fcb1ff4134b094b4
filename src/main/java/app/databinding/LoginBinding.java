/*
 * Holds typed references to the views of the login screen so callers can reach them as fields
 * instead of looking each one up in the root view. A concrete subclass supplies every view to the
 * constructor, which stores each in a final field, and the screen's model is attached afterwards
 * through setViewModel. The view fields never change after construction, while the model field can
 * be replaced at any time.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.models.login.LoginVM;

// Data binding base class for the login layout, bound to a LoginVM.
public abstract class LoginBinding extends ViewDataBinding {
    /**
     * Not final and never assigned in this class, so it reads as null until a subclass stores a
     * model, typically inside its setViewModel implementation.
     */
    public LoginVM viewModel;

    /**
     * Each view field is final and set once by the constructor, so a reference read at any later
     * point is the same view object for the whole life of the binding.
     */
    public final ImageView logoImage;
    public final CustomTextView titleText;
    public final ImageView closeButton;
    public final ImageView passwordToggle;
    public final CheckBox rememberCheckBox;
    public final FileterEdittext phoneInput;
    public final FileterEdittext passwordInput;
    public final FileterEdittext captchaInput;
    public final FileterEdittext inviteCodeInput;
    /**
     * A ConstraintLayout Group changes the visibility of all views it references at once, so
     * showing or hiding a whole input row is done through these rather than through each widget.
     */
    public final androidx.constraintlayout.widget.Group phoneGroup;
    public final androidx.constraintlayout.widget.Group passwordGroup;
    public final androidx.constraintlayout.widget.Group captchaGroup;
    public final androidx.constraintlayout.widget.Group inviteCodeGroup;
    public final androidx.constraintlayout.widget.Group agreementGroup;
    public final androidx.constraintlayout.widget.Group thirdPartyGroup;
    public final ImageView helpIcon;
    /**
     * Plain View type is enough for the divider lines because only layout and visibility are used
     * on them, with no widget-specific calls.
     */
    public final View dividerTop;
    public final View dividerBottom;
    public final View phoneDivider;
    public final View passwordDivider;
    public final View captchaDivider;
    public final View inviteCodeDivider;
    public final ImageView clearIcon;
    public final TextView submitText;
    public final TextView sendCodeText;
    public final TextView switchLoginText;
    public final TextView registerText;

    /**
     * The caller must pass views that belong to the layout under root, in exactly this parameter
     * order; swapping two arguments of the same type would compile but wire the wrong view to a
     * field.
     */
    public LoginBinding(View root,
            ImageView logoImage,
            CustomTextView titleText,
            ImageView closeButton,
            ImageView passwordToggle,
            CheckBox rememberCheckBox,
            FileterEdittext phoneInput,
            FileterEdittext passwordInput,
            FileterEdittext captchaInput,
            FileterEdittext inviteCodeInput,
            androidx.constraintlayout.widget.Group phoneGroup,
            androidx.constraintlayout.widget.Group passwordGroup,
            androidx.constraintlayout.widget.Group captchaGroup,
            androidx.constraintlayout.widget.Group inviteCodeGroup,
            androidx.constraintlayout.widget.Group agreementGroup,
            androidx.constraintlayout.widget.Group thirdPartyGroup,
            ImageView helpIcon,
            View dividerTop,
            View dividerBottom,
            View phoneDivider,
            View passwordDivider,
            View captchaDivider,
            View inviteCodeDivider,
            ImageView clearIcon,
            TextView submitText,
            TextView sendCodeText,
            TextView switchLoginText,
            TextView registerText) {
        // The superclass must be initialised with the root before any field is assigned, as Java
        // requires the super call to come first.
        super(root, 15);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.passwordToggle = passwordToggle;
        this.rememberCheckBox = rememberCheckBox;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.captchaInput = captchaInput;
        this.inviteCodeInput = inviteCodeInput;
        this.phoneGroup = phoneGroup;
        this.passwordGroup = passwordGroup;
        this.captchaGroup = captchaGroup;
        this.inviteCodeGroup = inviteCodeGroup;
        this.agreementGroup = agreementGroup;
        this.thirdPartyGroup = thirdPartyGroup;
        this.helpIcon = helpIcon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.phoneDivider = phoneDivider;
        this.passwordDivider = passwordDivider;
        this.captchaDivider = captchaDivider;
        this.inviteCodeDivider = inviteCodeDivider;
        this.clearIcon = clearIcon;
        this.submitText = submitText;
        this.sendCodeText = sendCodeText;
        this.switchLoginText = switchLoginText;
        this.registerText = registerText;
    }

    /**
     * Left abstract so the concrete binding decides how the model is stored and how its values
     * reach the views above.
     */
    public abstract void setViewModel(LoginVM viewModel);

}
