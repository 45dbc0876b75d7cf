/*
 * Fragment base with helpers for subclasses: one lazily created progress wheel that moves into
 * whichever container is passed, title and action-bar updates routed through the hosting
 * BaseActivity, a Module read once from the arguments, and snackbars anchored on rootView.
 */
package com.albelix.utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.liveborders.R;
import com.albelix.module.Module;

import org.parceler.Parcels;

public class BaseFragment extends Fragment {

    protected ViewGroup rootView;
    private MFProgressWheel progress;
    private Module module;

    /**
     * The wheel is detached from its old parent first because a view that already has a parent
     * cannot be added to another container.
     */
    protected void showProgressWheel(ViewGroup view) {
        if (progress != null && progress.getParent() != null) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }

        FrameLayout anchor = getActivity().findViewById(android.R.id.content);

        view.addView(getProgress());
    }

    /**
     * If no wheel exists, getProgress creates one; it has no parent, so nothing is removed. After
     * a removal the field is cleared, so the next show builds a fresh wheel.
     */
    protected void hideProgressWheel(boolean animated){
        if (getProgress().getParent() != null)
        {
            ((ViewGroup) getProgress().getParent()).removeView(getProgress());
            progress = null;
        }
    }

    public MFProgressWheel getProgress() {
        if (progress == null) {
            progress = new MFProgressWheel(getActivity());
        }
        return progress;
    }

    protected void updateActionBar() {
        try {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.updateActionBar();
        } catch (NullPointerException e) {}
    }

    public Module getModule() {
        // The Module is unwrapped once from the "Module_PARCEL_KEY" argument and then cached.
        if (module == null) {
            module = Parcels.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    public void updateRefreshColor(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.android_violet_dark,
                R.color.android_red, R.color.android_green_dark);
    }

    protected void showSnackBar(String message) {
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    protected void setTitle(String title) {
        // Any failure, such as a missing activity or action bar, is swallowed and the title stays
        // unchanged.
        try{
            ActionBar bar = ((BaseActivity)getActivity()).getActiveActionBar();
            bar.setTitle(title);
        }catch (Exception e){}
    }
}
