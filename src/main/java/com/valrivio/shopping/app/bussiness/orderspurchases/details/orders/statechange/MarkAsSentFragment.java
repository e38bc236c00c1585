/*
 * Shows the form for marking an order as sent: a free-text message and a checkbox for a seller
 * copy. onViewCreated chooses one of two modes for the same layout. Shown as a dialog, it hides
 * the toolbar and uses its own cancel and confirm buttons. Otherwise the toolbar's close icon and
 * confirm menu item do the same work. Either path ends in a navigation event sent through
 * getNavigation: MARK_AS_SENT_CANCELED on cancel, or a MarkAsSentResultEvent on confirm, which the
 * host handles.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

public class MarkAsSentFragment extends BaseFragment {

    public MarkAsSentFragment() {
        // Required empty public constructor
    }

    public static MarkAsSentFragment newInstance() {
        return new MarkAsSentFragment();
    }

    /**
     * Filled by ButterKnife.bind in onViewCreated; these fields stay null until then and must not
     * be read earlier.
     */
    @BindView(R.id.fragment_sent_delivery_message)
    EditText mFragmentSentDeliveryMessage;
    @BindView(R.id.mark_as_sent_toolbar)
    Toolbar mMarkAsSentToolbar;
    @BindView(R.id.mark_As_sent_toolbar_shadow)
    View mToolbarShadow;
    @BindView(R.id.mark_as_sent_copy_checkbox)
    CheckBox mMarkAsSentCopyCheckbox;
    @BindView(R.id.mark_as_sent_button_bar)
    ViewGroup mMarkAsSentButtonBar;
    @BindView(R.id.mark_As_sent_confirm_button)
    View mMarkAsSentConfirm;
    @BindView(R.id.mark_As_sent_cancel_button)
    View mMarkAsSentCancel;

    @Override
    public
    @Nullable
    View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark_as_sent, container, false);
    }

    /**
     * Used by both the toolbar's close icon and the dialog's cancel button; it only reports
     * cancellation and leaves closing the screen to whoever handles the event.
     */
    private void onUpButtonClicked() {
        getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.MARK_AS_SENT_CANCELED));
    }

    private boolean onConfirmClicked() {
        // getText().toString() gives an empty string, not null, when nothing was typed, so an
        // event sent from here never carries a null message.
        final String message = mFragmentSentDeliveryMessage.getText().toString();
        final boolean copyForSellerChecked = mMarkAsSentCopyCheckbox.isChecked();
        getNavigation().sendNavigationEvent(MarkAsSentResultEvent.createEvent(message, copyForSellerChecked));
        // Returning true marks the menu click as handled; the button listener ignores the value.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the branch below, which touches the bound views.
        ButterKnife.bind(this, view);

        if (getShowsDialog()) {
            getDialog().setTitle(R.string.mark_as_sent_title);

            mMarkAsSentToolbar.setVisibility(View.GONE);
            mToolbarShadow.setVisibility(View.GONE);
            mMarkAsSentButtonBar.setVisibility(View.VISIBLE);

            mMarkAsSentCancel.setOnClickListener(v -> onUpButtonClicked());
            mMarkAsSentConfirm.setOnClickListener(v -> onConfirmClicked());
        } else {
            mMarkAsSentToolbar.setTitle(R.string.mark_as_sent_title);

            mMarkAsSentToolbar.setNavigationIcon(R.drawable.ic_clear_black);
            mMarkAsSentToolbar.setNavigationOnClickListener(v -> onUpButtonClicked());
            mMarkAsSentToolbar.inflateMenu(R.menu.menu_mark_as_sent);
            mMarkAsSentToolbar.getMenu().findItem(R.id.menu_confirm).setOnMenuItemClickListener(item -> onConfirmClicked());
        }
    }

}
